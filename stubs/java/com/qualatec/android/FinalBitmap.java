/*
 * Replacement for the repackaged open-source Android library com.qualatec.android (not served by
 * any registry): the members the ad module calls, written from its callers, on the platform and
 * HttpURLConnection.
 */
package com.qualatec.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qualatec.android.bitmap.core.BitmapDisplayConfig;
import com.qualatec.android.bitmap.display.Displayer;
import com.qualatec.android.bitmap.display.SimpleDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows images from URLs on views: from memory, from the disk cache, or loaded off the main thread;
 * a resource id (as text) shows that resource.
 */
public class FinalBitmap {
	private static FinalBitmap instance;

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();
	private Displayer displayer = new SimpleDisplayer();
	private String diskCachePath;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap(context);
		}
		return instance;
	}

	public FinalBitmap configDisplayer(Displayer displayer) {
		this.displayer = displayer;
		return this;
	}

	public FinalBitmap configDiskCachePath(String path) {
		this.diskCachePath = path;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		config.setLoadingImage(resId);
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		config.setLoadfailImage(resId);
		return this;
	}

	public void clearMemoryCache(String url) {
		memory.remove(url);
	}

	public void display(final View view, final String url) {
		final Displayer shownBy = displayer;
		if (url != null && url.matches("\\d+")) {
			shownBy.loadCompletedisplay(view, BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(url)), config);
			return;
		}
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null) {
			shownBy.loadCompletedisplay(view, cached, config);
			return;
		}
		if (view != null && config.getLoadingImage() != 0) {
			new SimpleDisplayer().loadCompletedisplay(view,
					BitmapFactory.decodeResource(context.getResources(), config.getLoadingImage()), config);
		}
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = url == null ? null : load(url);
				main.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							memory.put(url, bitmap);
							shownBy.loadCompletedisplay(view, bitmap, config);
						} else {
							shownBy.loadFailDisplay(view, config.getLoadfailImage() == 0 ? null
									: BitmapFactory.decodeResource(context.getResources(), config.getLoadfailImage()));
						}
					}
				});
			}
		}.start();
	}

	/** The image at url, from the disk cache or the network (then kept on disk); null when it cannot be had. */
	private Bitmap load(String url) {
		File cached = diskCachePath == null ? null : new File(diskCachePath, String.valueOf(url.hashCode()));
		try {
			if (cached != null && cached.isFile()) {
				byte[] image = java.nio.file.Files.readAllBytes(cached.toPath());
				return BitmapFactory.decodeByteArray(image, 0, image.length);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					bytes.write(buf, 0, n);
				}
				in.close();
				byte[] image = bytes.toByteArray();
				if (cached != null) {
					cached.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(cached);
					out.write(image);
					out.close();
				}
				return BitmapFactory.decodeByteArray(image, 0, image.length);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
