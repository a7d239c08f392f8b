/*
 * Stand-in for Changba's SSO SDK: the result of a payment.
 */
package com.changba.callback;

public interface PaymentListener {
	void onSuccess();

	void onError(String error);
}
