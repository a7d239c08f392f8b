/*
 * A static facade that starts YSDK, runs QQ or WeChat login and recharge, and forwards Activity
 * lifecycle events to YSDKApi. initYSDK must run first: it stores the Context, which is cast to
 * Activity throughout, and registers one shared YSDKCallback as the user and bugly listener. The
 * login and pay entry points set loginType, and for pay also price and the result Handler. They
 * then call letUserLogin directly when a matching login record exists, or else call YSDKApi.login
 * and wait for YSDKCallback to call letUserLogin back. letUserLogin uses that stored state to
 * either finish the login or start payYSDK.
 */
package com.qualatec.securitypay.yyb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.Toast;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.tools.CallBackTools;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;

public class YSDKManager {

	/**
	 * Read later by letUserLogin, possibly from a callback, so the last entry point called decides
	 * the mode.
	 */
	private static boolean loginType = false;		// true:登录,false:支付
	/**
	 * Kept from the latest pay call so that a later login callback can pass it on to payYSDK.
	 */
	private static String price;
	
	private static YSDKCallback ysdkCallback;
	public static Context mContext;

	/**
	 * Receives the payment result messages sent by YSDKCallback.OnPayNotify.
	 */
	public static Handler callback;

	/**
	 * Starts as None and is overwritten by YSDKCallback.OnWakeupNotify.
	 */
	public static int platform = ePlatform.None.val();     //登录平台
	
	public static YSDKCallback getYsdkCallback() {
		return ysdkCallback;
	}

	public static void setYsdkCallback(YSDKCallback ysdkCallback) {
		YSDKManager.ysdkCallback = ysdkCallback;
	}

	public static void initYSDK(Context context){
		mContext = context;
		// Any exception is caught and ignored, including a ClassCastException when the context is
		// not an Activity; in that case the listeners may not be registered.
		try{
			// When YSDK reports a different activity, this one finishes and nothing is registered.
			if (YSDKApi.isDifferentActivity((Activity)mContext)) {
				((Activity)mContext).finish();
				return;
			}
			// The callback instance is reused on later calls, so the listeners stay the same
			// object.
			if(ysdkCallback == null){
				ysdkCallback = new YSDKCallback((Activity)mContext);
			}
			
			YSDKApi.onCreate((Activity)mContext);
			YSDKApi.setUserListener(ysdkCallback);
			YSDKApi.setBuglyListener(ysdkCallback);
			// 拉起自动登录
			YSDKApi.handleIntent(((Activity)mContext).getIntent());
		} catch (Exception e) {
		}
		
		
	}
	
