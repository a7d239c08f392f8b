package com.qualatec.securitypay.common;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's HTTP requests to its servers, and the hand-over of pay results to a pay handler.
 * Every request returns the reply's body, or null when there is no reply.
 */
public class RequestHelper {
	/**
	 * Used for both the connect and the read timeout, in milliseconds: up to 15 s each.
	 */
	private static final int TIMEOUT = 15000;

	/** The handler of the HttpAsyncTask running now. */
	public static Handler mHandler;

	/** Fetches a notice: GET of the notice's url. */
	public String getnotic(String url) {
		return sendRequest(url);
	}

	/** Takes part in an activity: GET of the activity's url. */
	public String useActivity(String url) {
		return sendRequest(url);
	}

	/** POSTs body to url. */
	public static String sendRequest(String body, String url) {
		try {
			// Any failure gives null, the same as a reply other than 200, so callers cannot tell
			// them apart.
			return request(url, body, "text/plain; charset=UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** GETs url. */
	public static String sendRequest(String url) {
		try {
			return request(url, null, null);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** POSTs params as a form; a server that cannot be reached throws ConnectException. */
	public static String postData(String url, HashMap<String, String> params) throws ConnectException {
		StringBuilder form = new StringBuilder();
		try {
			// Key order follows the HashMap and is not fixed; a null value is sent as an empty
			// one.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			return request(url, form.toString(), "application/x-www-form-urlencoded; charset=UTF-8");
		} catch (ConnectException e) {
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** POSTs a JSON body. */
	public static String postDataNoKey(String url, String body) {
		try {
			return request(url, body, "application/json; charset=UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Hands a pay result (what) and its message to handler; nothing when handler is null. */
	public static void sendMessage(Handler handler, int what, String obj) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what, obj);
		handler.sendMessage(msg);
	}

	private static String request(String url, String body, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			// A null body means GET; any body, even "", means POST.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status but 200, other 2xx codes included, gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				reply.write(buf, 0, n);
			}
			in.close();
			// The whole body is decoded at once, so a multibyte character split between two reads
			// stays whole.
			return reply.toString("UTF-8");
		} finally {
			// Runs on every path: the null reply, the body, and a thrown IOException.
			conn.disconnect();
		}
	}
}
