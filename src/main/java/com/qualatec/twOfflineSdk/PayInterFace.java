/*
 * Abstract base for one payment channel. Subclasses supply the lifecycle hooks, login, pay,
 * gift-pack redemption, SDK init and the optional UI features, and each optional feature is paired
 * with an exist check that reports whether the channel offers it. The activity-result, new-intent
 * and special-callback hooks default to doing nothing, and user info upload has a shared default.
 */
package com.qualatec.twOfflineSdk;

import android.content.Context;
import android.content.Intent;

import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;
import com.tw.OnLinePaySdk.callback.TWCallback;
import com.tw.OnLinePaySdk.tools.SendUserInfoUtil;

public abstract class PayInterFace {
	
	/**
	 * The field is static, so one user id is shared by every channel instance. sendUserInfo reads
	 * it, and it stays null until something assigns it.
	 */
	public static String userId; //第三方登录用户的id
	
	private String appId;

	public void setAppId(String appId){
		this.appId = appId;
	}

	public abstract void onCreate(Context activity);

	public void onActivityResult(Context activity, int requestCode, int resultCode,
			Intent data){
	}

	public abstract void onRestart(Context activity);

	public abstract void onStop(Context activity);

	public abstract void onDestroy(Context activity);

	public void onNewIntent(Context activity, Intent intent){
	}

	public abstract void onResume(Context activity);

	public abstract void onStart(Context activity);

	public abstract void onPause(Context activity);
	
	public abstract boolean existFloatingWindow();

	public abstract void openFloatingWindow(Context activity, TWCallback callback);
	
	public abstract boolean existBbs();

	public abstract void openBbs(Context activity, TWCallback callback);
	
	public abstract boolean existUserCenter();

	public abstract void openUserCenter(Context activity, TWCallback callback);

	public abstract boolean existLogoutAccount();
	
	public abstract void logoutAccount(Context activity, TWCallback callback);

	public abstract boolean existDestroySDKWindow();
	
	public abstract void destroySDK(Context activity, TWCallback callback);
	
	public boolean existSendUserInfo(){
		return true;
	}

	/**
	 * Role info is sent only when CheckRoleInfo passes. appId is whatever setAppId stored, or null
	 * if setAppId was never called.
	 */
	public void sendUserInfo( Context activity, Intent data, TWCallback callback){
		SendUserInfoUtil sendUserInfoUtil = new SendUserInfoUtil();
		if(sendUserInfoUtil.CheckRoleInfo(activity, data, callback)){
			sendUserInfoUtil.SendUserInfo(activity, data, appId, userId);
		}
	}

	public abstract void redeemGiftPack(Context activity, Intent data, TWCallback callback);

	public abstract void pay(Context activity, Intent data, TWCallback callback);

	/**
	 * initialize the tw sdk
	 */
	public abstract void initSDK(Context activity, String appId, boolean isLandScape, TWCallback callback);

	/**
	 * initialize the tw sdk
	 */
	public void initSDK(Context activity, String appId, boolean isLandScape, TWCallback callback, ChannelSpecialCallback spCallback){
		// The special-channel callback is not used. This overload behaves exactly like the
		// four-argument initSDK unless a subclass overrides it.
		initSDK(activity, appId, isLandScape, callback);

	}

	public void channelSpecialCallback(Context activity, ChannelSpecialCallback spCallback){
	}

	public abstract void loginSDK(Context activity, TWCallback callback);
}
