package com.qualatec.twOfflineSdk.callback;

/**
 * Result of storing a key in the cloud: error 1002 bad arguments, 1005 failure.
 */
public interface TwStorageSetCallBack {
	String onSuccess(String key);

	String onError(String key, int errorCode);

	/**
	 * Both values for the key are passed so the receiver can pick which to keep.
	 */
	String onConflict(String key, String localValue, String cloudValue);
}
