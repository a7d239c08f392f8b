/*
 * Holds one process-wide set of settings in static fields that static setters fill. Turns the
 * settings that identify the app, channel and versions into the JSON head string of an order
 * request. Reads and writes share the same statics, so a value set once is seen by every later
 * buildHead call.
 */
package com.qualatec.twOfflineSdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings of asset twonlinepay.xml (Tools.getAppSetBeanFromAssets) and the head they build
 * for the order requests of the online pay server.
 */
public class AppSetBean {
	/**
	 * This static channelId is separate from TwOfflineSettingBean's channelId, and setting one
	 * does not change the other.
	 */
	private static String channelId;
	private static String twSdkVersion;
	private static String twAppVersion;
	private static String twNotifyUrl;
	private static String channelToolsClass;
	private static String channelAppId;
	private static String channelAppKey;
	private static String channelSdkVersion;
	/**
	 * Kept out of the head: buildHead includes neither twAppKey nor orderMsgUrl.
	 */
	private static String twAppKey;
	private static String rePaySwitch;
	private static String orderMsgUrl;
	private static String twAppId;

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String channelId) {
		AppSetBean.channelId = channelId;
	}

	public static void setTwSdkVersion(String twSdkVersion) {
		AppSetBean.twSdkVersion = twSdkVersion;
	}

	public static void setTwAppVersion(String twAppVersion) {
		AppSetBean.twAppVersion = twAppVersion;
	}

	public static void setTwNotifyUrl(String twNotifyUrl) {
		AppSetBean.twNotifyUrl = twNotifyUrl;
	}

	public static void setChannelToolsClass(String channelToolsClass) {
		AppSetBean.channelToolsClass = channelToolsClass;
	}

	public static void setChannelAppId(String channelAppId) {
		AppSetBean.channelAppId = channelAppId;
	}

	public static void setChannelAppKey(String channelAppKey) {
		AppSetBean.channelAppKey = channelAppKey;
	}

	public static void setChannelSdkVersion(String channelSdkVersion) {
		AppSetBean.channelSdkVersion = channelSdkVersion;
	}

	public static String getTwAppKey() {
		return twAppKey;
	}

	public static void setTwAppKey(String twAppKey) {
		AppSetBean.twAppKey = twAppKey;
	}

	public static void setRePaySwitch(String rePaySwitch) {
		AppSetBean.rePaySwitch = rePaySwitch;
	}

	public static String getOrderMsgUrl() {
		return orderMsgUrl;
	}

	public static void setOrderMsgUrl(String orderMsgUrl) {
		AppSetBean.orderMsgUrl = orderMsgUrl;
	}

	public static void setTwAppId(String twAppId) {
		AppSetBean.twAppId = twAppId;
	}

	/** The head of an order request: who asks (app, channel) and with which versions, as JSON. */
	public static String buildHead() {
		// A field that is still null is left out, because JSONObject.put with a null value removes
		// the key rather than storing null; with only channelId set to "7", the head is
		// {"channelId":"7"}.
		JSONObject head = new JSONObject();
		// The names are fixed and the values are strings, so put has no case to throw here and the
		// catch is not reached.
		try {
			head.put("appId", twAppId);
			head.put("channelId", channelId);
			head.put("sdkVersion", twSdkVersion);
			head.put("appVersion", twAppVersion);
			head.put("channelSdkVersion", channelSdkVersion);
			head.put("channelAppId", channelAppId);
			head.put("notifyUrl", twNotifyUrl);
			head.put("channelClass", channelToolsClass);
			head.put("rePaySwitch", rePaySwitch);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return head.toString();
	}
}
