/*
 * Stand-in for iapppay's (AiBei) SDK: the result of a payment.
 */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
