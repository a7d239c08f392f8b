/*
 * Gathers static helpers for an offline payment SDK: device and network queries, date and price
 * arithmetic, file and JSON conversion, and several readers that pull settings from an XML file in
 * the app's assets. The asset readers share one pattern: open the asset, walk XmlPullParser events
 * until END_DOCUMENT, and copy the text of recognised start tags into a result or a bean, so for a
 * repeated tag the last occurrence wins. getSettingFromAssets fills a fresh TwOfflineSettingBean,
 * while getAppSetBeanFromAssets writes into static setters on AppSetBean, so its values are shared
 * across the process. Login data goes through setLoginUserBean, which encrypts and writes it, and
 * getLoginUserBean, which reads, decrypts and validates it; getUserId builds on the latter.
 */
package com.qualatec.twOfflineSdk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.AppSetBean;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.bean.UserBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public class Tools {
	/**
	 * Public and non-final, so any caller can reassign it; no method in this class reads it.
	 */
	public static String game_key = "gameBean";
	/**
	 * Asset name read by getSettingFromAssets. The other asset readers take their own
	 * settingFileName parameter, which shadows this field. Reassigning the field changes which
	 * asset the next getSettingFromAssets call opens.
	 */
	public static String settingFileName = "twOfflinePay.xml";
	
	// 检测网路是否可用
	public static boolean isNetworkAvailable(Context context){
		// Returns true as soon as any network reported by getAllNetworkInfo is connected. It
		// returns false when the service, the array or every entry is unavailable or disconnected.
		ConnectivityManager connectivity = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
						return true;
					}
				}
			} else {
				return false;
			}
		}
		return false;
	}
	
	// 屏幕分辩率
	public static String getDisplayMetrics(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	 	Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // For example, a 1080 by 1920 display yields "1080 * 1920".
        return (width+" * "+height);
	}
	// 获取手机的Imei
	public static String getMoblieImei(Context context){
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	// 获取手机的Imei和mac地址
	public static String[] getDeviceInfo(Context context){
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// imsi is never reassigned, so the middle element of the returned array stays the empty
		// string; callers index the array as {imei, imsi, mac}.
		String imei = "";
		String imsi = "";
		String mac = "";
		imei = mTelephonyMgr.getDeviceId();									//获取IMEI         
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		mac = info.getMacAddress();
		return new String[]{imei,imsi,mac};
	}
	// 保存图片
	public static File saveMyBitmap(String filePath, Bitmap bitmap)
			throws IOException {
				// The returned File is the same path that was passed in, after the PNG has been
				// written to it.
				File f = new File(filePath);
				if (!f.exists()) {
					f.mkdirs();
				}
				if (f.exists()) {
					f.delete();
				}
				FileOutputStream fOut = null;
				try {
					// An open failure is logged and rethrown, so the caller sees it through the
					// declared IOException. Later flush or close failures are only logged.
					fOut = new FileOutputStream(f);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					throw e;
				}
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				try {
					fOut.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return f;
	}
	
	// 获取文件名字
	public static String getPath_picName(String server_path){
		
		// Keeps the text after the last '/': "img/icon.png" gives "icon.png". A path with no slash
		// gives lastIndexOf -1, so substring starts at 0 and returns the whole string.
		return server_path.substring(server_path.lastIndexOf("/") + 1, server_path.length());
	}
	// 获取time
	@SuppressLint("SimpleDateFormat")
	public static String getDate(){
		// Produces a 14-digit timestamp in the device's default time zone, from year down to
		// seconds, with no separators.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  
		return sDateFormat.format(new java.util.Date());
	}
	
	@SuppressLint("SimpleDateFormat")
	public static int getDatesDiff(String beginTime, String endTime){
		
		int days = 0;
		// Both arguments must be eight-digit year-month-day strings. Parsing uses the default time
		// zone, so both ends share that zone's midnight.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");//输入日期的格式
		Date date1 = null, date2 = null;
		try {
			date1 = simpleDateFormat.parse(beginTime);
			date2 = simpleDateFormat.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();

		cal1.setTime(date1);
		cal2.setTime(date2);
		// Divides the millisecond gap by the length of a day, and the int cast truncates toward
		// zero. A ten-day span shortened by one hour at a daylight-saving change therefore gives
		// 9. An end date before the begin date gives a negative count.
		days = (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (1000*3600*24));
		System.out.println("\n\ufffd\ufffd\ufffd" + days + "\ufffd\ufffd");
		return days;
	}
	
	
	public static void showToast(Context context, String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * get the operators sign
	 * @param context
	 * @return CMCC||CUCC||CTCC||""
	 */
	public static String getOperatorSign(Context context){
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		//SIM卡信息
		String operator = telManager.getSimOperator();
		if (operator.equals("46001")) {
			return "CUCC";
		}else if(operator.equals("46003")){
			return "CTCC";
		}else if(operator.equals("46000") || operator.equals("46002") || operator.equals("46007")){
			return "CMCC";
		}
		return "";
	}
	
	
	public static  String getChannelFromAssets(Context context,String settingFileName){
		// Stays null when the asset cannot be opened or parsed, or when no channelClass tag
		// appears. If several appear, the last one's text is returned.
		String channelName=null;
		InputStream in;
		try {
			in = context.getResources().getAssets().open(settingFileName);
			XmlPullParser pullParser = Xml.newPullParser();
			// Any exception from opening, parsing or reading is caught below, so this method never
			// throws and signals failure only by returning null.
			pullParser.setInput(in, "UTF-8");
			int event = pullParser.getEventType();// 触发第一个事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("channelClass".equals(pullParser.getName())) {
						// nextText returns the element's text and leaves the parser on its
						// END_TAG. The next() at the loop bottom then moves past that element.
						channelName = pullParser.nextText();
					}
					break;
				}
				event = pullParser.next(); // 进入下一个元素并触发相应事件
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelName;
	}
	
	/**
	 * 获取当前版本号
	 */
	public static int getCurrentVersionCode(Context mContext) {
		// Stays 0 when the package lookup fails, so callers cannot tell a missing package from a
		// real version code of 0.
		int mCurVersionCode = 0;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			mCurVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return mCurVersionCode;
	}
	
	/**
	 * 获取本机的手机号码
	 * 
	 * @param context 当前上下文对象
	 * @return 手机号码
	 */
	 public static String getPhone(Context context){
	  TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	  // getLine1Number returns the number stored on the SIM, which may be null or empty on many
	  // devices and carriers.
	  return tm.getLine1Number();
	 }
	 
	/**
	 * object to JSONString
	 * @param object
	 * @return
	 */
	public static String ToJson(Object object){
		// A new Gson instance is built on each call; it serialises the object's fields by
		// reflection.
		Gson gson=new Gson();
		return gson.toJson(object);
	}
	/**
	 * JSONString to object
	 * @param json
	 * @param object
	 */
	public static Object ToObject(String json,Class object){
		Gson gson=new Gson();
		return gson.fromJson(json, object);
	}
	/**
	 * 获取程序的名字
	 * @param context
	 * @return
	 */
	public static String getProgramName(Context context){
		PackageManager packageManager = null;  
	    ApplicationInfo applicationInfo = null;  
	    packageManager = context.getPackageManager();  
	    // Stays null if the package lookup fails; getAppName reports the same failure as an empty
	    // string instead.
	    String name=null; 
	    try  
	    {  
	        applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
	        name = packageManager.getApplicationLabel(applicationInfo).toString();
	        
	    } catch (final PackageManager.NameNotFoundException e)  
	    {  
	        e.printStackTrace();  
	    }  
		return name;
	}
	
	/**
	 * 获取应用程序的包名
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context){
		return context.getPackageName();
	}
	/**
	 * 检查字符串的第一个字符不包括空格   不为空
	 * 
	 * @return
	 */
	public static boolean checkStrIsOn(String str) {
		// String.trim removes every leading and trailing character up to and including space. So
		// null, "" and "   " all give false, and " a " gives true.
		String trimmed = str == null ? null : str.trim();
		if (trimmed != null && trimmed.length() != 0) {
			return true;
		}
		return false;
	}
	
	
	public static String getValueFromAssetsByParamName(Context context,String settingFileName,String paramName){
		// Works like getChannelFromAssets but matches any tag name. A null paramName throws inside
		// the try on the first start tag, so the method returns null.
		String value=null;
		InputStream in;
		try {
			in = context.getResources().getAssets().open(settingFileName);
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(in, "UTF-8");
			int event = pullParser.getEventType();// 触发第一个事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (paramName.equals(pullParser.getName())) {
						value = pullParser.nextText();
					}

					break;

				}

				event = pullParser.next(); // 进入下一个元素并触发相应事件
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * 设置窗口
	 * @param isLandscape 
	 * @return View
	 */
	public static View setSDKDialogScreen(boolean isLandscape,LayoutInflater inflater,int portLayout,int landLayout){
		if (isLandscape) {
			// Passing null as the parent means the root layout parameters in the XML are not
			// applied. The caller must attach the view to a window or dialog itself.
			return inflater.inflate(landLayout, null);
		}else{
			return inflater.inflate(portLayout, null);
		}
	}

	/**
	 * get TwOfflineSettingBean from assets
	 * @param context
	 * @return
	 */
	public static  TwOfflineSettingBean getSettingFromAssets(Context context){

		// Stays null if the asset cannot be opened. A failure partway through returns a bean
		// holding only the tags read up to that point.
		TwOfflineSettingBean paySetBean=null;
		String value=null;
		InputStream in;
		try {
			in = context.getResources().getAssets().open(settingFileName);
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(in, "UTF-8");
			int event = pullParser.getEventType();// 触发第一个事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				// START_DOCUMENT is the first event getEventType reports, so the bean exists
				// before any START_TAG case dereferences it.
				case XmlPullParser.START_DOCUMENT:
					paySetBean=new TwOfflineSettingBean();
					break;
				case XmlPullParser.START_TAG:
					// The tag names are distinct, so at most one of these independent checks
					// matches per start tag. After nextText the parser sits on that tag's END_TAG,
					// and getName still returns the same name for the remaining checks.
					if ("DisplayPayView".equals(pullParser.getName())) {
						value = pullParser.nextText();
						// Boolean settings become true only for the exact lowercase text "true";
						// "True", "1" or surrounding whitespace all give false.
						paySetBean.setDisplayPayView(value.equals("true"));
					}
					if ("TwUcOpened".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setUcSDKUsed(value.equals("true"));
					}
					if ("TwOnlineLogin".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setTwOnlineLogin(value.equals("true"));
					}
					if ("TwOnline".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setTwOnline(value.equals("true"));
					}
					if ("YYBEnvironment".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setYybEnvironment(value);
					}
					if ("TwEnterGame".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setEnterGameShow(value.equals("true"));
					}
					if ("TwXmOpened".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setXmSDKUsed(value.equals("true"));
					}
					if ("ChannelId".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelId(value);
					}
					if ("ConfigFileVersion".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setConfigFileVersion(value);
					}
					if ("UpdateTime".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setUpdateTime(value);
					}
					if ("DeclareMsg".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setDeclareMsg(value);
					}
					if ("XmOpenedPrice".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setXmOpenedPrice(value);
					}
					if ("AppKey".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setAppKey(value);
					}
					if ("SDKVERSION".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setSdkVersion(value);
					}
					if ("SplashTime".equals(pullParser.getName())) {
						value = pullParser.nextText();
						// Defaults to 1 when the text is not a valid int, so "abc" or an empty
						// element gives 1 while "3" gives 3.
						int time=1;
						try {
							time=Integer.parseInt(value); 
						} catch (Exception e) {
						}
						paySetBean.setSplashTime(time);
					}
					if ("VERIFYCODE".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setVerifyCode(value);
					}
					if ("payWayId".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setPayWayId(value);
					}
					if ("telephone".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setTelephone(value);
					}
					if ("spName".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setSpName(value);
					}
					if ("OnlyThirdPrice".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setOnlyThirdPrice(value);
					}
					if ("ThirdOpenedPrice".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setThirdOpenedPrice(value);
					}
					if ("TwAdOpen".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setTwAdOpen(value.equals("true"));
					}
					if ("TwExitOpen".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setTwExitOpen(value.equals("true"));
					}
					if ("ChannelSplash".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelSplash(value.equals("true"));
					}
					if ("BuglyOpen".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setBuglyOpen(value.equals("true"));
					}
					if ("BuglyAppId".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setBuglyAppId(value);
					}
					if ("BuglyAppKey".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setBuglyAppKey(value);
					}
					if ("EgameLaunch".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setEgameLaunch(value.equals("true"));
					}
					if ("Cmpay".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setCmpay(value.equals("true"));
					}
					if ("BdPaySupport".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setBdPaySupport(value.equals("true"));
					}
					if ("YouWanGameKey".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setYouWanGameKey(value);
					}
					if ("CallBackUrl".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setCallbackUrl(value);
					}
					if ("promptMsg".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setPromptMsg(value);
					}
					if ("screenOrientation".equals(pullParser.getName())) {
						value = pullParser.nextText();
						// Only the exact text "landscape" sets landscape; any other orientation
						// value leaves it false.
						paySetBean.setLandScape(value.equals("landscape"));
					}
					if ("BD".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelBD(value);
					}
					if ("CN360".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannel360(value);
					}
					if ("UC".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelUC(value);
					}
					if ("XM".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelXM(value);
					}
					if ("TX".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelTX(value);
					}
					if ("CTCC".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelCTCC(value);
					}
					if ("CMCC".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelCMCC(value);
					}
					if ("CUCC".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelCUCC(value);
					}
					if ("MM".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelMM(value);
					}
					if ("WDJ".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelWDJ(value);
					}
					if ("CS".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelCS(value);
					}
					if ("AZ".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelAZ(value);
					}
					if ("OPPO".equals(pullParser.getName())) {
						value = pullParser.nextText();
						// The OPPO tag is stored through setChannelOpoo; the setter name is used
						// exactly as the bean defines it.
						paySetBean.setChannelOpoo(value);
					}
					if ("ZY".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelZY(value);
					}
					if ("AB".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelAB(value);
					}
					if ("JL".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelJL(value);
					}
					if ("LS".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelLS(value);
					}
					if ("G4399".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannel4399(value);
					}
					if ("YYB".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelYYB(value);
					}
					if ("MMY".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelMMY(value);
					}
					if ("Vivo".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelVivo(value);
					}
					if ("MZ".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelMeiZu(value);
					}
					if ("CB".equals(pullParser.getName())) {
						value = pullParser.nextText();
						paySetBean.setChannelChangBa(value);
					}
					break;
				}

				event = pullParser.next(); // 进入下一个元素并触发相应事件
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paySetBean;  
	}
	
	/**
	 * 针对服务端和sdk的配置信息
	 * @param context
	 * @param settingFileName
	 */
	public static  void getAppSetBeanFromAssets(Context context,String settingFileName){
		// Tag names here use different casing from getSettingFromAssets, for example "channelId"
		// rather than "ChannelId". A file must use the spelling this reader expects.
		String value=null;
		InputStream in;
		try {
			in = context.getResources().getAssets().open(settingFileName);
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(in, "UTF-8");
			int event = pullParser.getEventType();// 触发第一个事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("channelId".equals(pullParser.getName())) {
						value = pullParser.nextText();
						// AppSetBean is updated through static setters, so the values are global.
						// Tags missing from the file leave whatever an earlier call or other code
						// stored.
						AppSetBean.setChannelId(value);
					}
					if ("qualatecSdkVersion".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setTwSdkVersion(value);
					}
					if ("appVersion".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setTwAppVersion(value);
					}
					if ("NotifyUrl".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setTwNotifyUrl(value);
					}
					if ("channelClass".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setChannelToolsClass(value);
					}
					if ("chanelAppid".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setChannelAppId(value);
					}
					if ("chanelAppkey".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setChannelAppKey(value);
					}
					if ("channelSdkVersion".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setChannelSdkVersion(value);
					}
					if ("twAppKey".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setTwAppKey(value);
					}
					if ("rePaySwitch".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setRePaySwitch(value);
					}
					if ("GetOrderMsgUrl".equals(pullParser.getName())) {
						value = pullParser.nextText();
						AppSetBean.setOrderMsgUrl(value);
					}
					break;

				}

				event = pullParser.next(); // 进入下一个元素并触发相应事件
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static UserBean getLoginUserBean(Context context,boolean isThirdPart) {

		// Starts from an empty bean so the validation below runs even when there is no stored
		// data. If decryption or parsing fails, the empty bean also fails validation and null is
		// returned.
		UserBean userBean = new UserBean();
		FileUtil fu = new FileUtil();

		String filePath = FilePath.User_Path;

		// Normal and third-party logins are kept in separate files. setLoginUserBean picks the
		// path with the same flag, so both calls must agree on it.
		if (isThirdPart) {
			filePath = FilePath.ThirdUser_Path;
		}

		String desUserStr = fu.readSDFile(filePath);

		if (desUserStr != null && desUserStr.length() != 0) {
			try {
				// Reverses setLoginUserBean, which writes userBean.toString() encrypted with
				// Des.encryption. The stored text must therefore be what toBean can parse.
				desUserStr = Des.decrypt(desUserStr);// jiemi
				userBean = userBean.toBean(desUserStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A user counts as logged in only when userId, token and userPwd are all non-null and not
		// blank after trimming. Otherwise the caller gets null rather than a partial bean.
		if (userBean.userId == null
				|| userBean.userId.trim().length() <= 0
				|| userBean.token == null || userBean.token.trim().length() <= 0
				|| userBean.userPwd == null
				|| userBean.userPwd.trim().length() <= 0) {
			userBean = null;
		}
		return userBean;
	}

	@SuppressLint("CommitPrefEdits")
	public static void setLoginUserBean(Context context, UserBean userBean,boolean isThirdPart) {
		
		String userStr = userBean.toString();
		
		String desUserStr = null;
		try {
			// If encryption throws, desUserStr stays null and that null is still handed to
			// writeSDFile below.
			desUserStr = Des.encryption(userStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		FileUtil fu = new FileUtil();

		String filePath = FilePath.User_Path;

		if (isThirdPart) {
			filePath = FilePath.ThirdUser_Path;
		}
		
		fu.writeSDFile(filePath,desUserStr);
	}

	
	public static String getUserId(Context context) {

		// Always reads the normal login file, not the third-party one. It returns the trimmed id,
		// or null when no valid login is stored.
		UserBean userBean = Tools.getLoginUserBean(context,false);
		if (userBean != null && userBean.userId != null && !userBean.userId.trim().equals("")) {
			return userBean.userId.trim();
		}
		return null;
	}
	
	//生成UUID
	public static String genarateUUID(){
		FileUtil fu = new FileUtil();
		// The id is created once and kept in a file. Later calls return the stored value for as
		// long as the read gives a non-null result.
		String uuid=fu.readSDFile(FilePath.UUID_Path);
		if (uuid==null) {
			uuid=UUID.randomUUID().toString();
			fu.writeSDFile(FilePath.UUID_Path, uuid);
		}
		return uuid;
	}
	
	//生成Date
	public static String genarateDate(){
		FileUtil fu = new FileUtil();
		// Records the first-run date as eight year-month-day digits, the format getDatesDiff
		// parses. Later calls keep returning that first date rather than today.
		String date=fu.readSDFile(FilePath.DATE_Path);
		if (date==null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	        date = sdf.format(new Date());
			fu.writeSDFile(FilePath.DATE_Path, date);
		}
		return date;
	}
	

	/**
	 * 
	 * @param oldPrice
	 * @param sellOff
	 * @param isFloor 是否向下取整数
	 * @return 没有百分比传出外边价格  0.07 0.01 0.01
	 */
	public static float getPriceBySellOff(float oldPrice,String sellOff,boolean isFloor) {
		float price=0;
		// Prices below 1, or a null sellOff, are returned unchanged with no percentage applied.
		if (sellOff==null||oldPrice<1) {//只有大于一元才收百分比
			return oldPrice;
		}
		// sellOff must be an integer string; anything else throws NumberFormatException to the
		// caller.
		int percent=Integer.parseInt(sellOff);
		// Applies sellOff as a percentage: oldPrice 10 with sellOff "7" gives 0.7, and with
		// isFloor set that floors to 0.0. oldPrice 200 with "35" gives 70.0 either way.
		price=(percent*oldPrice)/100;
		if (isFloor) {
			price=(float) Math.floor(price);
		}
		return price;
	}
	
	/**
	 * 获取app名字
	 * @param mContext
	 * @return
	 */
	public static String getAppName(Context mContext) {
		// Returns the empty string if the package lookup fails.
		String verName = "";
		try {
			verName = mContext.getPackageManager().getPackageInfo(
					mContext.getApplicationContext().getPackageName(), 0)
					.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}
}
