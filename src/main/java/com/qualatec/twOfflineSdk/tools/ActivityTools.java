package com.qualatec.twOfflineSdk.tools;

import android.app.Activity;

/**
 * Keeps the game's activity that init was given, for the parts of the SDK that have none.
 */
public class ActivityTools {
	/**
	 * Static, so it outlives the activity; set again when the activity is recreated.
	 */
	private static Activity mainActivity;

	public static void setMainActivity(Activity activity) {
		mainActivity = activity;
	}

	public static Activity getMainActivity() {
		// Null until setMainActivity has been called.
		return mainActivity;
	}
}
