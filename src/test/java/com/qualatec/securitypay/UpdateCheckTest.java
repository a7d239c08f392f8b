/*
 * Runs InitPayService.checkUpdate against the server, recording each hasNewVersion answer in
 * checks. When the server offers a newer version, a progress dialog is shown during the download,
 * and the APK (game-2.apk, 65536 bytes) is offered through an install activity. When the installed
 * versionCode is raised to 2, the check answers false, and no dialog or download happens.
 */
package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.qualatec.securitypay.callback.IUpdateCallback;
import com.qualatec.test.Answers;
import com.qualatec.test.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The update check: a newer version on the server is downloaded with a progress dialog and
 * offered for install; no newer version, no download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	private final List<Boolean> checks = new ArrayList<Boolean>();
	private final IUpdateCallback callback = new IUpdateCallback() {
		public void onCheckResult(boolean hasNewVersion) {
			checks.add(hasNewVersion);
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void aNewerVersionIsDownloadedAndOffered() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		InitPayService.getInstance().checkUpdate(activity, callback, 0);
		Answers.await();
		assertEquals("[true]", checks.toString());
		// The progress dialog is closed once the download is done.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("game-2.apk", apk.getName());
		assertEquals(65536, apk.length());
	}

	@Test
	public void noNewerVersionNoDownload() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		PackageInfo installed = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		// Raising the installed versionCode to 2 makes the check find nothing newer.
		installed.versionCode = 2;
		InitPayService.getInstance().checkUpdate(activity, callback, 0);
		Answers.await();
		assertEquals("[false]", checks.toString());
		// No dialog at all was shown, so no download was started.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
