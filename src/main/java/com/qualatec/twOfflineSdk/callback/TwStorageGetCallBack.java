package com.qualatec.twOfflineSdk.callback;

/**
 * Result of reading a key from the cloud: error 1001 not found, 1002 bad arguments, 1005 failure.
 */
public interface TwStorageGetCallBack {
	String onSuccess(String key, String value);

	/**
	 * key is passed back so one callback can serve several reads.
	 */
	String onError(String key, int errorCode);
}
