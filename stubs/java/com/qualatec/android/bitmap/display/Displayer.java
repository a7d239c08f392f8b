/*
 * Replacement for the repackaged open-source Android library com.qualatec.android (not served by
 * any registry): the members the ad module calls, written from its callers, on the platform and
 * HttpURLConnection.
 */
package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import com.qualatec.android.bitmap.core.BitmapDisplayConfig;

/** Shows a loaded image, or the failure image, on a view. */
public interface Displayer {
	void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config);

	void loadFailDisplay(View imageView, Bitmap bitmap);
}
