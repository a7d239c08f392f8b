/*
 * Stand-in for Unicom's billing SDK (Utils). A payment is reported as failed (flag 2) unless a
 * test has set standin.StandIns to pay (flag 1).
 */
package com.unicom.dcLoader;

import android.content.Context;

import standin.StandIns;
import standin.Ui;

public class Utils {
	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					listener.PayResult(payCode, 1, 0, "支付成功");
				} else {
					listener.PayResult(payCode, 2, 0, "支付失败");
				}
			}
		});
	}

	public void onPause(Context context) {
		Ui.log("Utils", "onPause");
	}

	public void onResume(Context context) {
		Ui.log("Utils", "onResume");
	}

	public void MoreGame(Context context) {
		Ui.log("Utils", "MoreGame");
	}
}