	public static void letUserLogin(){
		
		final UserLoginRet ret = new UserLoginRet();
		// Fills ret from the stored login record instead of starting a new login.
		YSDKApi.getLoginRecord(ret);
		System.out.println("flag: "+ret.flag+"platform: "+ret.platform);

	    if(ret.ret != 0){
	    	System.out.println("login erro");
	    	LogUtils.i("登录失败");
	    	((Activity)mContext).runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(mContext.getApplicationContext(), "账号登录失败", Toast.LENGTH_LONG).show();
				}
			});
	    	YSDKApi.logout();
	    }else{
	    	// In login mode, marks PaySettings as logged in, closes the dialog and reports code
	    	// 3000 through CallBackTools.
	    	if(loginType){
				LogUtils.i("登录成功");
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext.getApplicationContext(), "账号登录成功", Toast.LENGTH_LONG).show();
					}
				});
	    		PaySettings.getInstance().setLogin(true);
	    		if(CallBackTools.getTwLoginDialog()!=null){
	    			CallBackTools.getTwLoginDialog().dismissSelf();
	    		}
	    		CallBackTools.onLoginCallBack(3000, "", "", "");
				return;
			}else{
		    	// Platform values 1 and 2 both start a recharge with serviceId "1" and isCanChange
		    	// false; any other platform does nothing.
		    	if (ret.platform == 1 && !loginType) {
					payYSDK(price,"1", false);
				}else if (ret.platform == 2 && !loginType) {
					payYSDK(price, "1", false);
				}
			}
	    }
	}
	
	/**
	 * 发起QQ登录 
	 */
	public static void loginQQYSDK() {
		// Set before either branch, so both the direct path and the later login callback see login
		// mode.
		loginType = true;
		System.out.println("调用QQ登录");
		ePlatform current = getPlatform();
		if (current == ePlatform.QQ) {
			letUserLogin();
			return;
		}else{
			YSDKApi.login(ePlatform.QQ);
		}
	}
	
	/**
	 * 发起微信登录
	 */
	public static void loginWXYSDK() {
		loginType = true;
		ePlatform current = getPlatform();
		if (current == ePlatform.WX) {
			System.out.println("已登录直接进入相应模块视图");
			letUserLogin();
			return;
		}else{
			System.out.println("调用微信登录");
			YSDKApi.login(ePlatform.WX);
		}
	}
	
	/**
	 * 调用内购进行qq充值
	 * @param mPrice 充值数额
	 * @param handler 接收支付结果的Handler
	 */
	public static void payQQYSDK(String mPrice,Handler handler){
		// The Handler and price are stored before logging in because letUserLogin reads them when
		// the login callback arrives.
		YSDKManager.callback = handler;
		price = mPrice;
		loginType = false;
		ePlatform current = getPlatform();
		if (current == ePlatform.QQ) {
			System.out.println("QQ已登录");
			letUserLogin();
		}else{
			System.out.println("QQ未登录调用登录api");
			YSDKApi.login(ePlatform.QQ);
		}
	}
	
	/**
	 * 调用米大师进行微信充值
	 */
	public static void payWXYSDK(String mPrice,Handler handler){
		callback = handler;
		price = mPrice;
		loginType = false;
		// The shared callback also gets the Handler so that login failures are reported;
		// getYsdkCallback returns null until initYSDK has created it.
		YSDKManager.getYsdkCallback().setHandler(callback);
		ePlatform current = getPlatform();
		if (current == ePlatform.WX) {
			letUserLogin();
		}else{
			YSDKApi.login(ePlatform.WX);
		}
	}
	
	/**
	 * 检查用户是否已经使用QQ或者微信登录过
	 * @return 有登录记录时返回对应平台;否则返回None
	 */
	public static ePlatform getPlatform() {

		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		// Only flag 0 counts as a login record; anything else gives None.
		if (ret.flag == 0) {
			return ePlatform.getEnum(ret.platform);
		}

		return ePlatform.None;
	}
	
	/**米大师购买道具
	 * @param price 			道具价格
	 * @param serviceId 业务ID标识
	 * @param isCanChange		传给YSDKApi.recharge的isCanChange参数
	 */
	public static void payYSDK(String price, String serviceId, boolean isCanChange) {
		// Loads the "sample_yuanbao" drawable and encodes it as PNG at quality 100 into the byte
		// array passed as appResData.
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), Resource.getDrawable(mContext, "sample_yuanbao"));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] appResData = baos.toByteArray();
		String ysdkExt = "ysdkExt";
		// The new YSDKCallback becomes the pay listener; its constructor also replaces the shared
		// static YSDKCallback.mActivity.
		YSDKApi.recharge(serviceId, price, isCanChange, appResData, ysdkExt, new YSDKCallback((Activity) mContext));
	}
	
	/**
	 * Activity的生命周期onCreate方法
	 * @param mActivity		当前的activity
	 */
	public static void onCreate(Activity mActivity) {
		YSDKApi.onCreate(mActivity);
	}
	
	/**
	 * Activity的生命周期onRestart方法
	 * @param mActivity		当前的activity
	 */
	public static void onRestart(Activity mActivity) {
		System.out.println("ysdk onresume");
		YSDKApi.onRestart(mActivity);
	}
	
	/**
	 * Activity的生命周期onResume方法
	 * @param mActivity			当前的activity
	 */
	public static void onResume(Activity mActivity) {
		YSDKApi.onResume(mActivity);
	}
	
	/**
	 * Activity的生命周期onPause方法
	 * @param mActivity			当前的activity
	 */
	public static void onPause(Activity mActivity) {
		YSDKApi.onPause(mActivity);
	}
	
	/**
	 * Activity的生命周期onStop方法
	 * @param mActivity			当前的activity
	 */
	public static void onStop(Activity mActivity) {
		YSDKApi.onStop(mActivity);
	}
	
	/**
	 * Activity的生命周期onDestroy方法
	 * @param mActivity			当前的activity
	 */
	public static void onDestroy(Activity mActivity) {
		YSDKApi.onDestroy(mActivity);
	}
	
	/**
	 * Activity的生命周期onActivityResult方法
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code, result code and data are passed to YSDK unchanged.
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * YSDK拉起自动登录
	 */
	public static void onNewIntent(Intent intent) {
		System.out.println("ysdk onNewIntent");
		// Any exception from handling the intent is ignored.
		try {
			YSDKApi.handleIntent(intent);
		} catch (Exception e) {
		}
	}
}
