package com.qualatec.securitypay.update;

/**
 * Told how an update download ended.
 */
public interface DownloadListener {
	/**
	 * UpdateManager only logs these messages.
	 */
	void onSuccessful(String msg);

	void onFailed(String msg);

	void onCanceled(String msg);
}
