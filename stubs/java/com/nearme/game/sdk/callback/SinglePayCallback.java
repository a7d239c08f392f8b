/*
 * Stand-in for Oppo's game center SDK: the result of a payment.
 */
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {
	void onSuccess(String resultMsg);

	void onFailure(String resultMsg, int resultCode);

	void onCallCarrierPay(PayInfo payInfo);
}
