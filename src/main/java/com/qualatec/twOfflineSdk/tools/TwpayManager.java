package com.qualatec.twOfflineSdk.tools;

import android.os.AsyncTask;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.TwCallback;

/**
 * Syncs the pay config with the cloud. The server's version.txt for this app, version and channel
 * names the newest config version; when it is newer than the config in use, its "&lt;version&gt;.data"
 * (the config encrypted as twpay.xml is) is fetched, kept on storage and put in force on top of
 * the asset config. A config kept by an earlier sync is put in force at the next start.
 */
public class TwpayManager {
	private static final String CACHE_PATH = FilePath.DIR + "twpay.data";

	/** Asks the server for its config version, and fetches that config when it is newer. */
	public void syncTwpay() {
		new HttpAsyncTask(new TwCallback() {
			@Override
			public void responseData(String version) {
				// A null or non-numeric answer counts as nothing newer, so no config is fetched.
				if (version == null || !isNewer(version.trim(), PaySettings.getInstance().getTwPayConfig())) {
					LogUtils.i("cloud config: nothing newer");
					return;
				}
				new HttpAsyncTask(new TwCallback() {
					@Override
					public void responseData(String data) {
						// Stored only once it has parsed and taken effect, so a bad download never
						// replaces the kept config.
						if (data != null && apply(data.trim())) {
							// Trimmed text is stored, the same text that was applied.
							new FileUtil().writeSDFile(CACHE_PATH, data.trim());
						}
					}
				}, version.trim()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 17);
			}
		}, (String) null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 16);
	}

	/** Puts the config kept by an earlier sync in force when it is newer than the one in use. */
	public void setTwPayConfig() {
		String data = new FileUtil().readSDFile(CACHE_PATH);
		if (data != null) {
			// apply checks the version again, so a kept config no newer than the one in use stays
			// ignored.
			apply(data);
		}
	}

	private boolean apply(String data) {
		TwPayConfig cloud = new TwPayConfig();
		InitPayService.getInstance().parseXml(data, cloud);
		// A null application id means the data did not parse into a config.
		if (cloud.getApplicationId() == null || !isNewer(cloud.getVersionCode(), PaySettings.getInstance().getTwPayConfig())) {
			return false;
		}
		LogUtils.i("cloud config " + cloud.getVersionCode() + " in force");
		PaySettings.getInstance().setTwPayConfig(cloud);
		return true;
	}

	/**
	 * Compared as numbers, so "10" is newer than "9". With no config in use anything is newer; a
	 * non-numeric version on either side, null included, never is.
	 */
	private static boolean isNewer(String version, TwPayConfig current) {
		try {
			return current == null || Long.parseLong(version) > Long.parseLong(current.getVersionCode());
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
