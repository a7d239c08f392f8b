/*
 * Bridges a native game engine to Android-side payment, login, analytics and popup dialogs. The
 * engine calls public methods such as HelloJava, UserLogin, showRoulette or libao, which start
 * work on the UI thread. Results are parked in static fields next to a boolean "result ready"
 * flag. The engine then polls payJava, getLoginResult, getRouletteJava, getlibaoJava and similar
 * methods; each one calls back through a native method only when its flag is up, then resets the
 * fields so the result is delivered once. Lifecycle callbacks forward to the pay SDK, TalkingData
 * and Flurry.
 */
package com.example.jniexample;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.qualatec.angrybirdspop.cm.R;

import com.flurry.android.FlurryAgent;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Main extends LoaderActivity {
	/**
	 * Static handle to the current activity, assigned in onCreate; the dialog builders use it as
	 * their context.
	 */
	private static Main m_Activity;
	
	/**
	 * Pay result for the engine: 0 while nothing is known, -1 for failure or cancel, or a positive
	 * coin count on success. It is volatile because SDK callbacks and UI clicks write it while
	 * payJava reads it.
	 */
	public static volatile int payinfo = 0;
	/**
	 * Raised only after payinfo holds its final value, so a poller that sees true also sees the
	 * matching payinfo.
	 */
	public static volatile boolean isPayResult = false;
	/**
	 * Channel reported to the engine by getChannelType; onCreate may change it from the default of
	 * 1.
	 */
	public static int channel = 1;
	
	/**
	 * Product id from the engine ("1" to "5" have known prices); an empty value means no product,
	 * and payInfo then does nothing.
	 */
	public static String g_identifier = "";
	/**
	 * Cached in onCreate; isDisplayConfirmDialog compares it against one fixed package name.
	 */
	public static String packageName = "";
	
	/**
	 * Per-request-code hook; onActivityResult looks it up in activityResults after the pay SDK has
	 * seen the result.
	 */
	public interface ActivityResult {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}
	private static boolean isSplashDisplayed = false;
	/**
	 * Keyed by request code, so registering the same code again replaces the earlier handler.
	 */
	Map<Integer, ActivityResult> activityResults = new HashMap<Integer, ActivityResult>();
	boolean splashloading = false;
	private ImageView m_ImgView;
	private ImageView splashImageView;
	
	/**
	 * Polled by the engine. While no pay result has been posted, it does nothing; once one has, it
	 * delivers it exactly once.
	 */
	public void payJava() {
		if (isPayResult){
			Log.i("marmalade", "payJava1===========>payinfo=" + payinfo);
			native_payNative(payinfo);
			
			// Resetting both fields after the native call keeps the next poll from delivering the
			// same purchase twice.
			payinfo=0;
			isPayResult=false;
		}
	}
	public static TDGAAccount account;
	
	/**
	 * Entry point for a purchase request. Dialogs and the pay SDK need the UI thread, so the work
	 * is posted there and this method returns at once.
	 */
	public void HelloJava(final String identifier, final String payType) {		
		Log.i("marmalade1", "HelloNative---java===txh====>identifier=" + identifier);
		// Clears any stale amount before the new flow starts; isPayResult is left as it is.
		payinfo = 0;
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {

			public void run() {

				try {
					g_identifier = identifier;
					// The confirm dialog is shown only while isDisplayConfirmDialog is true;
					// otherwise the flow goes straight to payInfo.
					boolean isDisplay = isDisplayConfirmDialog();
					if (isDisplay) {
						// Each known id gets its coin label and price label; the coin text matches
						// the amount set on success in payInfo.
						if ("1".equals(g_identifier)) {
							showConfirmDialog("10个金币", "1元");
							
						}
						else if ("2".equals(g_identifier)) {
							showConfirmDialog("50个金币（赠送2个）", "5元");
							
						}
						else if ("3".equals(g_identifier)) {
							showConfirmDialog("100个金币（赠送10个）", "10元");
							
						}
						else if ("4".equals(g_identifier)) {
							showConfirmDialog("200个金币（赠送12个）", "20元");
							
						}
						else if ("5".equals(g_identifier)) {
							showConfirmDialog("300个金币（赠送35个）", "30元");
							
						}
						else {
							// An unknown id skips the dialog even during the display window.
							payInfo();
						}
					}
					else {
						payInfo();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			};
		});
	}
	
	/**
	 * Starts one SDK payment for g_identifier and turns the SDK reply into payinfo/isPayResult for
	 * payJava. Every path that reaches the SDK call ends by raising isPayResult, whether through
	 * the callback or the outer catch.
	 */
	private void payInfo() {
		// With no identifier nothing is posted, so isPayResult stays false and payJava keeps
		// returning without calling the engine.
		if ("".equals(g_identifier)) {
			Log.i("marmalade", "HelloNative---java====>c++没有传递支付的g_identifier");
		}else{
			// A random UUID string looks like 8-4-4-4-12 hex groups; the first 17 characters keep
			// the first group, a hyphen, the second group, a hyphen and three hex digits of the
			// third group.
			final String orderNumber = UUID.randomUUID().toString().substring(0, 17);
			String payCode = "";
			try {
				// If either Charge call throws, the error is only printed and the payment still
				// starts with whatever payCode holds at that point.
				payCode = Charge.getPayCode(g_identifier);
				Charge.saveUserMoneyBehaviorRequest(orderNumber,g_identifier);
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			try {
				TwOfflineCallback callback = new TwOfflineCallback() {
					@Override  
					public void onResponse(int eventCode, String result) {
						try{
							// The SDK reply is a string that Tools.ToObject turns into a
							// PayResultBean; a parse failure lands in the catch below and posts
							// -1.
							PayResultBean payResultBean = (PayResultBean) Tools.ToObject(result, PayResultBean.class);
							Log.e("marmalade", "HelloNative---java===txh====>1!!! eventCode=" + eventCode + ";msg=" + payResultBean.msg
									+";code=" +payResultBean.code);
							
							// Only code 9999 gives a positive amount; 2000, 1000 and every other
							// code post -1.
							switch(payResultBean.code) {
								case 2000:
									payinfo = -1;
									break;
								case 1000: {
										Log.i("marmalade", "FAILURE HelloNative---java===txh====>1!!!" );
										payinfo = -1;
									}
									break;
								// The amount includes the bonus shown in the confirm label: for
								// example, id "2" is 50 coins plus 2 extra, so payinfo becomes 52,
								// and id "5" gives 300 + 35 = 335.
								case 9999: {	
									if ("1".equals(g_identifier)) {
										payinfo = 10;
										}
										else if ("2".equals(g_identifier)) {
											payinfo = 52;
										}
										else if ("3".equals(g_identifier)) {
											payinfo = 110;
										}
										else if ("4".equals(g_identifier)) {
											payinfo = 212;
										}
										else if ("5".equals(g_identifier)) {
											payinfo = 335;
										}
										else {
											// Any success for an id outside "1" to "5" credits 1.
											payinfo = 1;
										}
										//============FlurryAgent计费点上报代码===========
										try {
											// Reporting has its own try, so a Flurry or
											// TalkingData failure cannot change the payinfo
											// already set.
											String money = Charge.getPayMoney(g_identifier);
											String payCode = Charge.getPayCode(g_identifier);
											Map<String, String> ht = new HashMap<String, String>();
									    	ht.put(payCode, money);
									    	FlurryAgent.logEvent("payment",ht);
									    	
									    	//============TalkingData计费点上报代码===========
									    	TDGAVirtualCurrency.onChargeSuccess(orderNumber);
									    	//============End计费点上报代码===========
										}catch(Exception ex){
											ex.printStackTrace();
										}
									}
									break;
								default: {
										payinfo = -1;
									}
							}
							
							// Set last, after payinfo, so payJava never sees the flag before the
							// amount is ready.
							isPayResult = true;
						}catch(Exception ex) {
							Log.e("marmalade", "payInfo---sdk 内部异常");
							payinfo = -1;
							isPayResult = true;
						}				
					}
				};
				// If the SDK throws synchronously, the catch below posts -1 so the polling engine
				// is not left waiting.
				TwOfflineSDK.pay(payCode,  orderNumber, LoaderActivity.m_Activity, callback);
			} catch (Exception ex) {
				Log.e("marmalade", "payInfo---sdk 内部崩溃");
				ex.printStackTrace();
				payinfo = -1;
				isPayResult = true;
			}
		}
	}
	
	/**
	 * True only for one specific package name and only on days inside a hard-coded calendar
	 * window. Calendar.MONTH counts from 0, hence the +1 before it is compared with 1 and 2.
	 */
	private static boolean isDisplayConfirmDialog() {
		boolean isDisplay = false;
		try {
			if ("cn.com.qualatec.angrybirdspop.mm".equals(packageName)) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH) + 1;
				int day = c.get(Calendar.DAY_OF_MONTH);
				if (2016 == year) {
					if (1 == month) {
					
						if (day >= 27) {
							isDisplay = true;
						}
					}
					else if (2 == month) {
						if (day >= 1 && day <= 5) {
							isDisplay = true;
						}
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return isDisplay;
	}
	
	/**
	 * Only logs the message and the throwable; it does not stop or restart the thread.
	 */
	class MyUncaughtHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("MyUncaughtHandler", ex.getMessage(), ex);
		}
	}
	
	
	/**
	 * Initialises the pay SDK, TalkingData and Flurry, shows the splash, and then derives channel
	 * from the SDK's login types.
	 */
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		try {
		//=========1.初始化=============
			TwOfflineSDK.onCreate(this);
			// App id "203" is the same one sent as appId in the redeem-code URL; the init callback
			// is empty, so its outcome is not checked here.
			TwOfflineSDK.init(this, "203", new TwOfflineCallback() {
	
				@Override
				public void onResponse(int eventCode, String result) {
				}
			});
			
			// Must be set before the engine calls HelloJava, because isDisplayConfirmDialog reads
			// this static value.
			packageName = getMyPackageName();
			
			//========2.talkingdata 初始化=====================
			account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
			account.setAccountName(HttpUtil.getUserId(this));
			account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
			
			//============设置玩家等级=====
			account.setLevel(HttpUtil.getUserLevel(this));
			
			// The version label sent to Flurry is "<package>_<versionName>".
			FlurryAgent.setVersionName(this.getMyPackageName() + "_" + this.getVersionName());
        	FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		//=========End=============
		
		m_Activity = this;
		// m_Activity is assigned outside the try, so it is set even if the SDK setup above failed.
		m_Activity.runOnUiThread(m_UiThreadStartLogo);
		Log.d("MAIN_ACTIVITY", "onCreate");
		
		// The channel depends on the number of login types: one gives 1; two gives 2 only when an
		// entry has type 100 and the package name matches one fixed value; three leaves channel
		// unchanged; any other count gives 1.
		List<LoginTypeBean> list = TwOfflineSDK.getLoginTypeList();
		if (list.size() == 1) {
			channel = 1;
		}
		else if (list.size() == 2) {
			for (int i=0; i<list.size(); i++) {
				if (list.get(i).getLoginType() == 100) {
					if ("cn.com.qualatec.angrybirdspop.cn360".equals(getMyPackageName())) {
						channel = 2;
						return;
					}
				}
			}
		}
		else if (list.size() == 3) {
			
		}
		else {
			channel = 1;
		}
	}

	
	/**
	 * The pay SDK sees every result first, then any handler registered for that request code;
	 * codes with no handler are only logged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		try {
			TwOfflineSDK.onActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		Log.d("MAIN_ACTIVITY", "onActivityResult");
        ActivityResult activityResult = this.activityResults.get(requestCode);
        Log.d("MAIN_ACTIVITY","activityResult: requestCode: " +requestCode+ " resultCode: " +resultCode);
        if (activityResult != null) activityResult.onActivityResult(requestCode, resultCode, data);
    }
	
	public void registerActivity(int requestCode, ActivityResult activityResult) {
		this.activityResults.put(requestCode, activityResult);
	}
	public void unregisterActivity(int requestCode) {
		this.activityResults.remove(requestCode);
	}
	// Shows the splash image once, over the whole screen
	private final Runnable m_UiThreadStartLogo = new Runnable()
	{	
		// isSplashDisplayed is static, so the splash is added at most once per process, even if
		// the activity is created again.
		public void run()
		{
			if (!isSplashDisplayed) {
				isSplashDisplayed = true;
				Log.d("MAIN_ACTIVITY", "m_UiThreadStartLogo: run");
			    m_ImgView = new ImageView(LoaderActivity.m_Activity);
			    m_ImgView.setImageResource(R.drawable.splash);
			    m_ImgView.setVisibility(View.VISIBLE);
			    m_ImgView.setScaleType(ImageView.ScaleType.FIT_XY);
			    
			    // Adding the view on top of the existing content makes it cover the whole screen
			    // until m_UiThreadStopLogo removes it.
			    LoaderActivity.m_Activity.addContentView(m_ImgView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
			}
		}
	};
	
	// Removes the splash image again
	private final Runnable m_UiThreadStopLogo = new Runnable()
	{
		public void run()
		{
			Log.d("MAIN_ACTIVITY", "Runnable m_UiThreadStopLogo: run");
			// The null check, together with nulling the field afterwards, makes a second stop call
			// do nothing.
			if (m_ImgView != null) {
				Log.d("MAIN_ACTIVITY", "Runnable m_UiThreadStopLogo: run: m_ImgView != null");
				((ViewGroup) m_ImgView.getParent()).removeView(m_ImgView);
				m_ImgView = null;
			}
		}
	};
	
	/**
     * Called when the splash screen must be removed.
     */
    public void destroySplashScreen() {
    	// Can be called from any thread; removing the view is posted to the UI thread.
    	LoaderActivity.m_Activity.runOnUiThread(m_UiThreadStopLogo);
    }
    
	/**
	 * Asks the pay SDK to confirm exit. Reply 5000 finishes the activity and ends the process;
	 * 5001 shows a cancel toast; any other code does nothing.
	 */
	public void s3eShellOutApp()
	{		
		try {
			LoaderActivity.m_Activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					TwOfflineSDK.destory(Main.this, new TwOfflineCallback() {

						@Override
						public void onResponse(int eventCode, String result) {
							System.out.println("onResponse result is " + result);
							ExitResultBean exitResultBean = (ExitResultBean)Tools.ToObject(result, ExitResultBean.class);
							switch(exitResultBean.code) {
								case 5000:
									Main.this.finish();
									System.exit(1);
									android.os.Process.killProcess(android.os.Process.myPid());
									break;
								case 5001:
									Toast.makeText(Main.this, "取消...", Toast.LENGTH_SHORT).show();
									break;
							}
						}

					});
				}

			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Each resume re-fetches the TalkingData account for the device id before the SDKs resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
			TwOfflineSDK.onResume(this);
			TalkingDataGA.onResume(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TwOfflineSDK.onPause(this);
		TalkingDataGA.onPause(this);
	}
	
    /**
     * The SDK and Flurry are stopped before super.onStop(); failures are only printed.
     */
    @Override
    protected void onStop() {
		try {
			TwOfflineSDK.onStop(this);
			FlurryAgent.onEndSession(this);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
    	super.onStop();
    }
    
    @Override
    protected void onRestart() {
		try {
			account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
			account.setLevel(HttpUtil.getUserLevel(this));
			TwOfflineSDK.onRestart(this);
			FlurryAgent.onStartSession(this);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		super.onRestart();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
		TwOfflineSDK.onNewIntent(intent);
    	super.onNewIntent(intent);
    }
    
    @Override
    protected void onStart() {
		TwOfflineSDK.onStart(this);
		super.onStart();
    }
    
	/**
	 * Posts showMyDialog to the UI thread, so the engine can call this from its own thread.
	 */
	public void showAboutDialog() {
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					showMyDialog();
				}catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Builds views directly, so it must run on the UI thread.
	 */
	public void showMyDialog() {
		
		LayoutInflater inflater = getLayoutInflater();
		View data = inflater.inflate(R.layout.pop_about, null);

		final Dialog dialog = new Dialog(m_Activity,R.style.AsyncTaskDialog);
		dialog.addContentView(data, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// A transparent window background lets the layout's own artwork define the dialog's shape.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		TextView txt_version = (TextView)data.findViewById(R.id.pop_version_textview);
		txt_version.setText("版本：" + this.getVersionName());
		ImageView btn_close = (ImageView)data.findViewById(R.id.pop_close_button);
		
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
			
		});
		
		// The disclaimer text stays visible only for one specific package name; for all others it
		// is hidden.
		if (!"cn.com.qualatec.angrybirdspop.egame".equals(getMyPackageName())) {
			TextView txt_about = (TextView)data.findViewById(R.id.pop_disclaimer_textview);
			txt_about.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Holds the most recent redeem-code dialog, set when showRedeemCodeDialog shows it.
	 */
	static Dialog g_dialog;
	
	/**
	 * Cancel, by its button or the back key, posts -1 as a pay result, so the native poller is
	 * released without a purchase. Pay starts the normal flow, and that flow posts its own result
	 * later.
	 */
	public void showConfirmDialog(String strGold, String strMoney) {
		LayoutInflater inflater = getLayoutInflater();
		View data = inflater.inflate(R.layout.pop_confirm, null);

		final Dialog dialog = new Dialog(m_Activity,R.style.AsyncTaskDialog);
		dialog.addContentView(data, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		// The back key cancels the dialog and lands here. Calling dismiss() does not trigger the
		// cancel listener, so the pay button does not post -1 through this path.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface cancelled) {
				payinfo = -1;
				isPayResult = true;
			}
		});
		dialog.show();
		
		TextView txt_gold = (TextView)data.findViewById(R.id.pop_gold);
		txt_gold.setText(strGold);
		TextView txt_money = (TextView)data.findViewById(R.id.pop_money);
		txt_money.setText(strMoney);
		
		Button btn_cancel = (Button)data.findViewById(R.id.pop_cancel_btn);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Posts -1 itself, because dismiss() does not run the cancel listener.
				payinfo = -1;
				isPayResult = true;
				dialog.dismiss();
			}
		});
		
		Button btn_pay = (Button)data.findViewById(R.id.pop_pay_btn);
		btn_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// payInfo runs before the dialog closes; its result comes later through the SDK
				// callback.
				payInfo();
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Falls back to "1.0" if the package lookup fails.
	 */
	private String getVersionName() {
		String strName = "1.0";
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			strName = packInfo.versionName;
		}catch(Exception ex) {}
		return strName;
	}

	/**
	 * Returns an empty string on failure, which matches none of the package-name checks in this
	 * class.
	 */
	private String getMyPackageName() {
		String strName = "";
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			strName = packInfo.packageName;
		}catch(Exception ex) {}
		return strName;
	}
	
	/**
	 * Login result for the engine: 0 while unknown, 1 for codes 3000 or 3006, and -1 for anything
	 * else.
	 */
	public static int logininfo = 0;
	public static boolean isLoginResult = false;
	
	/**
	 * A loginType of "0" asks the SDK for login type 101; any other value, including null, asks
	 * for 100.
	 */
	public void UserLogin(String loginType) {
		isLoginResult = false;//重置事件
		TwOfflineCallback loginCallBack = new TwOfflineCallback(){

			@Override
			public void onResponse(int eventCode, String result) {
				System.out.println("onResponse result is " + result);
				LoginResultBean loginResultBean = (LoginResultBean)Tools.ToObject(result, LoginResultBean.class);
				
				switch(loginResultBean.code) {
				case 3000 :
					logininfo = 1;
					break;
				case 3001 :
					logininfo = -1;
					break;
				case 3002 :
					logininfo = -1;
					break;
				case 3006 :
					logininfo = 1;
					break;
					default :
						logininfo = -1;
						break;
				}
				isLoginResult = true;
			}
		};
		
		if ("0".equals(loginType)) {
			TwOfflineSDK.loginWithoutUI(m_Activity, loginCallBack, 101);
		}
		else {
			TwOfflineSDK.loginWithoutUI(m_Activity, loginCallBack, 100);
		}
		
	}
	/**
	 * Polled by the engine; delivers the login result once, then clears both fields.
	 */
	public void getLoginResult() {
		if (isLoginResult) {
			native_LoginResult(logininfo);
			
			//初始化登录参数
			logininfo = 0;
			isLoginResult = false;
		}
	}
	/**
	 * Sends the channel decided in onCreate, or the default of 1.
	 */
	public void getChannelType() {
		native_getChannelType(channel);
	}
	/**
	 * Clears the ready flag before the request so getRouletteJava cannot pass on a previous result
	 * while the new one is pending.
	 */
	public void showRoulette() {
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					
					isRouletteResult = false;//重置事件
					
 		HttpUtil.connRoulette(Main.this, null, "");

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
		});
	}
	public static String strRoulette = "";
	public static int intRouletteStatus = 0;
	public static boolean isRouletteResult = false;
	/**
	 * Delivers whatever strRoulette and intRouletteStatus hold once isRouletteResult is raised,
	 * then resets them to "" and 0.
	 */
	public void getRouletteJava() {
		if (isRouletteResult) {
 			native_RouletteNative(strRoulette, intRouletteStatus);
			
 			strRoulette = "";
			intRouletteStatus = 0;
 			isRouletteResult = false;	
		}
	}
	//连线领取窗口
	public void connReceiveAward() {
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					
					isReceiveAwardResult = false;//重置事件
					
					HttpUtil.connReceiveAward(Main.this, null, "");

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
		});
	}
	public static int intReceiveAwardStatus = 0;
	public static boolean isReceiveAwardResult = false;
	/**
	 * One-shot delivery of the award status, which is then reset to 0.
	 */
	public void getReceiveAwardJava() {
		if (isReceiveAwardResult) {
 			native_ReceiveAwardNative(intReceiveAwardStatus);
			
			intReceiveAwardStatus = 0;
 			isReceiveAwardResult = false;	
		}
	}
	
	//设置转盘当前次数
	public void SetRunRouletteStatus(final int nowNum) {
		// nowNum is captured as a final value so the posted Runnable can pass it to HttpUtil.
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					
					HttpUtil.connTurnRoulette(Main.this, null, "", nowNum);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
		});
	}
	
	/**
	 * Builds views directly, so it must run on the UI thread; libao posts it there.
	 */
	public void showRedeemCodeDialog() {
		
		LayoutInflater inflater = getLayoutInflater();
		View data = inflater.inflate(R.layout.pop_redeemcode, null);

		final Dialog dialog = new Dialog(m_Activity,R.style.AsyncTaskDialog);
		dialog.addContentView(data, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		g_dialog = dialog;
		ImageView btn_close = (ImageView)data.findViewById(R.id.pop_close_button);
		
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing the dialog marks each reward count as -1 and raises islibaoResult, so
				// the close is handed to the engine.
				jingbi = -1;
				caihong = -1;
				hongqiu = -1;
				bianshe = -1;
				islibaoResult = true;
				dialog.dismiss();
			}
			
		});
		
		Button btn_redeemcode = (Button)data.findViewById(R.id.pop_redeemcode_btn);
		
		final EditText txt_code = (EditText)data.findViewById(R.id.pop_code);
		
		btn_redeemcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// An empty or all-space code only shows a toast; the button stays enabled and
					// no request is sent.
					String code = txt_code.getText().toString().trim();
					if (code.equals("")) {
						Toast.makeText(Main.this, "请输入正确的兑换码", Toast.LENGTH_SHORT).show();
						return;
					}
					Button btn = (Button)v;
					btn.setText("获取中...");
					// The button is disabled while the request runs, to stop repeated submits. It
					// is re-enabled on the reply, or on an exception here.
					v.setEnabled(false);
					// Both query values are URL-encoded so spaces or reserved characters cannot
					// break the query string.
					String userid = URLEncoder.encode(HttpUtil.getUserId(Main.this), "UTF-8");
					code = URLEncoder.encode(code, "UTF-8");
					String url = "https://payment.example/PayMobilePbs/servlet/JoinActivity?appId=203&userId="+ userid + "&activityCode=" + code;
					
 		HttpUtil.connURL(Main.this, btn, url);
				}catch(Exception ex) {
					ex.printStackTrace();
					v.setEnabled(true);
				}
			}
			
		});
		
	}
	
	//libao
	public void libao() {
		// islibaoResult is cleared before the dialog opens, so only a close or a reply from this
		// dialog raises it again.
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					islibaoResult = false;//重置事件
					showRedeemCodeDialog();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
		});
	}
	/**
	 * Reward counts handed over by getlibaoJava; they are 0 after each delivery and -1 after the
	 * dialog's close button.
	 */
	public static int jingbi = 0;
	public static int caihong = 0;
	public static int hongqiu = 0;
	public static int bianshe = 0;
	public static boolean islibaoResult = false;
	/**
	 * One-shot hand-over of the four reward counts. The close button sets them all to -1 and
	 * raises the flag too.
	 */
	public void getlibaoJava() {
		if (islibaoResult) {
 			// All four counts go to the engine in a single call, then reset to 0. This is
 			// different from the -1 marker that the close button writes.
 			native_libaoNative(jingbi, caihong, hongqiu, bianshe);
			
 			jingbi = 0;
 			caihong = 0;
 			hongqiu = 0;
 			bianshe = 0;
 			islibaoResult = false;	
		}
	}
	
	//广告返回
	public void getAdInfo() {
		// No request is made; every call posts status -1 with info "-1" on the UI thread, for
		// getAdJava to deliver.
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					AdStatus = -1;
					strAdInfo = "-1";
					isAdResult = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
		});
		
	}
	
	public static String strAdInfo = "";
	public static int AdStatus = 0;
	public static boolean isAdResult = false;
	/**
	 * After each delivery, AdStatus is reset to -1 rather than 0, and strAdInfo to "".
	 */
	public void getAdJava() {
		if (isAdResult) {
 			native_AdNative(strAdInfo, AdStatus);
			
			strAdInfo = "";
			AdStatus = -1;
 			isAdResult = false;	
		}
	}
	
	/**
	 * 用户行为上报（TalkingData）
	 **/
	public void jniUserBehavior(String moduleId,String levelid,String parm1,String parm2){
		// Takes an event from the engine and reports it to TalkingData on the UI thread. moduleId
		// chooses a mission event or an item purchase.
		Log.d("Main","用户行为分析: moduleId: " +moduleId+
					"; levelid: " +levelid+ 
					"; param1:" + parm1 +
					"; param2=" + parm2);
		LoaderActivity.m_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Removing the spaces changes the item names: param1 "a 1" becomes "a1".
					String param1 = parm1.replaceAll(" ", "");//去掉所有的空格
					String param2 = parm2.replaceAll(" ", "");//去掉所有的空格
					// A levelid that is not a number throws here, so the whole event is dropped:
					// no level is stored and nothing is reported.
					int level = Integer.parseInt(levelid);
					// Stores the level so onCreate and onRestart can restore it on the TalkingData
					// account.
					HttpUtil.setUserLevel(m_Activity, level);
					
					if ("guanka_begin".equals(moduleId)) {
				    	//************关卡开始***************
				    	TDGAMission.onBegin(levelid);
				    }
				    else if ("guanka_win".equals(moduleId)) {
				    	//************关卡通过***************
				    	TDGAMission.onCompleted(levelid);
				    }
				    else if ("guanka_lose".equals(moduleId)) {
				    	//************关卡失败***************
				    	if (param2 != null) {
				    		TDGAMission.onFailed(levelid, param2);
				    	}
				    	else {
				    		TDGAMission.onFailed(levelid, "失败");
				    	}	
				    }
				    else if ("libao".equals(moduleId)) {
				    	//***********礼包项购买时上报*************
				    	int gold = Integer.parseInt(param2);
				    	// The item name is a prefix plus param1, and param2 is the price: "libao"
				    	// with param1 "a1" and param2 "30" reports item "libao2_a1" at 30.
				    	TDGAItem.onPurchase("libao2_" + param1, 1, gold);
				    	
				    }
				    else if ("gameguanka".equals(moduleId)) {
				    	//***********关卡购买 上报
				    	int gold = Integer.parseInt(param2);
				    	TDGAItem.onPurchase("game2_" + param1, 1, gold);
				    	
				    }
				    else if ("buy_daojv".equals(moduleId)) {
				    	//***********道具购买不上报
				    	
				    }
				    else if ("store_daojv".equals(moduleId)) {
				    	//***********游戏商城道具购买 上报
				    	int gold = Integer.parseInt(param2);
				    	TDGAItem.onPurchase("store2_" + param1, 1, gold);
				    	
				    }
				    else if ("lives".equals(moduleId)) {
				    	//***********增加生命 上报
				    	int gold = Integer.parseInt(param2);
				    	TDGAItem.onPurchase("lives2_" + param1, 1, gold);
				    	
				    }
				    else if ("shop_cxb".equals(moduleId)) {
				    	// From here on, the moduleId itself is used as the item name, with param2
				    	// as the price; a param2 that is not a number throws and ends the event.
				    	TDGAItem.onPurchase("shop_cxb", 1, Integer.parseInt(param2));
				    }
				    else if ("shop_cgb".equals(moduleId)) {
				    	TDGAItem.onPurchase("shop_cgb", 1, Integer.parseInt(param2));
				    }
				    else if ("shop_cwb".equals(moduleId)) {
				    	TDGAItem.onPurchase("shop_cwb", 1, Integer.parseInt(param2));
				    }
				    else if ("shop_chpp1".equals(moduleId)) {
				    	TDGAItem.onPurchase("shop_chpp1", 1, Integer.parseInt(param2));
				    }
				    else if ("shop_chpp5".equals(moduleId)) {
				    	TDGAItem.onPurchase("shop_chpp5", 1, Integer.parseInt(param2));
				    }
				    else if ("shop_bspp1".equals(moduleId)) {
				    	TDGAItem.onPurchase("shop_bspp1", 1, Integer.parseInt(param2));
				    }
				    else if ("shop_bspp5".equals(moduleId)) {
				    	TDGAItem.onPurchase("shop_bspp5", 1, Integer.parseInt(param2));
				    }
				    else if ("shop_hqpp1".equals(moduleId)) {
				    	TDGAItem.onPurchase("shop_hqpp1", 1, Integer.parseInt(param2));
				    }
				    else if ("shop_hqpp5".equals(moduleId)) {
				    	TDGAItem.onPurchase("shop_hqpp5", 1, Integer.parseInt(param2));
				    }
				    else if ("Level_ycx".equals(moduleId)) {
				    	TDGAItem.onPurchase("Level_ycx", 1, Integer.parseInt(param2));
				    }
				    else if ("Level_pp5".equals(moduleId)) {
				    	TDGAItem.onPurchase("Level_pp5", 1, Integer.parseInt(param2));
				    }
				    else if ("Level_js10".equals(moduleId)) {
				    	TDGAItem.onPurchase("Level_js10", 1, Integer.parseInt(param2));
				    }
				    else if ("Level_chpp1".equals(moduleId)) {
				    	TDGAItem.onPurchase("Level_chpp1", 1, Integer.parseInt(param2));
				    }
				    else if ("game_cnl".equals(moduleId)) {
				    	TDGAItem.onPurchase("game_cnl", 1, Integer.parseInt(param2));
				    }
				    	
					// Each event refreshes the account and records the level parsed above.
					account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(m_Activity));
					account.setLevel(level);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		
	}
	
	/**
	 * Callbacks into the native engine. Each poller above calls its matching method only when its
	 * ready flag is raised.
	 */
	public native void native_payNative(int payInfo);
	public native void native_LoginResult(int loginInfo);
	public native void native_getChannelType(int channelType);
	public native void native_RouletteNative(String roulette, int status);
	public native void native_ReceiveAwardNative(int status);
	public native void native_libaoNative(int jingbi, int caihong, int hongqiu, int bianshe);
	public native void native_AdNative(String nAdInfo, int nAdStatus);
}
