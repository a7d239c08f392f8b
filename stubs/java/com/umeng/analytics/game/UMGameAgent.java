/*
 * Stand-in for Umeng's game analytics: logs the sessions, and sends nothing.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

	public static void init(Context context) {
		Log.i("Umeng", "init");
	}

	public static void onResume(Context context) {
		Log.i("Umeng", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("Umeng", "onPause");
	}
}
