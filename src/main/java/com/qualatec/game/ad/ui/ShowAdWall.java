/*
 * Static helpers that each try to show an interstitial or wall ad from one ad SDK after checking
 * with Class.forName that the SDK class is present. showTWAll goes through AdSdkManager with a
 * listener that ignores every event. showWDJWall reads ids from an asset file, initializes its SDK
 * by reflection on a background thread, then shows the interstitial on the UI thread. showCSWall
 * and showJlWall load an InterstitialAd that shows itself as a float view once received. Each
 * method prints exceptions it catches instead of throwing them.
 */
package com.qualatec.game.ad.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.chance.ads.AdRequest;
import com.chance.ads.InterstitialAd;
import com.chance.exception.PBException;
import com.chance.listener.AdListener;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.listener.AdScreenListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class ShowAdWall {
	
	public static void showTWAll(Activity context) {
		try {
			// When the class is absent, Class.forName throws, and the catch below prints a message
			// instead of showing anything.
			Class csClass = Class.forName("com.qualatec.game.ad.AdSdkManager");
			if (csClass!=null) {
				AdSdkManager.getInstance(context).showAdScreen(context, new AdScreenListener(){

					@Override
					public void onReceiveAd() {					
					}

					@Override
					public void onFailedToRequest(Throwable throwable,int errorNo, String strMsg) {				
					}

					@Override
					public void onFailedToReceiveAd(String message,String result) {						
					}

					@Override
					public void onDismiss() {					
					}

					@Override
					public void onClickAd() {					
					}				
				});
			}	
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			System.out.println("not find com.qualatec.game.ad.AdSdkManager");
		}
	}
	
	
	public static void showWDJWall(final Activity context) {
		try {
			// The SDK class is loaded first, so without it the method stops before reading the
			// config file.
			final Class cs  = Class.forName("com.wandoujia.ads.sdk.Ads");
			//1、读取配置文件
			InputStreamReader inputStreamReader =new InputStreamReader(context.getAssets().open("twAdConfig.ini"));   
			BufferedReader  bufferedReader = new BufferedReader(inputStreamReader);
			String content = "";
			String line;
			while ((line = bufferedReader.readLine()) != null){
			      content += line;			      
			}
			bufferedReader.close();
			JSONObject jsonObject=new JSONObject(content);
			final String app_id = jsonObject.getString("WDJ_APP_ID");
			final String app_key = jsonObject.getString("WDJ_SECRET_KEY");
			final String type_interstitial = jsonObject.getString("WDJ_INTERSTITIAL");
			
			AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
				
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
					  // Init is looked up and called by reflection as a static method taking a
					  // Context, app id and key. Any failure makes the task return false.
					  Method method = cs.getMethod("init", Context.class,
					        String.class, String.class);
					  method.invoke(cs, context,
							  app_id
					      ,app_key
					    );
					} catch (Exception e) {
					  e.printStackTrace();
					  return false;
					}
					return true;
				}
				
				@Override
				protected void onPostExecute(Boolean result) {
						// onPostExecute runs on the UI thread, and the interstitial is requested
						// only after init returned true.
						if (result) {
					          try{
				      			Class adsClass = Class.forName("com.wandoujia.ads.sdk.Ads");
				      			Method method = adsClass.getMethod("showInterstitial", Activity.class,String.class);
				      			method.invoke(adsClass,context,type_interstitial);
				            }catch(Exception ex){
				      			ex.printStackTrace();
				      		}
					    }
				  };
			  };
			asyncTask.execute();		
		} catch (Exception e) {
			e.printStackTrace();
			
		}

	}
	
	public static void showCSWall(final Activity context) {
		// Any exception here, not only a missing class, ends in the same printed message.
		try {
			Class cs  = Class.forName("com.chance.ads.InterstitialAd");
			if (cs!=null) {
				final InterstitialAd ad = new InterstitialAd(context);
				// The ad shows itself as a float view as soon as it is received; the other events
				// are ignored.
				ad.setAdListener(new AdListener() {
					
					@Override
					public void onReceiveAd() {
						try {
							ad.showFloatView(context);
						} catch (PBException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onPresentScreen() {
					}
					
					@Override
					public void onFailedToReceiveAd(PBException ret) {
					}
					
					@Override
					public void onDismissScreen() {
					}
				});
				ad.donotReloadAfterClose();
				ad.loadAd(new AdRequest());
				ad.setCloseMode(3);
				ad.setDisplayTime(15);
			}
		} catch (Exception e) {
			// 未找到类
			System.out.println("not find com.chance.ads.InterstitialAd");
		}
	}
	
	public static void showJlWall(final Activity context) {
		try {
			// This checks a different class name but then builds the same imported InterstitialAd
			// as showCSWall, so from here on it behaves like that method.
			Class cs  = Class.forName("com.chansi.ads.InterstitialAd");
			if (cs!=null) {
				final InterstitialAd ad = new InterstitialAd(context);
				ad.setAdListener(new AdListener() {
					
					@Override
					public void onReceiveAd() {
						try {
							ad.showFloatView(context);
						} catch (PBException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onPresentScreen() {
					}
					
					@Override
					public void onFailedToReceiveAd(PBException ret) {
					}
					
					@Override
					public void onDismissScreen() {
					}
				});
				ad.donotReloadAfterClose();
				ad.loadAd(new AdRequest());
				ad.setCloseMode(3);
				ad.setDisplayTime(15);
			}
		} catch (Exception e) {
			// 未找到类
			System.out.println("not find com.chance.ads.InterstitialAd");
		}
	}
}
