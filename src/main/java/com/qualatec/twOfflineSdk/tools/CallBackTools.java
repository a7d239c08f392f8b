/*
 * Holds the SDK's shared callbacks and login dialog in static fields, so that code which registers
 * them and code which fires them need not hold references to each other. Each setter replaces the
 * previous value, and the getters return whatever was set last, which may be null. onLoginCallBack
 * builds a LoginResultBean from its arguments and sends it as JSON to the registered login
 * callback. setLoginCallback must therefore run before a login result arrives.
 */
package com.qualatec.twOfflineSdk.tools;

import com.qualatec.securitypay.ui.TwLoginDialog;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

public class CallBackTools {

	/**
	 * A single static slot shared by all callers, so the most recent setTwLoginDialog call decides
	 * which dialog every getter sees.
	 */
	private static TwLoginDialog twLoginDialog;

	public static TwLoginDialog getTwLoginDialog() {
		return twLoginDialog;
	}

	public static void setTwLoginDialog(TwLoginDialog twLoginDialog) {
		CallBackTools.twLoginDialog = twLoginDialog;
	}

	// 初始化回调
	private static TwOfflineCallback initCallback;

	public static TwOfflineCallback getInitCallback() {
		return initCallback;
	}

	public static void setInitCallback(TwOfflineCallback initCallback) {
		CallBackTools.initCallback = initCallback;
	}

	// 登录回调
	private static TwOfflineCallback loginCallback;

	public static TwOfflineCallback getLoginCallback() {
		return loginCallback;
	}

	public static void setLoginCallback(TwOfflineCallback loginCallback) {
		CallBackTools.loginCallback = loginCallback;
	}

	// 支付回调
	private static TwOfflineCallback payCallback;

	public static TwOfflineCallback getPayCallback() {
		return payCallback;
	}

	public static void setPayCallback(TwOfflineCallback payCallback) {
		CallBackTools.payCallback = payCallback;
	}

	// 退出回调
	private static TwOfflineCallback exitCallback;

	public static TwOfflineCallback getExitCallback() {
		return exitCallback;
	}

	public static void setExitCallback(TwOfflineCallback exitCallback) {
		CallBackTools.exitCallback = exitCallback;
	}

	/**
	 * 登录成功后返回
	 * 
	 * @param code
	 *            成功标识
	 * @param userId
	 *            获取到的userId
	 * @param nickName
	 *            用户昵称
	 * @param token
	 *            获取到的token
	 */
	public static void onLoginCallBack(int code, String userId,
			String nickName, String token) {
		// With no callback registered, the result is only logged as a warning and then dropped,
		// not queued for later delivery.
		if (loginCallback != null) {
			LoginResultBean loginResultBean = new LoginResultBean();
			loginResultBean.code = code;
			loginResultBean.userId = userId;
			loginResultBean.nickName = nickName;
			loginResultBean.token = token;

			// The fixed first argument 2 goes along with the JSON form of the bean, which carries
			// the code, userId, nickName and token set just above.
			loginCallback.onResponse(2,
					Tools.ToJson(loginResultBean));
		} else {
			LogUtils.w("loginCallBack is null");
		}

	}
}
