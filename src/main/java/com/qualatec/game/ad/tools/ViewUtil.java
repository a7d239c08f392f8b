/*
 * Reports the screen size in pixels of an activity's default display. Both public getters share
 * one helper that fills a new DisplayMetrics on every call, so nothing is cached.
 */
package com.qualatec.game.ad.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ViewUtil {

	public static int getScreenWidth(Activity activity) {
		return metrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return metrics(activity).heightPixels;
	}

	private static DisplayMetrics metrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
