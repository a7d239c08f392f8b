/*
 * Exposes the SDK to the game as static methods that pass each call straight to MobilePayerImpl.
 * When MobilePayerImpl throws, calls that return a value fall back to null or an empty string. The
 * storage, redeem and exit calls instead report a fixed error or exit code through their callback,
 * so the caller still gets an answer. init, login, loginWithoutUI and pay have no try block, so
 * their exceptions reach the caller.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.List;

/**
 * Static facade over MobilePayerImpl; most calls catch every exception so SDK faults are logged
 * instead of crashing the host game.
 */
public class TwOfflineSDK {

   

	/**
	 * There is no try block here. An exception from MobilePayerImpl.init propagates to the caller
	 * and nothing is logged here.
	 */
	public static void init(Activity activity, String appId, TwOfflineCallback callback){

		MobilePayerImpl.init(activity, appId, callback);
	}

	public static void login(Activity activity, TwOfflineCallback loginCallback){

		MobilePayerImpl.doLogin(activity, loginCallback);
	}

    public static void loginWithoutUI(Activity activity, TwOfflineCallback loginCallback, int loginType){

        MobilePayerImpl.doLoginWithoutUI(activity, loginCallback, loginType);
    }

	public static List<LoginTypeBean> getLoginTypeList(){

		// The list stays null if getLoginType throws, so callers must check for null before
		// iterating.
		List<LoginTypeBean> list = null;
		try{
			list = MobilePayerImpl.getLoginType();
		}catch(Exception e){
			Log.e("TwOfflineSDK", "do getLoginTypeList catched exception " + e.getMessage());
		}
		return list;
	}

	public static void pay(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback){

		// Like init and login, pay has no catch. A failure in MobilePayerImpl.pay surfaces as an
		// exception rather than as a callback result.
		MobilePayerImpl.pay(payCode, orderNumber, activity, callback);
	}

    public static void destory(Activity activity, TwOfflineCallback callback){

    	// The bean is only used on the failure path. If twExit throws, the callback gets eventCode
    	// 4 with code 5000, the code MainActivity treats as a confirmed exit. As a result, an SDK
    	// fault during exit is handled as the user exiting.
    	ExitResultBean exitResultBean = new ExitResultBean();
    	try {
			MobilePayerImpl.twExit(activity, callback);

		}
    	catch (Exception e) {
    		exitResultBean.code = 5000;
    		callback.onResponse(4, Tools.ToJson(exitResultBean));
            Log.e("TwOfflineSDK", "do destory catched exception " + e.getMessage());
        }
	}

	public static void onResume(Activity activity){

    	try {
			// Each lifecycle hook below logs and swallows any exception, so a failing SDK hook
			// never interrupts the Activity's own lifecycle call.
			MobilePayerImpl.onResume(activity);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onResume catched exception " + e.getMessage());
        }
	}

	public static void onPause(Activity activity){

    	try {
			MobilePayerImpl.onPause(activity);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onPause catched exception " + e.getMessage());
        }
	}

	public static void onStop(Activity activity){

    	try {
			MobilePayerImpl.onStop(activity);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onStop catched exception " + e.getMessage());
        }
	}

	public static void onDestroy(Activity activity){

    	try {
			MobilePayerImpl.onDestroy(activity);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onDestroy catched exception " + e.getMessage());
        }
	}

	public static void onRestart(Activity activity){

    	try {
			MobilePayerImpl.onRestart(activity);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onRestart catched exception " + e.getMessage());
        }
	}

	public static void onStart(Activity activity){

    	try {
			MobilePayerImpl.onStart(activity);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onStart catched exception " + e.getMessage());
        }
	}

	public static void onCreate(Activity activity){

    	try {
			MobilePayerImpl.onCreate(activity);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onCreate catched exception " + e.getMessage());
        }
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data){

    	try {
			MobilePayerImpl.onActivityResult(requestCode, resultCode, data);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onActivityResult catched exception " + e.getMessage());
        }
	}

	public static void onNewIntent(Intent intent){

		// A null intent is logged and dropped before it reaches MobilePayerImpl.
		if(intent == null){
            Log.e("TwOfflineSDK", "intent is null ");
            return;
		}
    	try {
			MobilePayerImpl.onNewIntent(intent);
		}
    	catch (Exception e) {
            Log.e("TwOfflineSDK", "do onNewIntent catched exception " + e.getMessage());
        }
	}

	/**
	 * @return json
	 */
	public static String getDeclareMsg(){

		// On failure this returns an empty string, not null. A caller that parses it as JSON gets
		// a parse error rather than a NullPointerException.
		String msg = "";
		try{
			msg = MobilePayerImpl.getDeclareMsg();
		}catch(Exception e){
			Log.e("TwOfflineSDK", "do getDeclareMsg catched exception " + e.getMessage());

		}
		return msg;
	}

	/**
	 * @param payCode
	 * @return Goods
	 */
	public static Goods getGoodsById(String payCode){

		// The result stays null when the lookup throws, so callers should check it before use.
		Goods good = null;
		try{
			good = MobilePayerImpl.getGoodById(payCode);
		}catch(Exception e){
			Log.e("TwOfflineSDK", "do getGoodsById catched exception " + e.getMessage());
		}
		return good;
	}

	/**
	 * @param key, value, callback
	 */
	public static void set(String key, String value, TwStorageSetCallBack callback) {
		try {
			MobilePayerImpl.set(key, value, callback);
		} catch (Exception e) {
			Log.e("TwOfflineSDK", "do set catched exception " + e.getMessage());
			// Any exception thrown by set is reported as error code 1005. get reports the same
			// code, so the code alone does not tell the two calls apart.
			callback.onError(key, 1005);
		}
	}
	
	/**
	 * @param keyName, callback
	 */
	public static void get(String keyName, TwStorageGetCallBack callback) {
		try {
			MobilePayerImpl.get(keyName, callback);
		} catch (Exception e) {
			Log.e("TwOfflineSDK", "do get catched exception " + e.getMessage());
			callback.onError(keyName, 1005);
		}
	}

    /**
     * 兑换码功能
     * @param code
     * @param redeemCallback
     */
    public static  void  redeemCode(String code,TwRedeemCallback redeemCallback)
    {
        try
        {
            MobilePayerImpl.redeemCode(code,redeemCallback);
        }
        catch (Exception e)
        {
            Log.e("TwOfflineSDK", "do redeemCode catched exception " + e.getMessage());
            // A thrown exception is reported as error 10061 with the message Unknown, so the
            // redeem callback handles it like any other failure.
            redeemCallback.onError(10061,"Unknown");
        }
    }
}
