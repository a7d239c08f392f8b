/*
 * Stand-in for Xiaomi's WeChat pay SDK: the result of a payment.
 */
package com.xiaomi.gamecenter.wxwap;

public interface PayResultCallback {
	void onSuccess(String message);

	void onError(int code, String message);
}
