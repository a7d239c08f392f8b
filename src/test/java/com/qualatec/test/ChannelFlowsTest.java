/*
 * Runs whole channel flows through TwOfflineSDK under Robolectric and checks the codes the SDK
 * hands back to one shared callback. Each test first calls channel() to install a channel's config
 * and init the SDK on a new MainActivity, then drives logins, exits or pays. codes() then reads
 * back one event's codes in arrival order. StandIns flags decide whether sign-in is refused and
 * whether a pay is made. The flags, settings, channel id and config sit in static or singleton
 * state that outlives a test, so restore() puts each back after every test.
 */
package com.qualatec.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.Button;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.TwApplication;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.vivo.VivoPayActivity;
import com.qualatec.securitypay.wx.HeePayActivity;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.CallBackTools;
import com.tencent.ysdk.api.YSDKApi;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.StandIns;

/**
 * The channels' logins and exits, and the pays that run through activities (Vivo, Heepay) or
 * signatures (AiBei).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFlowsTest {
	private TwPayConfig shipped;
	private MainActivity game;
	/**
	 * Every callback answer as "event/json", in the order it came; channel() empties it and
	 * codes() parses it.
	 */
	private final List<String> results = new ArrayList<String>();
	private final TwOfflineCallback callback = new TwOfflineCallback() {
		public void onResponse(int eventCode, String result) {
			results.add(eventCode + "/" + result);
		}
	};

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		shipped = PaySettings.getInstance().getTwPayConfig();
	}

	@After
	public void restore() {
		// Each value reset here lives in static or singleton state, so without this the next test
		// would start with this one's refusal, pay flag, settings or channel config.
		StandIns.setPaying(false);
		StandIns.setRefusingSignIn(false);
		TwOfflineSettingBean settings = InitPayService.getInstance().twOfflineSetting;
		settings.setTwOnlineLogin(false);
		settings.setUcSDKUsed(false);
		settings.setTwExitOpen(true);
		TwApplication.channelid = "1000";
		PaySettings.getInstance().setThirdPartLogined(false);
		PaySettings.getInstance().setTwPayConfig(shipped);
		InitPayService.getInstance().setChannelsId(shipped.getChannelsId());
	}

	/** Puts the channel's config in force and inits the SDK on a new game screen. */
	private void channel(String channel, String paytype) throws Exception {
		TwpayConfigs.use(channel, "NONE", paytype);
		TwApplication.channelid = channel;
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		TwOfflineSDK.init(game, "203", callback);
		// Answers.await lets init's own answer arrive before results is cleared, so codes() counts
		// only what the test does next.
		Answers.await();
		results.clear();
	}

	/**
	 * Clicks one DialogInterface.BUTTON_* button of the latest dialog, which must be an
	 * AlertDialog or the cast throws, then waits for the answers.
	 */
	private void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		Answers.await();
	}

	/**
	 * Picks the code of each result of one event, in order: for event 2, "2/{"code":3000}" matches
	 * the prefix and substring(2) leaves the JSON, giving 3000. The fixed 2 means the event number
	 * must be one digit.
	 */
	private List<Integer> codes(int event) throws Exception {
		List<Integer> codes = new ArrayList<Integer>();
		for (String result : results) {
			if (result.startsWith(event + "/")) {
				codes.add(new org.json.JSONObject(result.substring(2)).getInt("code"));
			}
		}
		return codes;
	}

	/** Signs in through the channel's SDK twice: refused, then signed in. */
	private void signInRefusedThenSignedIn() {
		// The refusal flag is on only for the first call, so the two answers come in the order
		// refused, then signed in.
		StandIns.setRefusingSignIn(true);
		TwOfflineSDK.loginWithoutUI(game, callback, 100);
		Answers.await();
		StandIns.setRefusingSignIn(false);
		TwOfflineSDK.loginWithoutUI(game, callback, 100);
		Answers.await();
	}

	@Test
	public void xiaomiSignsInOrIsRefused() throws Exception {
		channel("1004", TwpayConfigs.paytype("100008", "1003", "appid=2882303;appkey=5571"));
		signInRefusedThenSignedIn();
		assertEquals("[3003, 3000]", codes(2).toString());
		assertTrue(results.get(1), results.get(1).contains("\"userId\""));
	}

	@Test
	public void anzhiSignsInOrIsRefused() throws Exception {
		channel("1011", TwpayConfigs.paytype("100015", "1003", "appkey=AZKEY;appsecret=AZSECRET"));
		signInRefusedThenSignedIn();
		assertEquals("[3004, 3000]", codes(2).toString());
	}

	@Test
	public void ysdkSignsInFromTheLoginDialogsQqAndWeChatButtonsAndWithoutIt() throws Exception {
		channel("1018", TwpayConfigs.paytype("100023", "1003", "appid=QQID;appkey=QQKEY"));
		for (String button : new String[] { "tw_offline_login", "tw_offline_enterGame" }) {
			TwOfflineSDK.login(game, callback);
			Dialog login = ShadowDialog.getLatestDialog();
			((Button) login.findViewById(game.getResources().getIdentifier(button, "id", game.getPackageName()))).performClick();
			Answers.await();
			assertTrue(button, !login.isShowing());
		}
		// Logging out and clearing the stored login callback and dialog leaves no earlier sign-in
		// behind, so loginWithoutUI signs in afresh; with the two button logins this gives three
		// 3000 answers.
		YSDKApi.logout();
		CallBackTools.setLoginCallback(null);
		CallBackTools.setTwLoginDialog(null);
		TwOfflineSDK.loginWithoutUI(game, callback, 100);
		Answers.await();
		assertEquals("[3000, 3000, 3000]", codes(2).toString());
	}

	@Test
	public void exitsAskThroughTheirChannelsSdk() throws Exception {
		// Pairs of channel id and pay type id; each pass gets a new game screen and exit dialog,
		// and each confirmed exit must add exactly one 5000.
		String[][] exits = { { "1001", "100016" }, { "1006", "100004" }, { "1002", "100013" }, { "1012", "100017" },
				{ "1000", "100002" } };
		List<Integer> answered = new ArrayList<Integer>();
		for (String[] exit : exits) {
			channel(exit[0], TwpayConfigs.paytype(exit[1], "1003", "appkey=K;appsecret=S"));
			// Channel 1012 needs OppoManager.onInit, which the application start would run;
			// channel() only sets the channel id.
			if (exit[0].equals("1012")) {
				com.qualatec.securitypay.oppo.OppoManager.onInit(game.getPackageName(), game.getApplication());
			}
			TwOfflineSDK.destory(game, callback);
			Answers.await();
			answer(DialogInterface.BUTTON_POSITIVE);
			answered.addAll(codes(4));
		}
		assertEquals("[5000, 5000, 5000, 5000, 5000]", answered.toString());
	}

	@Test
	public void ucAndChinaTelecomAndQihooExitsCanBeCancelled() throws Exception {
		// Set once before the loop: the setting sits in the shared InitPayService singleton, so it
		// holds for all three channels until restore() clears it.
		InitPayService.getInstance().twOfflineSetting.setUcSDKUsed(true);
		String[][] exits = { { "1003", "100002" }, { "1006", "100004" }, { "1002", "100013" } };
		List<Integer> answered = new ArrayList<Integer>();
		for (String[] exit : exits) {
			channel(exit[0], TwpayConfigs.paytype(exit[1], "1003", ""));
			TwOfflineSDK.destory(game, callback);
			Answers.await();
			answer(DialogInterface.BUTTON_NEGATIVE);
			answered.addAll(codes(4));
		}
		assertEquals("[5001, 5001, 5001]", answered.toString());
	}

	@Test
	public void withoutTwExitOpenTheGameEndsAtOnce() throws Exception {
		channel("1000", TwpayConfigs.paytype("100002", "1003", ""));
		InitPayService.getInstance().twOfflineSetting.setTwExitOpen(false);
		// With the exit dialog off, destory answers and finishes the game within the call, so the
		// checks need no Answers.await.
		TwOfflineSDK.destory(game, callback);
		assertEquals("[5000]", codes(4).toString());
		assertTrue(game.isFinishing());
	}

	/** Logs in as a guest and pays 40010903 twice: unpaid, then paid; runs each started activity. */
	private void payTwice(Runnable runStarted) throws Exception {
		TwOfflineSDK.loginWithoutUI(game, callback, 101);
		TwOfflineSDK.pay("40010903", "order1", game, callback);
		Answers.await();
		// runStarted runs only after the pay's Answers.await, so the activity the pay started is
		// already recorded on the game.
		runStarted.run();
		StandIns.setPaying(true);
		TwOfflineSDK.pay("40010903", "order2", game, callback);
		Answers.await();
		runStarted.run();
	}

	/** Runs the activity the game started, and the one that starts for a result, handing the result back. */
	private void runStartedActivity(Class<? extends Activity> expected) {
		// getNextStartedActivity takes the intent off the game's queue, so the second pay's call
		// sees the second pay's activity.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		ActivityController<? extends Activity> pay = Robolectric.buildActivity(expected, started).setup();
		Answers.await();
		// The pay activity must itself start one activity for a result. That one is built by class
		// name from its intent, and its result code and data are handed back through
		// receiveResult, as Android does on return.
		Intent forResult = shadowOf(pay.get()).getNextStartedActivityForResult().intent;
		try {
			Activity answered = Robolectric.buildActivity(
					Class.forName(forResult.getComponent().getClassName()).asSubclass(Activity.class), forResult).setup().get();
			shadowOf(pay.get()).receiveResult(forResult, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Answers.await();
	}

	@Test
	public void vivoPaysThroughTheServersOrderAndItsPaymentApp() throws Exception {
		channel("1020", TwpayConfigs.paytype("100029", "1003", ""));
		payTwice(new Runnable() {
			public void run() {
				runStartedActivity(VivoPayActivity.class);
			}
		});
		assertEquals("[1000, 9999]", codes(3).toString());
	}

	@Test
	public void heepayPaysThroughTheGatewaysTokenAndItsPlugin() throws Exception {
		channel("1000", TwpayConfigs.paytype("100014", "1003", "appid=203;sdkversion=1.0;goodversion=1"));
		payTwice(new Runnable() {
			public void run() {
				runStartedActivity(HeePayActivity.class);
			}
		});
		assertEquals("[1000, 9999]", codes(3).toString());
		// The server's request log must hold the gateway's init POST.
		assertTrue(StandInServer.start().received().toString().contains("POST https://203.0.113.10 /DemoHeepay/SDK/SDKInit.aspx"));

		// With the gateway out of reach, the payment fails and its screen closes.
		TwOfflineSDK.pay("40010903", "order3", game, callback);
		Answers.await();
		Intent started = shadowOf(game).getNextStartedActivity();
		// A proxy port of 1 leaves the gateway out of reach for this one screen; finally puts the
		// old value back for later connections.
		String port = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", "1");
		try {
			Activity heepay = Robolectric.buildActivity(HeePayActivity.class, started).setup().get();
			Answers.await();
			assertTrue(heepay.isFinishing());
		} finally {
			System.setProperty("https.proxyPort", port);
		}
		assertEquals("[1000, 9999, 1000]", codes(3).toString());
	}

	@Test
	public void aibeiPaysWithASignedOrderAndChecksTheSignedResult() throws Exception {
		// A fresh 1024-bit RSA pair is made on each run and both keys go into the properties,
		// Base64 with no line breaks so the ';'-separated string stays whole; the signed order and
		// the signed result are then checked against a matching pair.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		String properties = "appid=AB203;privatekey=" + Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP)
				+ ";publickey=" + Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		channel("1014", TwpayConfigs.paytype("100019", "1003", properties));
		// This pay starts no activity, so nothing runs between the pays.
		payTwice(new Runnable() {
			public void run() {
			}
		});
		assertEquals("[1000, 9999]", codes(3).toString());
	}
}
