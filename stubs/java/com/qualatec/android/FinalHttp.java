/*
 * Replacement for the repackaged open-source Android library com.qualatec.android (not served by
 * any registry): the members the ad module calls, written from its callers, on the platform and
 * HttpURLConnection.
 */
package com.qualatec.android;

import android.os.Handler;
import android.os.Looper;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.AjaxParams;
import com.qualatec.android.http.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
	private static final int TIMEOUT = 15000;
	private final Handler main = new Handler(Looper.getMainLooper());

	/** POSTs params as a form; callBack gets the reply's text. */
	@SuppressWarnings("unchecked")
	public void post(final String url, final AjaxParams params, final AjaxCallBack<?> callBack) {
		// Unlike the library's post, which first calls onStart, this stub never calls
		// callBack.onStart; the only callback is onSuccess or onFailure, posted to the main
		// thread.
		final AjaxCallBack<Object> answer = (AjaxCallBack<Object>) callBack;
		new Thread() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(params.toForm().getBytes("UTF-8"));
					out.close();
					final int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						fail(answer, null, status, "HTTP " + status);
						return;
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					copy(conn.getInputStream(), body, null, 0, null);
					final String reply = body.toString("UTF-8");
					main.post(new Runnable() {
						public void run() {
							answer.onSuccess(reply);
						}
					});
				} catch (Exception e) {
					fail(answer, e, 0, String.valueOf(e.getMessage()));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	/** Downloads url into target, telling callBack of its start, progress, file or failure. */
	public HttpHandler<File> download(final String url, final String target, boolean isResume,
			final AjaxCallBack<File> callBack) {
		// isResume is ignored here: the target is always truncated and written from the first
		// byte, whereas the library resumes a partial file when isResume is true.
		final HttpHandler<File> handler = new HttpHandler<File>();
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url);
					int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						fail(callBack, null, status, "HTTP " + status);
						return;
					}
					final File file = new File(target);
					OutputStream out = new FileOutputStream(file);
					try {
						copy(conn.getInputStream(), out, callBack, conn.getContentLength(), handler);
					} finally {
						out.close();
					}
					if (handler.isStop()) {
						fail(callBack, null, 0, "stopped");
						return;
					}
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (Exception e) {
					fail(callBack, e, 0, String.valueOf(e.getMessage()));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
		return handler;
	}

	private static HttpURLConnection open(String url) throws java.io.IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private void copy(InputStream in, OutputStream out, final AjaxCallBack<?> progress, final long count,
			HttpHandler<?> handler) throws java.io.IOException {
		byte[] buf = new byte[8192];
		long done = 0;
		int n;
		while ((handler == null || !handler.isStop()) && (n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
			done += n;
			if (progress != null) {
				final long current = done;
				main.post(new Runnable() {
					public void run() {
						progress.onLoading(count, current);
					}
				});
			}
		}
		in.close();
	}

	private <T> void fail(final AjaxCallBack<T> callBack, final Throwable t, final int errorNo, final String msg) {
		main.post(new Runnable() {
			public void run() {
				callBack.onFailure(t, errorNo, msg);
			}
		});
	}
}
