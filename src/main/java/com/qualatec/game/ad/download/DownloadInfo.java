package com.qualatec.game.ad.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * One download of an ad's app, kept in the "download" database: where from and to, how far
 * (state 1 started, 2 loading, 5 failed, 6 done) and the file's MD5.
 */
public class DownloadInfo {
	private long id;
	private String uri;
	private String target;
	private String md5;
	public int state;
	public long current;
	public long count;
	public String title;
	public String description;
	public String pausedText;
	/**
	 * transient. The empty constructor leaves it null, and sendIntentIfRequested needs it.
	 */
	private transient Context context;

	public DownloadInfo() {
	}

	public DownloadInfo(Context context, String uri, String target) {
		// The application context, so the info can outlive the Activity that started the download.
		this.context = context.getApplicationContext();
		this.uri = uri;
		this.target = target;
		// Example: target ".../download/game.apk" gives the title "game.apk".
		this.title = new File(target).getName();
		this.description = uri;
	}

	public long getId() {
		return id;
	}

	public String getUri() {
		return uri;
	}

	public String getTarget() {
		return target;
	}

	public long getCount() {
		return count;
	}

	public long getCurrent() {
		return current;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/** Offers the downloaded app for install. */
	public void sendIntentIfRequested() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because context is the application context, not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(target)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
