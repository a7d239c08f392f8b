/*
 * Pays an order through Alipay in three steps. pay checks that the Alipay SDK is present and sends
 * the Des-encrypted order JSON to the pay server. payOrder decrypts the reply and hands its
 * orderInfo to PayTask on a worker thread. alixHandler reads the result status and reports it to
 * the caller's handler as 9999, 2000 or 1000. The activity and callback fields hold the latest pay
 * call's values and are read when the result arrives.
 */
package com.qualatec.securitypay.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.qualatec.securitypay.PayConstant;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.util.AlixId;

import org.json.JSONObject;

/**
 * Alipay: the order goes to the pay server (CreatePayMessageRequest), whose reply carries the
 * signed order info that Alipay's app then pays. Result status 9000 is paid, 6001 cancelled.
 */
public class AliPayer {
	private Activity activity;
	private Handler callback;

	private final Handler alixHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != AlixId.RQF_PAY) {
				return;
			}
			// msg.obj goes through String.valueOf, so a null result becomes "null", has no status
			// and lands in the failure branch.
			String status = resultStatus(String.valueOf(msg.obj));
			if ("9000".equals(status)) {
				RequestHelper.sendMessage(callback, 9999, Resource.getString(activity, "tw_paying_success"));
			} else if ("6001".equals(status)) {
				RequestHelper.sendMessage(callback, 2000, Resource.getString(activity, "tw_paying_canceled"));
			} else {
				RequestHelper.sendMessage(callback, 1000, Resource.getString(activity, "tw_paying_failed"));
			}
		}
	};

	public void pay(String json, Activity activity, Handler callback) {
		this.activity = activity;
		this.callback = callback;
		try {
			// Probing the class here lets a build without the Alipay SDK report a message instead
			// of failing later at PayTask.
			Class.forName("com.alipay.sdk.app.PayTask");
		} catch (ClassNotFoundException e) {
			RequestHelper.sendMessage(callback, 1000, Resource.getString(activity, "tw_err_alipay_notexist"));
			return;
		}
		try {
			new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String returnObject) {
					payOrder(returnObject);
				}
			}, Des.encryption(json)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.CreatePayMessageRequest_flag);
		} catch (Exception e) {
			RequestHelper.sendMessage(callback, 1000, Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
		}
	}

	/** Pays the server's order through Alipay's app, off the UI thread. */
	private void payOrder(String returnObject) {
		final String orderInfo;
		try {
			JSONObject reply = new JSONObject(Des.decrypt(returnObject));
			// A resultCode other than "0000" is thrown so that it joins decryption and parsing
			// failures in the network-error report below.
			if (!"0000".equals(reply.getString("resultCode"))) {
				throw new Exception(reply.toString());
			}
			orderInfo = reply.getString("orderInfo");
		} catch (Exception e) {
			RequestHelper.sendMessage(callback, 1000, Resource.getString(activity, "tw_err_network"));
			return;
		}
		// The result comes back through alixHandler rather than as a return value, since the
		// payment runs on this new thread.
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				alixHandler.obtainMessage(AlixId.RQF_PAY, result).sendToTarget();
			}
		}.start();
	}

	/** The resultStatus of Alipay's result "resultStatus={9000};memo={...};result={...}". */
	private static String resultStatus(String result) {
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				// Example: the part "resultStatus={6001}" yields "6001". With no such part the
				// method returns "", which the handler treats as a failure.
				return part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
		return "";
	}
}
