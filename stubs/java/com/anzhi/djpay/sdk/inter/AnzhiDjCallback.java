/*
 * Stand-in for Anzhi's payment SDK: told the result of a payment, as JSON.
 */
package com.anzhi.djpay.sdk.inter;

public interface AnzhiDjCallback {
	void onCallback(int code, String result);
}
