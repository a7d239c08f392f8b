/*
 * Drives the SDK's server jobs (cloud storage, redeem codes, pay record upload, pay config sync
 * and guest session checks) against StandInServer, through MainActivity's buttons or direct
 * TwOfflineSDK calls. It then checks toasts, callback results and the requests the server
 * recorded. The server is started once for the class, and each test gets a fresh activity on which
 * init has already been pressed. Tests that change JVM proxy properties or the pay config restore
 * them in finally blocks, so later tests start from the shipped state.
 */
package com.qualatec.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import cn.com.qualatec.angrybirdspop.cm.R;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.UserBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.FilePath;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twOfflineSdk.tools.TwpayManager;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import standin.StandInServer;

/**
 * The SDK's jobs that talk to the maker's servers, here the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * Rebuilt for every test by startDemo. The helpers read its views, and pay and login use it as
	 * their context.
	 */
	private MainActivity demo;

	@BeforeClass
	public static void startServer() throws Exception {
		// Tests call start() again later only to reach the server's recorded requests.
		StandInServer.start();
	}

	@Before
	public void startDemo() {
		// setup() takes the activity through create, start and resume before init is pressed.
		demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		press(R.id.initBtn);
	}

	private void press(int id) {
		((Button) demo.findViewById(id)).performClick();
		// Callers assert right after press, so they rely on this wait for the toasts and callbacks
		// the click starts.
		Answers.await();
	}

	/**
	 * The key goes into the first field and the value into the second, which the cloud-storage
	 * buttons then read.
	 */
	private void type(String key, String value) {
		((EditText) demo.findViewById(R.id.login_uly)).setText(key);
		((EditText) demo.findViewById(R.id.pop_version_textview)).setText(value);
	}

	@Test
	public void cloudStorageKeepsTheFirstValueOfAKey() throws Exception {
		// Saves level=7, then level=8. The conflict reports local 8 and remote 7, and the read
		// returns 7, so the first value is the one kept.
		type("level", "7");
		press(R.id.pop_disclaimer_textview);
		assertEquals("onSuccess key is level", ShadowToast.getTextOfLatestToast());
		type("level", "8");
		press(R.id.pop_disclaimer_textview);
		assertEquals("onConflict key is level localValue is 8 remoteValue is 7", ShadowToast.getTextOfLatestToast());
		press(R.id.pop_gold);
		assertEquals("onSuccess key is level value is 7", ShadowToast.getTextOfLatestToast());
		// "never" was not saved, so reading it must end in errorCode 1001.
		type("never", "");
		press(R.id.pop_gold);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("errorCode is 1001"));
		// Counts requests before saving an empty value. The equal count at the end shows the 1002
		// error is raised without any request.
		int sent = StandInServer.start().received().size();
		press(R.id.pop_disclaimer_textview);
		assertEquals("onError key is key or value can not be null value errorCode is 1002", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, StandInServer.start().received().size());
	}

	@Test
	public void aRedeemCodeIsUsedOnce() {
		// Holds one entry per callback in call order, so the final toString checks the whole
		// sequence.
		final List<String> results = new ArrayList<String>();
		TwRedeemCallback callback = new TwRedeemCallback() {
			public void onSuccess(String code, String json) {
				// A success is recorded as the code plus whether the JSON carries jingbi 50.
				results.add(code + " " + json.contains("\"jingbi\":50"));
			}

			public void onError(int code, String msg) {
				results.add(code + " " + msg);
			}
		};
		TwOfflineSDK.redeemCode("NEWYEAR", callback);
		Answers.await();
		TwOfflineSDK.redeemCode("NEWYEAR", callback);
		Answers.await();
		TwOfflineSDK.redeemCode("NOSUCHCODE", callback);
		Answers.await();
		String port = System.getProperty("https.proxyPort");
		// While the port is 1, the test expects the redeem to end in ERROR_NETWORK_FAILURE. The
		// finally block puts the old port back.
		System.setProperty("https.proxyPort", "1");
		try {
			TwOfflineSDK.redeemCode("GIFT2015", callback);
			Answers.await();
		} finally {
			System.setProperty("https.proxyPort", port);
		}
		// The first NEWYEAR succeeds, the second gets 10052, the unknown code gets 10051, and the
		// cut-off request gets 10060.
		assertEquals("[NEWYEAR true, 10052 MaxRedeemsExceeded, 10051 CodeNotFound, 10060 ERROR_NETWORK_FAILURE]", results.toString());
	}

	/**
	 * The nanoTime suffix gives each order its own id. results.get(0) throws if no callback
	 * arrived before await returned.
	 */
	private String pay() {
		final List<String> results = new ArrayList<String>();
		TwOfflineSDK.pay("40010903", "order" + System.nanoTime(), demo, new TwOfflineCallback() {
			public void onResponse(int eventCode, String result) {
				results.add(result);
			}
		});
		Answers.await();
		return results.get(0);
	}

	@Test
	public void payRecordsReachTheServerAndUnsentOnesGoAgain() throws Exception {
		TwOfflineSDK.loginWithoutUI(demo, new TwOfflineCallback() {
			public void onResponse(int eventCode, String result) {
			}
		}, 101);
		String port = System.getProperty("http.proxyPort");
		// With the http proxy port set to 1, the first pay's record upload is expected to fail.
		// The assertion after it shows the record stays stored locally.
		System.setProperty("http.proxyPort", "1");
		String offline;
		try {
			offline = new JSONObject(pay()).getString("orderId");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(1, PayResultHelper.getAllRecords(demo, new String[] { "PayRecord" }).size());
		// The second pay runs with the network restored. Both order ids then appear on the server
		// and the local store is empty, so the unsent record went along with the new one.
		String online = new JSONObject(pay()).getString("orderId");
		List<String> uploaded = new ArrayList<String>();
		for (JSONObject record : StandInServer.start().records()) {
			uploaded.add(record.getString("orderNumber"));
		}
		assertTrue(uploaded.toString(), uploaded.contains(offline) && uploaded.contains(online));
		assertEquals(0, PayResultHelper.getAllRecords(demo, new String[] { "PayRecord" }).size());
	}

	@Test
	public void aNewerCloudConfigReplacesTheAssetOneAndNoneChangesNothing() throws Exception {
		// The shipped config is kept so its identity can be compared and restored.
		TwPayConfig shipped = PaySettings.getInstance().getTwPayConfig();
		try {
			new TwpayManager().syncTwpay();
			Answers.await();
			assertTrue(PaySettings.getInstance().getTwPayConfig() == shipped);
			// Puts a version 1 config in force. The sync then yields version "2" with 5 goods,
			// while with no cloud config it left the same object.
			TwpayConfigs.use("1001", "NONE", TwpayConfigs.paytype("100002", "003"));
			new TwpayManager().syncTwpay();
			Answers.await();
			assertEquals("2", PaySettings.getInstance().getTwPayConfig().getVersionCode());
			assertEquals(5, PaySettings.getInstance().getTwPayConfig().getGoodses().size());
		} finally {
			// Restores the shipped config and its channel id, and deletes twpay.data from the
			// UUID_Path folder.
			PaySettings.getInstance().setTwPayConfig(shipped);
			InitPayService.getInstance().setChannelsId(shipped.getChannelsId());
			new File(new File(FilePath.UUID_Path).getParent(), "twpay.data").delete();
		}
	}

	@Test
	public void aStoredGuestsSessionIsChecked() throws Exception {
		// Stores guest g1 with token1 as the logged-in user before loginWithoutUI.
		Tools.setLoginUserBean(demo, new UserBean("g1", "token1", "pwd", "guest", ""), true);
		TwOfflineSDK.loginWithoutUI(demo, new TwOfflineCallback() {
			public void onResponse(int eventCode, String result) {
			}
		}, 101);
		Answers.await();
		String check = last("/NoticeReceived/servlet/checksession");
		assertTrue(check, check.startsWith("POST https://pay.paysvc.example "));
		// For example, MD5("203" + "g1" + "token1" + "203") is MD5 of "203g1token1203".
		assertTrue(check, check.contains("verifyCode=" + MD5.getMD5("203" + "g1" + "token1" + "203")));
	}

	/**
	 * Returns the last recorded request whose text holds the path between spaces, or null if there
	 * is none; the checks that follow would then throw.
	 */
	private static String last(String path) throws Exception {
		String found = null;
		for (String request : StandInServer.start().received()) {
			if (request.contains(" " + path + " ")) {
				found = request;
			}
		}
		return found;
	}
}
