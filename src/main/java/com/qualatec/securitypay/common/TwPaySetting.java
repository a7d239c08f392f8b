package com.qualatec.securitypay.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's identity towards the pay servers (set at start from the configs), and the request
 * head built from it.
 */
public class TwPaySetting {
	public static long appId;
	public static String appKey;
	public static long channelId;
	public static String sdkVersion;

	private static Head head;

	/** Builds the head from the values set above. */
	public static void setHead() {
		// Reads the static fields at call time; later changes reach the head only when this runs
		// again.
		head = new Head(appId, channelId, sdkVersion);
	}

	public static Head getHead() {
		// Null until setHead has run.
		return head;
	}

	/** The head of a request: which app, channel and SDK version ask. */
	public static class Head {
		private final long appId;
		private final long channelId;
		private final String sdkVersion;

		Head(long appId, long channelId, String sdkVersion) {
			this.appId = appId;
			this.channelId = channelId;
			this.sdkVersion = sdkVersion;
		}

		/** The head as JSON, Des-encrypted as the servers expect it. */
		public String encode() throws Exception {
			JSONObject json = new JSONObject();
			try {
				json.put("appId", appId);
				json.put("channelId", channelId);
				json.put("sdkVersion", sdkVersion);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// On a JSONException the fields put so far are still encrypted.
			return Des.encryption(json.toString());
		}
	}
}
