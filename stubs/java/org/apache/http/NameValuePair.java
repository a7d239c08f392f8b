/*
 * Replacement for the Apache HttpClient members that HeePayActivity calls, over
 * java.net.HttpURLConnection (which the proxy settings point at this machine).
 */
package org.apache.http;

public interface NameValuePair {
	String getName();

	String getValue();
}
