/*
 * Downloads one file for a DownloadInfo record and mirrors its progress into both a FinalDb table
 * and a system notification. The constructor opens the database and notification manager, then
 * startDownloadFileByUrl hands the URI and target path to FinalHttp and keeps the returned
 * HttpHandler. Each callback sets a numeric state on the shared DownloadInfo (1 started, 2
 * loading, 5 failed, 6 complete), saves the record, then redraws the notification from it.
 * stopDownload, suspendDownload and isStop all act on that handler, so they only have effect after
 * a download has been started.
 */
package com.qualatec.game.ad.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qualatec.android.FinalDb;
import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.HttpHandler;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.Resource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

public class DownloadThread
{
	private static final String TAG = "DownloadThread";
	private HttpHandler mHttpHandler;
	private Context mContext;
	private DownloadInfo mInfo;
	private boolean isStop;
	
	private Date mTime;
	private NotificationManager mNotificationManager;
	private FinalDb mFd;

	/**
	 * The fields are assigned before initData because initData needs the context to open the
	 * database and look up the notification service.
	 */
	public DownloadThread(Context context, DownloadInfo info)
	{
		LogUtils.i(TAG, "DownloadThread");
		this.mContext = context;
		this.mInfo = info;
		initData();
	}

	private void initData()
	{
		// Taken once here so every redraw of this download's notification shows the same timestamp
		// instead of jumping on each progress update.
		mTime = new Date();

		mFd = FinalDb.create(mContext, "download", 1);
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public DownloadThread startDownloadFileByUrl()
	{
		FinalHttp down = new FinalHttp();
		LogUtils.i(TAG, "startDownloadFileByUrl:"+mInfo.getTarget());
		// The returned handler is the only way to stop or query the transfer later; the method
		// returns this so the call can be chained onto the constructor.
		mHttpHandler = down.download(mInfo.getUri(), mInfo.getTarget(), false, new AjaxCallBack<File>()
		{

			@Override
			public void onStart()
			{
				mInfo.state = 1;
				mFd.update(mInfo);
				updateNotification();
				Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(File t)
			{
				Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();

				// The MD5 is computed from the finished file and set before the database update,
				// so the saved record carries the checksum of what is on disk.
				mInfo.state = 6;
				String md5 = DownloadManager.getFileMD5(mInfo.getTarget());
				mInfo.setMd5(md5);
				mFd.update(mInfo);
				updateNotification();
				mInfo.sendIntentIfRequested();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg)
			{
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				LogUtils.i(TAG, "onFailure:" + errorNo + "," + strMsg);
				// 416: requested range not satisfiable, the file is already complete
				if (errorNo == 416)
				{
					mInfo.state = 6;
				} else
				{
					mInfo.state = 5;
				}
				mFd.update(mInfo);
				updateNotification();
			}

			@Override
			public void onLoading(long count, long current)
			{
				LogUtils.i(TAG, "onLoading:" + count + "," + current);

				// Every progress callback writes the record to the database and rebuilds the
				// notification, so these costs grow with the number of callbacks the library
				// delivers.
				mInfo.state = 2;
				mInfo.current = current;
				mInfo.count = count;
				mFd.update(mInfo);
				updateNotification();
			}
		});
		return this;
	}

	public void stopDownload()
	{
		if (mHttpHandler != null)
		{
			mHttpHandler.stop();
			mHttpHandler.cancel(true);
			// If the handler still does not report itself stopped after the first stop and cancel,
			// both are issued once more.
			if (!mHttpHandler.isStop())
			{
				mHttpHandler.stop();
				mHttpHandler.cancel(true);
			}
		}
	}

	public void suspendDownload()
	{
		if (mHttpHandler != null)
			mHttpHandler.stop();
	}

	public boolean isStop()
	{
		// Reads through mHttpHandler without a null check, so this must not be called before
		// startDownloadFileByUrl has set the handler.
		isStop = mHttpHandler.isStop();
		return isStop;
	}
	public void setStop(boolean isStop)
	{
		this.isStop = isStop;
	}
	private void updateNotification()
	{
		int iconId = Resource.getDrawable(mContext, "tw_ad_download_misc_file_type");
		Bitmap largeIcon = BitmapFactory.decodeResource(mContext.getResources(), iconId);
		String text = getDownloadingText(mInfo.count, mInfo.current);
		Intent intent = new Intent();
		// The default action is a broadcast of an empty intent; it is replaced only when the
		// download is complete.
		PendingIntent pend = PendingIntent.getBroadcast(mContext, 0, intent, 0);
		// State 6 turns a tap into an ACTION_VIEW of the downloaded file with the Android package
		// MIME type, so the system offers to install it; state 5 swaps the progress text for the
		// failure text, and any other state keeps the size and percentage text.
		if (mInfo.state == 6)
		{
			File file = new File(mInfo.getTarget());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

			pend = PendingIntent.getActivity(mContext, 0, intent, 0);
			text = getCompleteText();
		} else if (mInfo.state == 5)
		{
			text = getFailureText();
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
		builder.setContentTitle(mInfo.title).setContentText(text).setTicker("").setAutoCancel(true)
				.setSmallIcon(iconId).setLargeIcon(largeIcon).setWhen(mTime.getTime()).setAutoCancel(true);
		builder.setOnlyAlertOnce(true);
		builder.setProgress((int) mInfo.getCount(), (int) mInfo.getCurrent(), false);
		builder.setDefaults(Notification.DEFAULT_VIBRATE);
		builder.setContentIntent(pend);
		Notification notification = builder.build();
		// Uses the record id both as the tag string and as the numeric id, so each download keeps
		// one notification that later calls replace rather than stack.
		mNotificationManager.notify(String.valueOf(mInfo.getId()), (int) mInfo.getId(), notification);
	}

	private void updateRemoteViewsNotification()
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
		int iconId = Resource.getDrawable(mContext, "tw_ad_download_misc_file_type");
		RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), Resource.getLayout(mContext, "tw_ad_download_notification_layout"));
		remoteViews.setTextViewText(Resource.getId(mContext, "tw_ad_download_title"), mInfo.title);
		remoteViews.setTextViewText(Resource.getId(mContext, "tw_ad_download_description"), mInfo.description);
		remoteViews.setImageViewResource(Resource.getId(mContext, "tw_ad_download_appIcon"), iconId);
		if (mInfo.pausedText != null && !"".equals(mInfo.pausedText))
		{
			remoteViews.setViewVisibility(Resource.getId(mContext, "tw_ad_download_progress_bar"), View.GONE);
			remoteViews.setViewVisibility(Resource.getId(mContext, "tw_ad_download_paused_text"), View.VISIBLE);
			remoteViews.setTextViewText(Resource.getId(mContext, "tw_ad_download_paused_text"), mInfo.pausedText);
		} else
		{
			remoteViews.setViewVisibility(Resource.getId(mContext, "tw_ad_download_progress_bar"), View.VISIBLE);
			remoteViews.setViewVisibility(Resource.getId(mContext, "tw_ad_download_paused_text"), View.GONE);
			remoteViews.setProgressBar(Resource.getId(mContext, "tw_ad_download_progress_bar"), (int) mInfo.count, (int) mInfo.current,
					mInfo.count == -1);
		}
		remoteViews.setTextViewText(Resource.getId(mContext, "tw_ad_download_progress_text"), getDownloadingText(mInfo.count, mInfo.current));
		builder.setContent(remoteViews);
		builder.setSmallIcon(Resource.getDrawable(mContext, "tw_ad_download_misc_file_type")).setLargeIcon(null).setOngoing(true)
				.setTicker("music is playing");
		Intent intent = new Intent();
		PendingIntent pend = PendingIntent.getBroadcast(mContext, 0, intent, 0);
		intent = new Intent("com.qualatec.game.ad.android.intent.action.DOWNLOAD_COMPLETE");
		intent.putExtra("extra_download_id", "123");
		pend = PendingIntent.getBroadcast(mContext, 0, intent, 0);
		builder.setContentIntent(pend);
		Notification notification = builder.build();
		mNotificationManager.notify((int) mInfo.getId(), notification);
	}

