package com.qualatec.game.ad.tools;

import android.util.Log;

/**
 * The ad module's log.
 */
public class LogUtils {

	public static void i(String tag, Object msg) {
		// String.valueOf logs a null msg as "null".
		Log.i(tag, String.valueOf(msg));
	}
}
