/*
 * Stand-in for iapppay's (AiBei) SDK (IAppPay). A payment is reported as failed (result 2)
 * unless a test has set standin.StandIns to pay (0, with the signed order as its signed result).
 */
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

import standin.StandIns;
import standin.Ui;

public class IAppPay {

	public static void init(Activity activity, int orientation, String appId) {
		Ui.log("IAppPay", "init " + appId);
	}

	public static void startPay(Activity activity, final String transdata, final IPayResultCallback callback) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					callback.onPayResult(0, transdata, "paid");
				} else {
					callback.onPayResult(2, null, "not paid");
				}
			}
		});
	}
}
