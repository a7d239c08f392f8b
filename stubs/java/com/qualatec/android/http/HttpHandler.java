/*
 * Replacement for the repackaged open-source Android library com.qualatec.android (not served by
 * any registry): the members the ad module calls, written from its callers, on the platform and
 * HttpURLConnection.
 */
package com.qualatec.android.http;

/** A running request or download, which can be stopped. */
public class HttpHandler<T> {
	private volatile boolean stopped;

	public void stop() {
		stopped = true;
	}

	public boolean isStop() {
		return stopped;
	}

	/**
	 * Always true, unlike AsyncTask after completion.
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		stopped = true;
		return true;
	}
}
