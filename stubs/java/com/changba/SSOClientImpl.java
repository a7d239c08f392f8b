/*
 * Stand-in for Changba's SSO SDK: makes the one SSOClient of the app.
 */
package com.changba;

import android.app.Activity;

public class SSOClientImpl {
	private static SSOClient client;

	public static SSOClient getInstance(Activity activity, String appId, String appKey, String payId, String scope,
			String callbackUri, int style) {
		if (client == null) {
			client = new SSOClient(appId);
		}
		return client;
	}
}