	private String getDownloadingText(long max, long progress)
	{
		// A size of zero or less means the total is unknown, so no text is shown and the division
		// below cannot divide by zero.
		if (max <= 0)
		{
			return "";
		}
		String size = convertFileSize(max);
		// For max 2097152 and progress 1048576 the value is 50.0, formatted as "50.00", giving the
		// size "2.0 MB", two spaces, a label and "50.00%".
		Double value = progress * 1.0 / max * 100;
		DecimalFormat df = new DecimalFormat("######0.00");
		String percentage = df.format(value);
		String temp = size + "  ";
		temp += "已完成" + percentage;
		temp += "%";
		return temp;
	}

	private static String convertFileSize(long size)
	{
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		// Picks the largest unit the size reaches; within MB and KB values above 100 drop the
		// decimal, so 157286400 bytes gives "150 MB", 1536 gives "1.5 KB" and 500 gives "500 B".
		if (size >= gb)
		{
			return String.format("%.1f GB", (float) size / gb);
		} else if (size >= mb)
		{
			float f = (float) size / mb;
			return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
		} else if (size >= kb)
		{
			float f = (float) size / kb;
			return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
		} else
		{
			return String.format("%d B", size);
		}
	}

	public String getCompleteText()
	{
		return "下载完成， 点击安装";
	}

	public String getFailureText()
	{
		return "下载失败！";
	}
}
