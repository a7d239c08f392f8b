/*
 * Stand-in for Zhuoyi's pay SDK (ZYGameManager). A payment is reported as failed before init, and
 * unless a test has set standin.StandIns to pay.
 */
package com.zhuoyou.pay.sdk;

import android.app.Activity;

import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import standin.StandIns;
import standin.Ui;

public class ZYGameManager {
	private static boolean inited;

	public static void init(Activity activity, final ZYInitListener listener) {
		inited = true;
		Ui.post(new Runnable() {
			public void run() {
				listener.iniSuccess();
			}
		});
	}

	public static void pay(final PayParams params, Activity activity, final ZYRechargeListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				if (!inited) {
					listener.fail(params, "not initialised");
				} else if (StandIns.paying()) {
					listener.success(params, "zy" + params.getOrderId());
				} else {
					listener.fail(params, "not paid");
				}
			}
		});
	}
}
