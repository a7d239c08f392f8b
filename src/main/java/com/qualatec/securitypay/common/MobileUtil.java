package com.qualatec.securitypay.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;

/**
 * What the SDK needs to know of the app: its orientation, version and name.
 */
public class MobileUtil {

	/** As the settings' screenOrientation says; before they are read, as the screen is. */
	public static boolean isLandScape(Context context) {
		// Once the settings exist, they decide even if the device is turned.
		TwOfflineSettingBean setting = InitPayService.getInstance().twOfflineSetting;
		if (setting != null) {
			return setting.isLandScape();
		}
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** The app's version name, or "" when it cannot be read. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package gives ""; a null versionName is returned as it is.
			return "";
		}
	}

	public static String getApplicationName(Context context) {
		// loadLabel falls back to the package name when the app has no label.
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}
}
