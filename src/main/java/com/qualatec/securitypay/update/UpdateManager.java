/*
 * Runs one update check per call. It reads the installed versionCode and posts it, with the app
 * and channel ids from PaySettings, through an HttpAsyncTask on the thread pool. The reply
 * callback reports whether a newer build exists before it starts a WindowDownload of the reply's
 * url. A single UpdateManager is created on first request and reused.
 */
package com.qualatec.securitypay.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.qualatec.securitypay.PayConstant;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.callback.IUpdateCallback;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.TwCallback;

import org.json.JSONObject;

/**
 * Checks the game server for a newer version of the app and downloads it when there is one.
 * The request names the app, channel and installed version code; the reply is JSON with
 * resultCode "0000", the newest versionCode and the url of its APK.
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";
	private static UpdateManager updateManager;

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	public void checkAppUpdate(final Activity activity, final IUpdateCallback callback, final int doMethod) {
		final int installed;
		try {
			// If the package cannot be found, the method returns before any request, and the
			// callback is never called.
			installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		JSONObject request = new JSONObject();
		try {
			request.put("appId", PaySettings.getInstance().getTwPayConfig().getApplicationId());
			request.put("channelId", PaySettings.getInstance().getTwPayConfig().getChannelsId());
			request.put("versionCode", installed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new HttpAsyncTask(new TwCallback() {
			@Override
			public void responseData(String returnObject) {
				boolean newer = false;
				String url = null;
				try {
					JSONObject reply = new JSONObject(returnObject);
					// Both conditions must hold. With installed 12, a reply with resultCode "0000"
					// and versionCode 13 gives true, while versionCode 12 or another resultCode
					// gives false; a null or unparsable reply throws into the catch and leaves
					// false.
					newer = "0000".equals(reply.optString("resultCode")) && reply.getInt("versionCode") > installed;
					url = reply.optString("url");
				} catch (Exception e) {
					Log.i(TAG, "no update: " + returnObject);
				}
				callback.onCheckResult(newer);
				if (newer) {
					// doMethod goes to startDownload as its allowedNetworkTypes, and the listener
					// only logs the outcome.
					new WindowDownload(activity, url, new DownloadListener() {
						public void onSuccessful(String msg) {
							Log.i(TAG, msg);
						}

						public void onFailed(String msg) {
							Log.i(TAG, msg);
						}

						public void onCanceled(String msg) {
							Log.i(TAG, msg);
						}
					}).startDownload(doMethod);
				}
			}
		}, request.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.VERSION_UPDATE_URL_flag);
	}
}
