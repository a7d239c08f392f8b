/*
 * Replacement for the Apache HttpClient members that HeePayActivity calls, over
 * java.net.HttpURLConnection (which the proxy settings point at this machine).
 */
package org.apache.http.client.entity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class UrlEncodedFormEntity {
	private final byte[] body;

	public UrlEncodedFormEntity(List<? extends NameValuePair> parameters, String charset) throws UnsupportedEncodingException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : parameters) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), charset)).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), charset));
		}
		body = form.toString().getBytes(charset);
	}

	public byte[] getBody() {
		return body;
	}
}
