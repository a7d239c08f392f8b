package com.qualatec.game.ad.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What a tap on an ad does, and doing it.
 */
public class AdUtils {
	public static final int DOWNLOAD = 0;
	public static final int BROWSER = 1;
	public static final int OPEN_APP = 2;

	/**
	 * OPEN_APP when the ad names an app that is installed, else DOWNLOAD when it offers one, else
	 * BROWSER when it has a page; -1 when it leads nowhere.
	 */
	public static int getAdClickAction(Context context, String url, String openappurl, String downappurl) {
		// Order matters: an installed app wins over a download, and a download wins over a page.
		// openappurl is read as a package name.
		if (notEmpty(openappurl) && context.getPackageManager().getLaunchIntentForPackage(openappurl) != null) {
			return OPEN_APP;
		}
		if (notEmpty(downappurl)) {
			return DOWNLOAD;
		}
		if (notEmpty(url)) {
			return BROWSER;
		}
		// Reached when all three are null or "".
		return -1;
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-Activity context start the browser.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the app of the package; nothing when it is not installed. */
	public static void openApp(Context context, String packageName) {
		// null when the package is not installed.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
