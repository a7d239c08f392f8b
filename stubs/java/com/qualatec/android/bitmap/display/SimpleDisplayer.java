/*
 * Replacement for the repackaged open-source Android library com.qualatec.android (not served by
 * any registry): the members the ad module calls, written from its callers, on the platform and
 * HttpURLConnection.
 */
package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.qualatec.android.bitmap.core.BitmapDisplayConfig;

/** Sets the image of an ImageView, or the background of another view. */
public class SimpleDisplayer implements Displayer {

	/**
	 * Ignores config here; the library's version animates as config asks.
	 */
	public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
		show(imageView, bitmap);
	}

	public void loadFailDisplay(View imageView, Bitmap bitmap) {
		show(imageView, bitmap);
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else if (view != null) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
