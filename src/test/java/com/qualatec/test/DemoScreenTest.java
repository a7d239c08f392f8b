/*
 * Uses the demo MainActivity as a user would, pressing its buttons or calling TwOfflineSDK
 * directly, and checks toasts, dialogs, callback strings and saved records on the shipped config.
 * @Before clears the login flag and builds a fresh activity, and @After stops StandIns from
 * paying, since both live in shared state. These flows answer on the main looper, so idle() runs
 * it once after each step instead of waiting as Answers.await does. Tests that install another
 * config through TwpayConfigs.use put the shipped config and channel id back in finally.
 */
package com.qualatec.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.qualatec.angrybirdspop.cm.R;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.ui.TwSplashActivity;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/**
 * The SDK's jobs as a user runs them from the demo screen, on the shipped China Mobile config.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
	/**
	 * Kept so the lifecycle test can drive this same activity through its later steps.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity demo;

	@Before
	public void startDemo() {
		// Login is shared state; without this a test could start logged in from an earlier one.
		PaySettings.getInstance().setLogin(false);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		demo = controller.get();
	}

	@After
	public void notPaying() {
		StandIns.setPaying(false);
	}

	/**
	 * The id must name a Button in the demo's layout; idle() lets the click's posted work, toasts
	 * and dialogs included, happen before the test checks it.
	 */
	private void press(int id) {
		((Button) demo.findViewById(id)).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appStartReadsBothConfigs() {
		TwPayConfig config = PaySettings.getInstance().getTwPayConfig();
		assertEquals("1000", config.getChannelsId());
		assertEquals("CMCC", config.getPortal());
		assertEquals("203", config.getApplicationId());
		// Five goods in the shipped config; the settings give 1000 as the CMCC channel, the same
		// as the config's channel.
		assertEquals(5, config.getGoodses().size());
		assertEquals("1000", InitPayService.getInstance().twOfflineSetting.getChannelCMCC());
	}

	@Test
	public void initAnswers4000ForTheGamesAppIdAnd4001ForAnother() {
		press(R.id.initBtn);
		assertEquals("Init game successful", ShadowToast.getTextOfLatestToast());
		final List<String> results = new ArrayList<String>();
		// Init with another app id answers within the call, with no idle: event 1, code 4001.
		TwOfflineSDK.init(demo, "109", new TwOfflineCallback() {
			public void onResponse(int eventCode, String result) {
				results.add(eventCode + " " + result);
			}
		});
		assertEquals("[1 {\"code\":4001}]", results.toString());
	}

	@Test
	public void loginFailsBeforeInitThenEntersTheGameFromItsDialog() {
		// Forces the not-initialised state so the first login fails; after init the same button
		// opens the login dialog.
		PaySettings.getInstance().setInit(false);
		press(R.id.login);
		assertTrue(ShadowToast.showedToast("login failed"));
		press(R.id.initBtn);
		press(R.id.login);
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		((Button) login.findViewById(login.getContext().getResources().getIdentifier("tw_offline_enterGame", "id",
				demo.getPackageName()))).performClick();
		idle();
		assertEquals("login success", ShadowToast.getTextOfLatestToast());
		assertTrue(PaySettings.getInstance().isLogin());
		// On channel 1000 the list holds one login type, 101. Switching to the channel
		// getChannel360 gives adds 100 as a second entry, and finally puts channel 1000 back.
		assertEquals(101, TwOfflineSDK.getLoginTypeList().get(0).getLoginType());
		assertEquals(1, TwOfflineSDK.getLoginTypeList().size());
		InitPayService.getInstance().setChannelsId(InitPayService.getInstance().twOfflineSetting.getChannel360());
		try {
			assertEquals(100, TwOfflineSDK.getLoginTypeList().get(1).getLoginType());
		} finally {
			InitPayService.getInstance().setChannelsId("1000");
		}
	}

	@Test
	public void payIsNotMadeUntilTheStandInPays() {
		press(R.id.initBtn);
		press(R.id.btnPay);
		// Pay before login fails with a toast; loginWithoutUI then answers 3006 within the call,
		// and pays fail until StandIns is set to pay.
		assertTrue(ShadowToast.showedToast("failed error msg is not logined"));
		final List<String> results = new ArrayList<String>();
		TwOfflineSDK.loginWithoutUI(demo, new TwOfflineCallback() {
			public void onResponse(int eventCode, String result) {
				results.add(eventCode + " " + result);
			}
		}, 101);
		assertEquals("[2 {\"code\":3006}]", results.toString());
		press(R.id.btnPay);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("failed error msg is"));
		StandIns.setPaying(true);
		press(R.id.btnPay);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("successful orderNumber is "));
		// Each result is kept (pending or, when a server took it, synced).
		assertEquals(2, demo.getSharedPreferences("PayRecord", 0).getAll().size());
	}

	@Test
	public void aGoodsWithTwoPayMethodsAsksWhichPhonePayFirst() throws Exception {
		TwPayConfig shipped = PaySettings.getInstance().getTwPayConfig();
		try {
			// Two pay types carry the goods: 100000 with an empty code and 100002 with code 003.
			// The method dialog must still list phone pay first, although it is installed second.
			TwpayConfigs.use("1000", "NONE", TwpayConfigs.paytype("100000", "") + TwpayConfigs.paytype("100002", "003"));
			press(R.id.initBtn);
			TwOfflineSDK.loginWithoutUI(demo, new TwOfflineCallback() {
				public void onResponse(int eventCode, String result) {
				}
			}, 101);
			press(R.id.btnPay);
			Dialog methods = ShadowDialog.getLatestDialog();
			GridView grid = (GridView) methods.findViewById(id("payGridView"));
			assertEquals(MobilePayerImpl.PayMethodType.PHONEPAY, ((GoodsPayInfo) grid.getAdapter().getItem(0)).getPayType());
			assertEquals(2, grid.getAdapter().getCount());
			// Alipay's tile, which the adapter leaves as the layout draws it, is not phone pay's.
			shadowOf(grid).populateItems();
			assertEquals("tw_huafeizhifu", image(grid, 0));
			assertEquals("tw_alipay", image(grid, 1));
			// Closing the dialog cancels the pay, which toasts the "cancer orderNumber" text.
			methods.findViewById(id("closeImg")).performClick();
			idle();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("cancer orderNumber is "));

			// Phone pay needs a ready SIM card of the pay type's operator.
			ShadowTelephonyManager phone = shadowOf((TelephonyManager) demo.getSystemService(Context.TELEPHONY_SERVICE));
			phone.setSimState(TelephonyManager.SIM_STATE_READY);
			phone.setSimOperator("46000");
			StandIns.setPaying(true);
			// The first pass, with no operator stored, must fail as unsupported; the second, with
			// the device's operator, must succeed. showedToast looks at every toast shown,
			// getTextOfLatestToast only at the last one, which is the second pass's.
			for (String operator : new String[] { "", DeviceUtil.getOperatorCode(demo) }) {
				// An operator read before the card came in (none) can't choose a phone pay type.
				PaySettings.getInstance().setOperators(operator);
				press(R.id.btnPay);
				grid = (GridView) ShadowDialog.getLatestDialog().findViewById(id("payGridView"));
				shadowOf(grid).populateItems();
				grid.performItemClick(grid.getChildAt(0), 0, 0);
				idle();
			}
			assertTrue(ShadowToast.showedToast("failed error msg is 不支持该支付方式"));
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("successful orderNumber is "));
		} finally {
			// Operators is shared state, so it is emptied again whatever the outcome.
			PaySettings.getInstance().setOperators("");
			PaySettings.getInstance().setTwPayConfig(shipped);
			InitPayService.getInstance().setChannelsId(shipped.getChannelsId());
		}
	}

	@Test
	public void aPortalWithNoPayMethodFailsOnce() throws Exception {
		TwPayConfig shipped = PaySettings.getInstance().getTwPayConfig();
		try {
			// Portal ALIPAY with only a phone pay type leaves the goods no pay method.
			TwpayConfigs.use("1000", "ALIPAY", TwpayConfigs.paytype("100002", "003"));
			press(R.id.initBtn);
			final List<String> results = new ArrayList<String>();
			TwOfflineSDK.loginWithoutUI(demo, new TwOfflineCallback() {
				public void onResponse(int eventCode, String result) {
				}
			}, 101);
			TwOfflineCallback paid = new TwOfflineCallback() {
				public void onResponse(int eventCode, String result) {
					results.add(eventCode + " " + result);
				}
			};
			TwOfflineSDK.pay("40010903", "order1", demo, paid);
			idle();
			assertEquals("[3 {\"code\":1000,\"msg\":\"没有可用的支付方式\"}]", results.toString());
			results.clear();
			// An unknown goods id gets one answer whose message starts with the invalid-goods
			// text; startsWith allows for more text after it.
			TwOfflineSDK.pay("40019999", "order2", demo, paid);
			idle();
			assertEquals(1, results.size());
			assertTrue(results.get(0), results.get(0).startsWith("3 {\"code\":1000,\"msg\":\"无效的商品\""));
			// A config without a portal fails the same way.
			PaySettings.getInstance().getTwPayConfig().setPortal(null);
			results.clear();
			TwOfflineSDK.pay("40010903", "order3", demo, paid);
			idle();
			assertEquals("[3 {\"code\":1000,\"msg\":\"没有可用的支付方式\"}]", results.toString());
		} finally {
			PaySettings.getInstance().setTwPayConfig(shipped);
			InitPayService.getInstance().setChannelsId(shipped.getChannelsId());
		}
	}

	@Test
	public void aPayGoodWithoutPropertiesKeepsTheRestOfTheConfig() throws Exception {
		TwPayConfig shipped = PaySettings.getInstance().getTwPayConfig();
		try {
			// The first pay type's paygood has no properties; parsing must still keep both types
			// and the second one's code 003.
			TwPayConfig config = TwpayConfigs.use("1000", "NONE", "<paytype id=\"100000\"> <paygoods> <paygood goodsId=\"40010903\"/>"
					+ " </paygoods> </paytype> " + TwpayConfigs.paytype("100002", "003"));
			assertEquals(2, config.getPaytypes().size());
			assertEquals("003", config.getPaytypes().get(1).getPaygoods().get("40010903").getGoodsCode());
		} finally {
			PaySettings.getInstance().setTwPayConfig(shipped);
			InitPayService.getInstance().setChannelsId(shipped.getChannelsId());
		}
	}

	/**
	 * getIdentifier gives 0 for an unknown name, so a wrong name fails at the view lookup.
	 */
	private int id(String name) {
		return demo.getResources().getIdentifier(name, "id", demo.getPackageName());
	}

	/**
	 * Names the drawable resource a tile's icon was made from; the grid's items must be populated
	 * first.
	 */
	private String image(GridView grid, int tile) {
		ImageView icon = (ImageView) grid.getChildAt(tile).findViewById(id("imageView1"));
		return demo.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void exitAsksThenQuitsOrStays() {
		press(R.id.initBtn);
		press(R.id.exitBtn);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// Cancelling answers with a toast and leaves the game open.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("User canceled exit ", ShadowToast.getTextOfLatestToast());
		// The demo's own 5000 branch ends the process (System.exit), so confirm is asked here.
		final List<String> results = new ArrayList<String>();
		TwOfflineSDK.destory(demo, new TwOfflineCallback() {
			public void onResponse(int eventCode, String result) {
				results.add(eventCode + " " + result);
			}
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[4 {\"code\":5000}]", results.toString());
	}

	@Test
	public void initShowsTheSplashForSplashTimeSeconds() {
		// Splash time is in seconds: with 1 the splash stays open until the looper is idled for
		// one second, and finally sets it back to 0 for the other tests.
		InitPayService.getInstance().twOfflineSetting.setSplashTime(1);
		try {
			press(R.id.initBtn);
			Intent started = shadowOf(demo).getNextStartedActivity();
			assertEquals(TwSplashActivity.class.getName(), started.getComponent().getClassName());
			TwSplashActivity splash = Robolectric.buildActivity(TwSplashActivity.class, started).setup().get();
			assertFalse(splash.isFinishing());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertTrue(splash.isFinishing());
		} finally {
			InitPayService.getInstance().twOfflineSetting.setSplashTime(0);
		}
	}

	@Test
	public void declareShowsTheConfigsMessage() {
		press(R.id.declareBtn);
		assertEquals("declareMsg is " + InitPayService.getInstance().twOfflineSetting.getDeclareMsg(),
				ShadowToast.getTextOfLatestToast());
		// getGoodsById finds goods of the config by id and gives null for an unknown id.
		assertEquals("100个金币", TwOfflineSDK.getGoodsById("40010903").getGoodsName());
		assertNull(TwOfflineSDK.getGoodsById("nothing"));
	}

	@Test
	public void everyLifecycleCallbackReachesTheSdk() {
		// newIntent comes first, then each lifecycle step down to destroy; no step may log a
		// caught exception, and the activity must end up destroyed.
		controller.newIntent(new Intent()).pause().stop().restart().start().resume().pause().stop().destroy();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TwOfflineSDK")) {
			assertFalse(item.msg, item.msg.contains("catched exception"));
		}
		assertTrue(demo.isDestroyed());
	}
}
