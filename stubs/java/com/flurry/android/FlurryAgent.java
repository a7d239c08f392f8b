/*
 * Stand-in for Flurry's analytics: keeps and logs every event it is given, and sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	/** Every event received, as "name(args)". */
	public static final List<String> EVENTS = new ArrayList<String>();

	private static void record(String event) {
		EVENTS.add(event);
		Log.i("Flurry", event);
	}

	public static void init(Context context, String apiKey) {
		record("init(" + apiKey + ")");
	}

	public static void setVersionName(String versionName) {
		record("setVersionName(" + versionName + ")");
	}

	public static void logEvent(String event, Map<String, String> params) {
		record("logEvent(" + event + ", " + params + ")");
	}

	public static void onStartSession(Context context) {
		record("onStartSession");
	}

	public static void onEndSession(Context context) {
		record("onEndSession");
	}
}
