/*
 * Replacement for the Apache HttpClient members that HeePayActivity calls, over
 * java.net.HttpURLConnection (which the proxy settings point at this machine).
 */
package org.apache.http.impl.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.BasicHttpParams;

public class DefaultHttpClient implements HttpClient {
	private final BasicHttpParams params = new BasicHttpParams();

	public BasicHttpParams getParams() {
		return params;
	}

	public HttpResponse execute(HttpPost post) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(post.getUri()).openConnection();
		conn.setConnectTimeout(params.getIntParameter("http.connection.timeout", 0));
		conn.setReadTimeout(params.getIntParameter("http.socket.timeout", 0));
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		if (post.getEntity() != null) {
			out.write(post.getEntity().getBody());
		}
		out.close();
		final int status = conn.getResponseCode();
		InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
		}
		final byte[] content = body.toByteArray();
		conn.disconnect();
		return new HttpResponse() {
			public StatusLine getStatusLine() {
				return new StatusLine() {
					public int getStatusCode() {
						return status;
					}
				};
			}

			public HttpEntity getEntity() {
				return new HttpEntity() {
					public InputStream getContent() {
						return new ByteArrayInputStream(content);
					}
				};
			}
		};
	}
}
