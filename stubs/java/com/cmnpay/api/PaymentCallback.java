/*
 * Stand-in for China Mobile's cmnpay SDK: the callback of Payment.buy.
 */
package com.cmnpay.api;

public interface PaymentCallback {
	void onBuyProductOK(String itemCode);

	void onBuyProductFailed(String itemCode, int errCode, String errMsg);

	void onProductOrderOK(String itemCode);

	void onProductOrderFail(String itemCode, int errCode, String errMsg);
}
