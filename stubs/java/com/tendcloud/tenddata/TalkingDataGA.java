/*
 * Stand-in for TalkingData's game analytics: keeps and logs every event it is given, in order,
 * and sends nothing.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataGA {
	/** Every event received, as "name(args)". */
	public static final List<String> EVENTS = new ArrayList<String>();

	static void record(String event) {
		EVENTS.add(event);
		Log.i("TalkingData", event);
	}

	/** The device's id: its Android id. */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onResume(Activity activity) {
		record("onResume(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onPause(Activity activity) {
		record("onPause(" + activity.getClass().getSimpleName() + ")");
	}
}
