package com.qualatec.securitypay.common;

/**
 * Receives the server's reply of an HttpAsyncTask request on the UI thread (null when there is none).
 */
public interface TwCallback {
	/**
	 * Runs on the UI thread, so long work here blocks it.
	 */
	void responseData(String returnObject);
}
