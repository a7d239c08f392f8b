/*
 * Stand-in for Xiaomi's WeChat pay SDK (HyWxWapPay). A payment is reported as failed unless a
 * test has set standin.StandIns to pay.
 */
package com.xiaomi.gamecenter.wxwap;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;

import standin.StandIns;
import standin.Ui;

public class HyWxWapPay {
	private static HyWxWapPay instance;

	public static void init(Context context, String appId, String appSign) {
		instance = new HyWxWapPay();
	}

	public static HyWxWapPay getInstance() {
		return instance;
	}

	public void pay(Activity activity, final WxRepeatPurchase purchase, final PayResultCallback callback) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					callback.onSuccess("paid " + purchase.getCpOrderId());
				} else {
					callback.onError(-1, "not paid");
				}
			}
		});
	}
}
