/*
 * Stand-in for China Mobile's cmnpay SDK (Payment). A purchase is reported as failed unless a
 * test has set standin.StandIns to pay.
 */
package com.cmnpay.api;

import android.app.Activity;

import standin.StandIns;
import standin.Ui;

public class Payment {

	public static void init(Activity activity) {
		Ui.log("Payment", "init");
	}

	public static void buy(final String itemCode, String count, final PaymentCallback callback) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					callback.onBuyProductOK(itemCode);
				} else {
					callback.onBuyProductFailed(itemCode, -1, "not paid");
				}
			}
		});
	}
}
