package com.qualatec.twOfflineSdk.callback;

/**
 * Receives every SDK result: event 1 init, 2 login, 3 pay, 4 exit; result is the JSON of a result bean.
 */
public interface TwOfflineCallback {
	/**
	 * result is JSON text, so the receiver parses it by eventCode.
	 */
	void onResponse(int eventCode, String result);
}
