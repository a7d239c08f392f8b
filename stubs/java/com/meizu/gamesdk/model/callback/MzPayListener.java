/*
 * Stand-in for Meizu's game SDK: the result of a payment.
 */
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
	void onPayResult(int code, Bundle info, String msg);
}
