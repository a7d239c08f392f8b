/*
 * Runs a background push-ad cycle: each start restarts a self-rescheduling runnable on the
 * service's Handler, and every hour it logs access and, between 8 and 22 o'clock, asks the server
 * for a push ad. The request goes out through AdService after AdSdkManager's checkIsTid gate; a
 * successful reply stores its version string and shows the first ad as a notification.
 * Notifications are posted only after FinalBitmap finishes or fails loading the ad icon. Each
 * shown ad is limited to once per day and records a local access-log row.
 */
package com.qualatec.game.ad.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.core.BitmapDisplayConfig;
import com.qualatec.android.bitmap.display.Displayer;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.utils.Utils;
import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.NoticeBean;
import com.qualatec.game.ad.bean.json.NoticeJson;
import com.qualatec.game.ad.listener.TwAdInitListener;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.MJDes;
import com.qualatec.game.ad.tools.SPUtils;

import java.util.Date;

/**
 * 乐推服务类
 */
public class AdPushService extends Service {
	private static final String TAG = "AdPushService";
	/**
	 * 1000 * 60 * 60 = 3,600,000 ms between refresh runs.
	 */
	private static final int INTERVAL = 1000 * 60 * 60;// 1个小时
	private AdService mService;
	/**
	 * Built when the service is created, so every posted runnable runs on that thread's looper.
	 */
	private Handler handler = new Handler();
	private RefreshRunnable mRefreshRun;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i(TAG, "onCreate");
		initData();
	}

	private void initData() {
		// Off-screen view used only as the load target FinalBitmap needs; it is never attached to
		// a layout.
		image = new ImageView(this);
		try {
			manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mService = AdService.getInstance(getApplication());
			Intent notificationIntent = new Intent();
			PendingIntent pi = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentTitle("").setContentText("").setTicker("").setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL).setContentIntent(pi).setAutoCancel(true);
			Notification notification = builder.build();
			startForeground(0, notification);
			mRefreshRun = new RefreshRunnable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshSet() {
		try {
			// Removing first keeps repeated onStartCommand calls from stacking parallel refresh
			// chains; each start resets the cycle so the first run comes one second later.
			handler.removeCallbacks(mRefreshRun);
			handler.postDelayed(mRefreshRun, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.i(TAG, "onStartCommand");
		refreshSet();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * True only when the hour from DateUtils.getHour is 8 through 22 inclusive, e.g. 22 passes and
	 * 23 does not; any exception leaves it false.
	 */
	private boolean isGetPush() {
		boolean isGet = false;
		try {
			Date now = new Date();
			int hour = DateUtils.getHour(now);
			if (hour >= 8 && hour <= 22) {
				isGet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isGet;
	}

	private class RefreshRunnable implements Runnable {
		public void run() {
			LogUtils.i(TAG, "RefreshRunnable");
			// The ad fetch is limited to the daytime window, while accessLog below runs on every
			// pass.
			if (isGetPush()) {
				getPushNoticeAdInfo();
			}
			accessLog();
			// Reposting itself keeps the hourly chain alive until onDestroy removes it.
			handler.postDelayed(mRefreshRun, INTERVAL);
		}
	}

	@Override
	public void onDestroy() {
		LogUtils.i(TAG, "onDestroy");
		stopForeground(true);
		// Cancels the pending run so no refresh fires after the service is gone.
		handler.removeCallbacks(mRefreshRun);
		super.onDestroy();
	}

	/**
	 * Empty on every service creation; replaced by the server's version after each successful
	 * reply and sent back with the next request.
	 */
	private String verno_getpushad = "";
	private ImageView image;
	/**
	 * Starts at 4 and goes up after each posted notification, giving each ad its own notification
	 * id and PendingIntent request code.
	 */
	private int notify_id = 4;
	private NotificationManager manager;

	private void getPushNoticeAdInfo() {
		// The request is built and sent only when the callback reports true.
		AdSdkManager.getInstance(this).checkIsTid(new TwAdInitListener() {

			@Override
			public void onResult(boolean isTid) {
				if (isTid) {
					BaseReqBean info = new BaseReqBean();
					info = ServiceUtils.comJson(AdPushService.this, info);
					info.setVerno(verno_getpushad);
					info.setAdpid(AdConfig.adpid_push);
					mService.getPushNoticeAdInfo(info, new AjaxCallBack<String>() {

						@Override
						public void onSuccess(String t) {
							try {
								// The decrypted reply is only logged; a decryption error is
								// printed and parsing continues.
								System.err.println("请求 结果-------------" + MJDes.decrypt(t));
							} catch (Exception e) {
								e.printStackTrace();
							}
							NoticeJson json = ServiceUtils.JsonToBean(t, NoticeJson.class);
							// On success the version is kept in the field and in the tw_ad_config
							// preferences.
							if (ServiceUtils.handleSuccess(AdPushService.this, json)) {
								verno_getpushad = json.getVerno();
								SPUtils.put(AdPushService.this, "tw_ad_config", "verno_getpushad", json.getVerno());
								// Only the first ad in the list is shown; a null or empty list
								// shows nothing.
								if (json.getDatalist() != null && json.getDatalist().size() > 0) {
									showNotice(json.getDatalist().get(0));
								}
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							System.err.println("请求 失败了-------------------erro==" + errorNo + "--strMsg==" + strMsg);
						}
					});
				}
			}
		});

	}

	private void showNotice(final NoticeBean info) {
		LogUtils.i(TAG, "showNotice");
		// Key is the ad id followed by today's eight-digit date, so ad 15 gets a fresh key each
		// day.
		String pushTidDate = info.getAdid() + DateUtils.formatDate(new Date(), "yyyyMMdd");
		boolean saveTidDate = (Boolean) SPUtils.get(this, "tw_ad_push_config",pushTidDate,false);
		if (!saveTidDate) {
			// Marked before the icon loads, so an ad counts as shown for the day even if display
			// later fails.
			SPUtils.put(this, "tw_ad_push_config",pushTidDate,true);
			int icon = Utils.getAppIcon(this);
			Intent notificationIntent = new Intent();
			notificationIntent.setAction("com.qualatec.game.ad.android.intent.AD_CLICK_RECEIVED");
			info.setVerno(verno_getpushad);
			info.setAdpid(AdConfig.adpid_push);
			String packageName = getPackageName();
			LogUtils.i(TAG, "packageName is " + packageName);
			info.setPackageName(packageName);
			// The clicked notification broadcasts this action with the filled NoticeBean under
			// "data".
			notificationIntent.putExtra("data", info);
			LogUtils.i(TAG, "info is " + info.toString());
			// FLAG_UPDATE_CURRENT with the per-ad request code keeps an earlier ad's pending click
			// data from being replaced by a newer one.
			PendingIntent pi = PendingIntent.getBroadcast(this, notify_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentTitle(info.getTitle()).setContentText(info.getContent()).setTicker("").setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL).setContentIntent(pi).setSmallIcon(icon).setAutoCancel(true);
			final FinalBitmap fb = FinalBitmap.create(this);
			// Both callbacks post the notification, with a large icon only when the bitmap loaded,
			// then restore a plain displayer and drop the icon from memory cache.
			fb.configDisplayer(new Displayer() {
				@Override
				public void loadFailDisplay(View imageView, Bitmap bitmap) {
					Notification notification = builder.build();
					manager.notify(notify_id, notification);
					notify_id++;
					fb.configDisplayer(new SimpleDisplayer());
					fb.clearMemoryCache(info.getIcon());
				}

				@Override
				public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
					builder.setLargeIcon(bitmap);
					Notification notification = builder.build();
					manager.notify(notify_id, notification);
					notify_id++;
					fb.configDisplayer(new SimpleDisplayer());
					fb.clearMemoryCache(info.getIcon());
				}
			});
			// Starts the asynchronous icon load that triggers one of the callbacks above.
			fb.display(image, info.getIcon());
			AccessLogBean accessInfo = new AccessLogBean();
			accessInfo.setAdid(info.getAdid());
			accessInfo.setAdpid(AdConfig.adpid_push);
			// Event type "1" is stored with isPost 0 so a later access-log upload picks it up; the
			// job id is the uptime in milliseconds.
			accessInfo.setEventtype("1");
			accessInfo.setIsPost(0);
			accessInfo.setJobid(String.valueOf(SystemClock.uptimeMillis()));
			accessInfo.setLogtime(DateUtils.getSystemDate());
			accessInfo.setVerno(verno_getpushad);
			AdService.getInstance(this).saveAccessLog(accessInfo);
		}
	}

	/***
	 * 日志处理
	 */
	private void accessLog() {
		AdSdkManager.getInstance(this).accesslog(1);
	}

}
