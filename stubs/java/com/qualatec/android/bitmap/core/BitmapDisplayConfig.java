/*
 * Replacement for the repackaged open-source Android library com.qualatec.android (not served by
 * any registry): the members the ad module calls, written from its callers, on the platform and
 * HttpURLConnection.
 */
package com.qualatec.android.bitmap.core;

/** How a loaded image is shown: its loading and failure images. */
public class BitmapDisplayConfig {
	private int loadingImage;
	private int loadfailImage;

	public int getLoadingImage() {
		return loadingImage;
	}

	public void setLoadingImage(int loadingImage) {
		this.loadingImage = loadingImage;
	}

	public int getLoadfailImage() {
		return loadfailImage;
	}

	public void setLoadfailImage(int loadfailImage) {
		this.loadfailImage = loadfailImage;
	}
}
