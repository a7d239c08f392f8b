/*
 * Stand-in for Gionee's offline game SDK: the result of a payment.
 */
package com.gionee.game.offlinesdk;

public interface PayCallback {
	void onSuccess();

	void onFail(String errCode, String errDescription);
}
