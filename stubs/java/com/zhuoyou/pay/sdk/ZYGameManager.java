/*
 * Stand-in for Zhuoyi's pay SDK (ZYGameManager). A payment is reported as failed unless a test
 * has set standin.StandIns to pay.
 */
package com.zhuoyou.pay.sdk;

import android.app.Activity;

import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import standin.StandIns;
import standin.Ui;

public class ZYGameManager {

	public static void init(Activity activity, final ZYInitListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				listener.iniSuccess();
			}
		});
	}

	public static void pay(final PayParams params, Activity activity, final ZYRechargeListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					listener.success(params, "zy" + params.getOrderId());
				} else {
					listener.fail(params, "not paid");
				}
			}
		});
	}
}
