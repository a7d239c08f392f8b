/*
 * Exercises the ad module through a test MainActivity that is built again for every test, after
 * the module's singletons are cleared. It calls TwOfflineSDK.init and destory, AdPushService,
 * DownFileTool and AdSdkManager, and collects SDK callbacks in results. The checks look at shown
 * dialogs, notifications, started intents and services, and the requests and access logs
 * StandInServer received. restore puts the ad switch and the channel id on the shared
 * InitPayService back after each test.
 */
package com.qualatec.game.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qualatec.game.ad.bean.NoticeBean;
import com.qualatec.game.ad.service.AdPushService;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.test.Answers;
import com.qualatec.test.MainActivity;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The ad module's jobs against the stand-in ad server: init, the ad wall, the quit-game dialog,
 * push notices, downloads and access logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {
	private MainActivity game;
	/**
	 * Each callback is recorded as "eventCode/result", for example 4/{"code":5001}, so a test can
	 * compare the whole sequence as one string.
	 */
	private final List<String> results = new ArrayList<String>();
	private final TwOfflineCallback callback = new TwOfflineCallback() {
		public void onResponse(int eventCode, String result) {
			results.add(eventCode + "/" + result);
		}
	};

	/** The ad module's singletons keep the application they were made with; each test has a new one. */
	@Before
	public void startGame() throws Exception {
		for (String[] singleton : new String[][] { { "com.qualatec.game.ad.AdSdkManager", "instance" },
				{ "com.qualatec.game.ad.service.AdService", "mAdService" }, { "com.qualatec.android.FinalBitmap", "instance" } }) {
			// The fields are private and static, so they are reached with getDeclaredField and
			// setAccessible, and set on a null target.
			java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		// start() is also called inside the tests to reach the running server's received requests
		// and access logs.
		StandInServer.start();
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void restore() {
		InitPayService.getInstance().twOfflineSetting.setTwAdOpen(false);
		// Brings the channel id back to the one in the pay config, since the quit-game test sets
		// it to "1009".
		InitPayService.getInstance().setChannelsId(PaySettings.getInstance().getTwPayConfig().getChannelsId());
	}

	private Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void initRegistersTheTerminalAndStartsThePushService() {
		TwOfflineSDK.init(game, "203", callback);
		Answers.await();
		// Registration leaves a terminal id beginning with "T" under "tw_ad_config". The push
		// service is started next.
		assertTrue(((String) SPUtils.get(game, "tw_ad_config", "tid", "")).startsWith("T"));
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(AdPushService.class.getName(), service.getComponent().getClassName());
	}

	/** On a wide landscape screen, as the quit-game dialog's test is too: each fits the screen's height. */
	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void theAdWallShowsTheServersAdsTurnsAndCloses() throws Exception {
		// With the ad switch on, init also shows the ad wall. restore turns it off again.
		InitPayService.getInstance().twOfflineSetting.setTwAdOpen(true);
		TwOfflineSDK.init(game, "203", callback);
		Answers.await();
		Dialog wall = ShadowDialog.getLatestDialog();
		ViewPager pager = (ViewPager) wall.findViewById(id("tw_ad_scrren_viewpager"));
		// The server's two ads give two pages. The pager must fit within the screen's height in
		// pixels.
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(pager.getLayoutParams().height <= game.getResources().getDisplayMetrics().heightPixels);
		assertEquals(0, pager.getCurrentItem());
		// Two seconds of main-looper time turn the wall from page 0 to page 1 with no touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, pager.getCurrentItem());

		// The second ad has a page only: a tap opens the browser on it.
		View second = pager.getChildAt(1);
		second.findViewById(id("tw_ad_scrren_image")).performClick();
		assertEquals("http://www.paysvc.example/news", shadowOf(game).getNextStartedActivity().getDataString());

		// The first offers its app: a tap on its image leaves that to its download button, which downloads it.
		String download = "GET ad.paysvc.example /apk/paopao.apk ";
		int before = Collections.frequency(StandInServer.start().received(), download);
		pager.getChildAt(0).findViewById(id("tw_ad_scrren_image")).performClick();
		pager.getChildAt(0).findViewById(id("tw_ad_screen_down_btn")).performClick();
		Answers.await();
		assertEquals(before + 1, Collections.frequency(StandInServer.start().received(), download));

		wall.findViewById(id("tw_ad_screen_close_btn")).performClick();
		assertFalse(wall.isShowing());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void theQuitGameDialogShowsAnAdAndQuitsOrStays() {
		// With channel id "1009", destory shows a dialog carrying an ad image that fits the screen
		// and a visible download button.
		InitPayService.getInstance().setChannelsId("1009");
		TwOfflineSDK.destory(game, callback);
		Answers.await();
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertTrue(quit.findViewById(id("tw_ad_scrren_image")).getLayoutParams().height <= game.getResources().getDisplayMetrics().heightPixels);
		assertEquals(View.VISIBLE, quit.findViewById(id("tw_ad_screen_down_btn")).getVisibility());
		// Cancel and close each answer event 4 with code 5001 and keep the game. Confirm answers
		// 5000 and finishes the activity, which gives the three-entry sequence checked below.
		quit.findViewById(id("tw_ad_quitgame_cancel_btn")).performClick();
		TwOfflineSDK.destory(game, callback);
		Answers.await();
		ShadowDialog.getLatestDialog().findViewById(id("tw_ad_screen_close_btn")).performClick();
		TwOfflineSDK.destory(game, callback);
		Answers.await();
		ShadowDialog.getLatestDialog().findViewById(id("tw_ad_quitgame_confirm_btn")).performClick();
		assertEquals("[4/{\"code\":5001}, 4/{\"code\":5001}, 4/{\"code\":5000}]", results.toString());
		assertTrue(game.isFinishing());
	}

	@Test
	public void thePushServiceNotifiesAPushAdWithinItsHoursAndATapDownloadsIt() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
		// Picks the zone in which local time is now noon, for example UTC hour 3 gives GMT+9 and
		// hour 20 gives GMT-8, so the push service runs inside its hours. The offset stays within
		// GMT-11 to GMT+12.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
		try {
			// A stored terminal id lets the service act as a registered terminal.
			SPUtils.put(game, "tw_ad_config", "tid", "T1");
			ServiceController<AdPushService> push = Robolectric.buildService(AdPushService.class).create().startCommand(0, 1);
			// One second of looper time lets the service's scheduled work run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Answers.await();
			NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
			// The first notification is the service's own (foreground) one.
			List<Notification> shown = shadowOf(notifications).getAllNotifications();
			// The ad notice comes after the service's own notification, so the last one is taken.
			Notification notice = shown.get(shown.size() - 1);
			assertEquals("新游戏上线", shadowOf(notice).getContentTitle().toString());
			// Its tap intent is its own, under the notice's id.
			assertSame(notice, shadowOf(notifications).getNotification(shadowOf(notice.contentIntent).getRequestCode()));
			push.destroy();

			// The tap intent carries the notice as a NoticeBean under "data". Broadcasting it
			// downloads the ad's app and then starts its install.
			Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
			NoticeBean ad = (NoticeBean) tap.getSerializableExtra("data");
			assertEquals("201", ad.getAdid());
			game.sendBroadcast(tap);
			Answers.await();
			Intent install = shadowOf(app()).getNextStartedActivity();
			assertEquals("newgame.apk", new File(install.getData().getPath()).getName());
		} finally {
			// The default time zone is shared by the whole JVM, so it is restored even when the
			// test fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void aDownloadShowsItsProgressAndOffersTheInstallOrSaysItFailed() {
		String dir = game.getFilesDir() + "/down/";
		DownFileTool.downFile(game, "http://ad.paysvc.example/apk/paopao.apk", dir, "paopao.apk");
		Answers.await();
		// The whole file (65536 bytes) is saved, a success toast is shown, the notification offers
		// the install, and an install activity for an APK is started.
		assertEquals(65536, new File(dir, "paopao.apk").length());
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("下载完成， 点击安装", shadowOf(done).getContentText().toString());
		assertEquals("application/vnd.android.package-archive", shadowOf(app()).getNextStartedActivity().getType());

		// A path the server does not serve ends in the failure toast.
		DownFileTool.downFile(game, "http://ad.paysvc.example/img/none.png", dir, "none.png");
		Answers.await();
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accessLogsOfShownAdsAreKeptAndUploaded() throws Exception {
		// Showing the wall with a null callback records access logs for the shown ads.
		// accesslog(1) then uploads them.
		AdSdkManager.getInstance(game).showAdScreen(game, null);
		Answers.await();
		AdSdkManager.getInstance(game).accesslog(1);
		Answers.await();
		JSONObject shown = null;
		// Keeps the last log the server got for ad 101. It must have event type "1", and the local
		// store must be empty after the upload.
		for (JSONObject log : StandInServer.start().accessLogs()) {
			if ("101".equals(log.getString("adid"))) {
				shown = log;
			}
		}
		assertNotNull(shown);
		assertEquals("1", shown.getString("eventtype"));
		assertEquals(0, com.qualatec.game.ad.service.AdService.getInstance(game).loadAccessLog().size());
	}

	private int id(String name) {
		return game.getResources().getIdentifier(name, "id", game.getPackageName());
	}
}
