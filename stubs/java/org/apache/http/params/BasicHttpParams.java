/*
 * Replacement for the Apache HttpClient members that HeePayActivity calls, over
 * java.net.HttpURLConnection (which the proxy settings point at this machine).
 */
package org.apache.http.params;

import java.util.HashMap;
import java.util.Map;

public class BasicHttpParams {
	private final Map<String, Integer> ints = new HashMap<String, Integer>();

	public BasicHttpParams setIntParameter(String name, int value) {
		ints.put(name, value);
		return this;
	}

	public int getIntParameter(String name, int defaultValue) {
		Integer value = ints.get(name);
		return value == null ? defaultValue : value;
	}
}
