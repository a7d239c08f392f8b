/*
 * Stand-in for Anzhi's payment SDK. A payment is reported as not made (code 0 in the result)
 * unless a test has set standin.StandIns to pay (code 1).
 */
package com.anzhi.djpay.sdk;

import android.app.Activity;

import com.anzhi.djpay.sdk.inter.AnzhiDjCallback;
import com.anzhi.djpay.sdk.item.CPDJInfo;

import org.json.JSONObject;

import standin.StandIns;
import standin.Ui;

public class AnzhidjPay {
	private static AnzhidjPay instance;
	private AnzhiDjCallback callback;

	public static AnzhidjPay getInstance() {
		if (instance == null) {
			instance = new AnzhidjPay();
		}
		return instance;
	}

	public void azinitSDK(Activity activity, CPDJInfo info, AnzhiDjCallback callback) {
		this.callback = callback;
	}

	public void pay(Activity activity, String productName, float price, String cpOrder, String cpInfo) {
		final JSONObject result = new JSONObject();
		try {
			result.put("code", StandIns.paying() ? 1 : 0);
			result.put("cpOrderId", cpOrder);
			result.put("price", price);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Ui.post(new Runnable() {
			public void run() {
				callback.onCallback(0, result.toString());
			}
		});
	}
}
