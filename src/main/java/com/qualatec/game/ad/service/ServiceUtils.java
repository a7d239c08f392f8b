package com.qualatec.game.ad.service;

import android.content.Context;

import com.google.gson.Gson;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.json.BaseJson;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.MJDes;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.securitypay.common.DeviceUtil;

/**
 * The ad server's protocol: replies are MJDes-encrypted JSON, and every request carries the
 * terminal's common fields.
 */
public class ServiceUtils {
	private static final String TAG = "ServiceUtils";

	/** The reply decrypted and read as type; null when it cannot be. */
	public static <T> T JsonToBean(String reply, Class<T> type) {
		try {
			// Decryption and parse failures both return null, which handleSuccess treats as a
			// failure.
			return new Gson().fromJson(MJDes.decrypt(reply), type);
		} catch (Exception e) {
			LogUtils.i(TAG, "unreadable reply: " + e);
			return null;
		}
	}

	/** True when the server answered resultcode "0000". */
	public static boolean handleSuccess(Context context, BaseJson json) {
		// A null json, such as one from an unreadable reply, counts as a failure.
		if (json == null) {
			return false;
		}
		if (!"0000".equals(json.getResultcode())) {
			LogUtils.i(TAG, "ad server refused: " + json.getResultcode() + " " + json.getResultmsg());
			return false;
		}
		return true;
	}

	/** Fills the common fields of a request: terminal id, app, channel, device and package. */
	public static BaseReqBean comJson(Context context, BaseReqBean info) {
		// The file and keys must match the ones AdSdkManager stores; each value is "" until
		// stored.
		info.setTid((String) SPUtils.get(context, "tw_ad_config", "tid", ""));
		info.setAppid((String) SPUtils.get(context, "tw_ad_config", "appid", ""));
		info.setChannelid((String) SPUtils.get(context, "tw_ad_config", "channelid", ""));
		// Element 0 of the device info array is sent as imei.
		info.setImei(DeviceUtil.getDeviceInfo(context)[0]);
		info.setPackagename(context.getPackageName());
		// Returns the same object it was given, so callers cast it back to the subtype they
		// passed.
		return info;
	}
}
