/*
 * Puts the EgamePay, EgameAgent and CheckTool libraries behind a mix of static and instance calls.
 * init starts billing, pay turns an order JSON into EgamePay parameters and passes the listener's
 * outcome to a Handler through RequestHelper.sendMessage, and ctccExit turns the exit dialog's two
 * answers into an ExitResultBean sent to a TwOfflineCallback. pay is the only instance method, and
 * it keeps the caller's Handler in a field that its listener reads later.
 */
package com.qualatec.securitypay.ctpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * China Telecom's billing (the Egame SDK), as CMPayer is China Mobile's: init, pay, exit, more
 * games and the lifecycle calls.
 */
public class CTPayer {
	/**
	 * Each pay call sets this before EgamePay.pay runs, and the listener reads it when it fires,
	 * so a result goes to the Handler of the latest pay.
	 */
	private Handler callHandler;

	/** Starts the SDK; false when it is not in the app or fails. */
	public static boolean init(Activity activity) {
		// Catching Throwable also covers link errors, so an app shipped without the library gets
		// false instead of a crash.
		try {
			EgamePay.init(activity);
			return true;
		} catch (Throwable e) {
			LogUtils.i("China Telecom SDK init failed: " + e);
			return false;
		}
	}

	/** Pays the order (JSON: feeName, feeCode, tip, okInfo, isRepeat, telecom_cpId) and reports 9999, 1000 or 2000. */
	public void pay(String strOrderInfo, Activity activity, Handler callback) {
		// Missing input returns without any message, so the Handler hears nothing.
		if (strOrderInfo == null || activity == null || callback == null) {
			return;
		}
		callHandler = callback;
		HashMap<String, String> payParams = new HashMap<String, String>();
		try {
			JSONObject order = new JSONObject(strOrderInfo);
			// feeCode is required because getString throws when it is absent, which lands in the
			// invalid-payinfo branch; feeName uses optString and falls back to an empty string.
			payParams.put(EgamePay.PAY_PARAMS_KEY_TOOLS_ALIAS, order.getString("feeCode"));
			payParams.put(EgamePay.PAY_PARAMS_KEY_TOOLS_DESC, order.optString("feeName"));
		} catch (JSONException e) {
			RequestHelper.sendMessage(callback, 1000, Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
			return;
		}
		final Context context = activity;
		EgamePay.pay(activity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				RequestHelper.sendMessage(callHandler, 9999, Resource.getString(context, "tw_paying_success"));
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				// errorInt is dropped, and every failure reaches the Handler as 1000.
				RequestHelper.sendMessage(callHandler, 1000, Resource.getString(context, "tw_paying_failed"));
			}

			@Override
			public void payCancel(Map<String, String> params) {
				RequestHelper.sendMessage(callHandler, 2000, Resource.getString(context, "tw_paying_canceled"));
			}
		});
	}

	/** Asks through the SDK's exit dialog; event 4 with 5000 to quit or 5001 to stay. */
	public static void ctccExit(Activity activity, final TwOfflineCallback callback) {
		CheckTool.exit(activity, new ExitCallBack() {
			@Override
			public void exit() {
				respond(callback, 5000);
			}

			@Override
			public void cancel() {
				respond(callback, 5001);
			}
		});
	}

	private static void respond(TwOfflineCallback callback, int code) {
		ExitResultBean exitResultBean = new ExitResultBean();
		exitResultBean.code = code;
		callback.onResponse(4, Tools.ToJson(exitResultBean));
	}

	public static void ctccViewMoreGames(Context context) {
		CheckTool.more(context);
	}

	public static void onResume(Activity activity) {
		EgameAgent.onResume(activity);
	}

	public static void onPause(Activity activity) {
		EgameAgent.onPause(activity);
	}
}
