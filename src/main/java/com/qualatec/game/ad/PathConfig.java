package com.qualatec.game.ad;

import android.os.Environment;

import java.io.File;

/**
 * Where the ad module keeps ad images and downloaded apps on the SD card.
 */
public class PathConfig {
	/**
	 * Computed once, when the class loads. Both paths end with a separator, so a file name can be
	 * appended directly.
	 */
	private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "qualatec" + File.separator + "ad" + File.separator;

	public static String getServiceImagePath() {
		return ROOT + "image" + File.separator;
	}

	public static String getServiceDownPath() {
		return ROOT + "download" + File.separator;
	}
}
