/*
 * Replacement for the Apache HttpClient members that HeePayActivity calls, over
 * java.net.HttpURLConnection (which the proxy settings point at this machine).
 */
package org.apache.http.client.methods;

import org.apache.http.client.entity.UrlEncodedFormEntity;

public class HttpPost {
	private final String uri;
	private UrlEncodedFormEntity entity;

	public HttpPost(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}

	public void setEntity(UrlEncodedFormEntity entity) {
		this.entity = entity;
	}

	public UrlEncodedFormEntity getEntity() {
		return entity;
	}
}
