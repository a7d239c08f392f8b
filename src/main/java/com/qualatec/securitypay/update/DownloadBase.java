package com.qualatec.securitypay.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * An update download: the APK at mUrl, saved as mSavedApkName under getApkPath(), then offered
 * for install.
 */
public abstract class DownloadBase {
	protected Activity mActivity;
	protected String mUrl;
	protected DownloadListener mListener;
	protected String mSavedApkName;

	DownloadBase(Activity activity, String url, DownloadListener listener) {
		this.mActivity = activity;
		this.mUrl = url;
		this.mListener = listener;
		// The name is the text after the last '/', e.g. "a/b/game.apk" gives "game.apk"; a null
		// url or one ending in '/' leaves it null.
		if (url != null && url.lastIndexOf('/') >= 0 && url.lastIndexOf('/') < url.length() - 1) {
			this.mSavedApkName = url.substring(url.lastIndexOf('/') + 1);
		}
	}

	public abstract void startDownload(int allowedNetworkTypes);

	public abstract String getApkPath();

	/** Opens the package installer on the saved APK. */
	protected void installApk() {
		// A null mSavedApkName makes this File constructor throw NullPointerException.
		File apk = new File(getApkPath(), mSavedApkName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		mActivity.startActivity(intent);
	}
}
