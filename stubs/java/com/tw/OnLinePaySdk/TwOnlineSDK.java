/*
 * Stand-in for the maker's online pay SDK (TwOnlineSDK). Login signs in a user whose id is
 * derived from the app id (code "1"), unless a test has made standin.StandIns refuse (code "0");
 * an order is reported as failed (code "2") unless a test has set standin.StandIns to pay ("1").
 */
package com.tw.OnLinePaySdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;
import com.tw.OnLinePaySdk.callback.TWCallback;

import standin.StandIns;
import standin.Ui;

public class TwOnlineSDK {
	private static String appId;

	public static void initSDK(Activity activity, String id, boolean isLandScape, TWCallback callback,
			ChannelSpecialCallback special) {
		appId = id;
	}

	public static void loginSDK(Context context, final TWCallback callback) {
		final String answer = StandIns.refusingSignIn() ? "{\"code\":\"0\"}"
				: "{\"code\":\"1\",\"userId\":\"tw" + Math.abs(String.valueOf(appId).hashCode())
						+ "\",\"nickName\":\"player\",\"token\":\"token" + appId + "\"}";
		Ui.post(new Runnable() {
			public void run() {
				callback.responseData(2, answer);
			}
		});
	}

	public static void pay(Context context, final Intent data, final TWCallback callback) {
		Ui.post(new Runnable() {
			public void run() {
				callback.responseData(3, "{\"code\":\"" + (StandIns.paying() ? 1 : 2) + "\",\"orderSerial\":\""
						+ data.getStringExtra(PayKey.OrderSerial) + "\"}");
			}
		});
	}

	public static void destroySDK(Context context, TWCallback callback) {
		Ui.log("TwOnlineSDK", "destroySDK");
	}

	public static void onDestroy(Activity activity) {
		Ui.log("TwOnlineSDK", "onDestroy");
	}
}
