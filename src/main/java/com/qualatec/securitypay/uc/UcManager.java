/*
 * Routes the UC channel's init, payment and exit through the SDKCore library and maps its
 * callbacks onto the SDK's result codes. Payment outcomes go to a Handler through
 * RequestHelper.sendMessage as 9999, 2000 or 1000. Exit outcomes go to a TwOfflineCallback as
 * event 4 carrying an ExitResultBean. The lifecycle methods only log and do not call SDKCore.
 */
package com.qualatec.securitypay.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

/**
 * The UC channel (TwUcOpened on the UC channel): the UC SDK takes init, every payment and exit.
 */
public class UcManager {
	/** The UC SDK's error code for a payment the user cancelled. */
	private static final int CANCELLED = -500;

	/**
	 * The app id and key reach SDKCore in a Bundle under the keys app_id and app_key.
	 */
	public static void init(Activity activity, String appId, String appKey) {
		Bundle params = new Bundle();
		params.putString("app_id", appId);
		params.putString("app_key", appKey);
		SDKCore.initSDK(activity, params);
	}

	/** Pays code (the carrier's code of the goods) through UC; 9999, 2000 or 1000. */
	public static void pay(final Activity activity, String orderNumber, String appName, String goodsName,
			String money, String code, final Handler callback) {
		// The order travels as Intent extras, and money and code are passed as strings without
		// checks.
		Intent payIntent = new Intent();
		payIntent.putExtra("cp_order_id", orderNumber);
		payIntent.putExtra("app_name", appName);
		payIntent.putExtra("product_name", goodsName);
		payIntent.putExtra("amount", money);
		payIntent.putExtra("pay_code", code);
		SDKCore.pay(activity, payIntent, new SDKCallbackListener() {
			@Override
			public void onSuccessful(int status, String data) {
				RequestHelper.sendMessage(callback, 9999, Resource.getString(activity, "tw_paying_success"));
			}

			@Override
			public void onError(int errorCode, String msg) {
				// Only CANCELLED counts as a cancel; any other error code, for example -1, is
				// reported as failure 1000.
				if (errorCode == CANCELLED) {
					RequestHelper.sendMessage(callback, 2000, Resource.getString(activity, "tw_paying_canceled"));
				} else {
					RequestHelper.sendMessage(callback, 1000, Resource.getString(activity, "tw_paying_failed"));
				}
			}
		});
	}

	/** Asks through UC's exit; event 4 with 5000 to quit or 5001 to stay. */
	public static void ucExit(final Activity activity, final ExitResultBean exitResultBean, final TwOfflineCallback callback) {
		SDKCore.exitSDK(activity, new SDKCallbackListener() {
			@Override
			public void onSuccessful(int status, String data) {
				exitResultBean.code = 5000;
				// The activity is finished before the callback runs, so on a quit the callback
				// sees an activity that is already finishing.
				activity.finish();
				callback.onResponse(4, Tools.ToJson(exitResultBean));
			}

			@Override
			public void onError(int errorCode, String msg) {
				// Any error from exitSDK, not only a user's cancel, is reported as 5001 and leaves
				// the activity running.
				exitResultBean.code = 5001;
				callback.onResponse(4, Tools.ToJson(exitResultBean));
			}
		});
	}

	public static void onResume(Activity activity) {
		LogUtils.i("UC onResume " + activity);
	}

	public static void onPause(Activity activity) {
		LogUtils.i("UC onPause " + activity);
	}

	public static void onStop(Activity activity) {
		LogUtils.i("UC onStop " + activity);
	}

	public static void onDestroy(Activity activity) {
		LogUtils.i("UC onDestroy " + activity);
	}

	public static void onRestart(Activity activity) {
		LogUtils.i("UC onRestart " + activity);
	}

	public static void onStart(Activity activity) {
		LogUtils.i("UC onStart " + activity);
	}

	public static void onNewIntent(Activity activity) {
		LogUtils.i("UC onNewIntent " + activity);
	}
}
