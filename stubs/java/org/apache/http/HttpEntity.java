/*
 * Replacement for the Apache HttpClient members that HeePayActivity calls, over
 * java.net.HttpURLConnection (which the proxy settings point at this machine).
 */
package org.apache.http;

import java.io.InputStream;

public interface HttpEntity {
	InputStream getContent() throws java.io.IOException;
}
