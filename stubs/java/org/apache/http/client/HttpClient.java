/*
 * Replacement for the Apache HttpClient members that HeePayActivity calls, over
 * java.net.HttpURLConnection (which the proxy settings point at this machine).
 */
package org.apache.http.client;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.BasicHttpParams;

public interface HttpClient {
	BasicHttpParams getParams();

	HttpResponse execute(HttpPost post) throws IOException;
}
