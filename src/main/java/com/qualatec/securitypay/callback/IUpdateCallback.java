package com.qualatec.securitypay.callback;

/**
 * Told whether the update check found a newer version (whose download then starts).
 */
public interface IUpdateCallback {
	/**
	 * With true, the download of the new version follows.
	 */
	void onCheckResult(boolean hasNewVersion);
}
