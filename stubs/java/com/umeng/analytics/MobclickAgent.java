/*
 * Stand-in for Umeng's analytics: logs the online-config update, and fetches nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
		Log.i("Umeng", "updateOnlineConfig");
	}
}
