/*
 * Stand-in for Alipay's app (PayTask): reports the order as not paid (status 4000) unless a test
 * has set standin.StandIns to pay (status 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import standin.StandIns;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once; Alipay's blocks until the user has paid or left.
	 */
	public String pay(String orderInfo) {
		String status = StandIns.paying() ? "9000" : "4000";
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}
}
