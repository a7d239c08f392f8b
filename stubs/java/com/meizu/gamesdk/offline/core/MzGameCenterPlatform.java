/*
 * Stand-in for Meizu's offline game SDK (MzGameCenterPlatform). A payment is reported as failed
 * (code 5) unless a test has set standin.StandIns to pay (code 0).
 */
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

import standin.StandIns;
import standin.Ui;

public class MzGameCenterPlatform {

	public static void init(Activity activity, String appId, String appKey) {
		Ui.log("MzGameCenterPlatform", "init " + appId);
	}

	public static void singlePay(Activity activity, final Bundle order, final MzPayListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				Bundle info = new Bundle();
				info.putString("orderId", order.getString("orderId"));
				listener.onPayResult(StandIns.paying() ? 0 : 5, info, StandIns.paying() ? "paid" : "not paid");
			}
		});
	}
}
