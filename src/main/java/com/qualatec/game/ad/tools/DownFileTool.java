package com.qualatec.game.ad.tools;

import android.content.Context;

import com.qualatec.android.FinalDb;
import com.qualatec.game.ad.download.DownloadInfo;
import com.qualatec.game.ad.download.DownloadThread;

import java.io.File;

/**
 * Starts the download of an ad's app into dir, kept in the "download" database, with its progress
 * notification.
 */
public class DownFileTool {

	public static void downFile(Context context, String url, String dir, String fileName) {
		// fileName is appended directly, so dir must end with a separator, as PathConfig's paths
		// do.
		new File(dir).mkdirs();
		DownloadInfo info = new DownloadInfo(context, url, dir + fileName);
		// The row is saved before the thread starts, so it exists for the whole download.
		FinalDb.create(context, "download", 1).save(info);
		new DownloadThread(context, info).startDownloadFileByUrl();
	}
}
