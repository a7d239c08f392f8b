package com.qualatec.twOfflineSdk.tools;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class LogUtils {
	/**
	 * Filter logcat on this tag to see all SDK output.
	 */
	private static final String TAG = "TwOfflineSDK";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
