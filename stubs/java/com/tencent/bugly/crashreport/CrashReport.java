/*
 * Stand-in for Tencent Bugly's crash reporting: logs that it was started, and sends nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean debug) {
		Log.i("Bugly", "initCrashReport(" + appId + ", " + debug + ")");
	}
}
