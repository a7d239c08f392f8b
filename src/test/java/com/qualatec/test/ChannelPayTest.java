/*
 * One run per row of channels(): each row gives a display name, channel id, pay type id, portal,
 * the pay type's properties, the name of one setting flag to turn on, and the code the unpaid pay
 * must answer. The test installs that config, replays the channel's start-up work, opens
 * MainActivity, inits and logs in. It pays once while StandIns refuses and once while it pays, and
 * expects [unpaid, 9999]. It then drives the activity's lifecycle and fails on any "catched
 * exception" log. restore() puts the shared flags, setting, channel id and shipped config back
 * after each run.
 */
package com.qualatec.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.TwApplication;
import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.jinli.JinLiManager;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;
import standin.StandIns;

/**
 * Each channel's pay, from TwOfflineSDK through the channel's manager into its stand-in and back:
 * not made by default, made when the test sets the stand-in to pay; then its lifecycle calls.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ChannelPayTest {
	private final String channel;
	private final String payType;
	private final String portal;
	private final String properties;
	private final String setting;
	/**
	 * Code of the first, unpaid pay: 1000 in every row but one, whose row gives 2000.
	 */
	private final int unpaid;

	public ChannelPayTest(String name, String channel, String payType, String portal, String properties, String setting,
			int unpaid) {
		this.channel = channel;
		this.payType = payType;
		this.portal = portal;
		this.properties = properties;
		this.setting = setting;
		this.unpaid = unpaid;
	}

	/**
	 * The pattern {0} names each run after the row's first column.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> channels() {
		return Arrays.asList(new Object[][] {
				{ "China Mobile game base", "1000", "100002", "CMCC", "", "", 1000 },
				{ "China Mobile cmnpay", "1000", "100002", "CMCC", "", "Cmpay", 1000 },
				{ "MM", "1008", "100001", "MM", "appid=300000;appkey=MMKEY", "", 1000 },
				{ "Unicom", "1007", "100003", "CUCC", "", "", 1000 },
				{ "China Telecom", "1006", "100004", "CTCC", "", "", 1000 },
				{ "UC", "1003", "100002", "CMCC", "", "TwUcOpened", 1000 },
				{ "Alipay", "1000", "100000", "NONE", "", "", 1000 },
				{ "Xiaomi game center", "1004", "100008", "NONE", "appid=2882303;appkey=5571", "", 1000 },
				{ "Xiaomi WeChat", "1004", "100038", "NONE", "appid=2882303;appkey=5571", "", 2000 },
				{ "Qihoo 360", "1002", "100013", "NONE", "", "", 1000 },
				{ "Qihoo 360 online", "1002", "100013", "NONE", "", "TwOnline", 1000 },
				{ "Baidu", "1001", "100016", "NONE", "", "", 1000 },
				{ "Oppo", "1012", "100017", "NONE", "appkey=OPPOKEY;appsecret=OPPOSECRET", "", 1000 },
				{ "Anzhi", "1011", "100015", "NONE", "appkey=AZKEY;appsecret=AZSECRET", "", 1000 },
				{ "4399", "1017", "100022", "NONE", "appkey=G4399KEY", "", 1000 },
				{ "Gionee WeChat", "1015", "100026", "NONE", "appid=JLAPI;appkey=JLPRIVATE", "", 1000 },
				{ "Gionee Alipay", "1015", "100027", "NONE", "appid=JLAPI;appkey=JLPRIVATE", "", 1000 },
				{ "Meizu", "1021", "100035", "NONE", "appid=MZID;appkey=MZKEY;appsecret=MZSECRET", "", 1000 },
				{ "Changba", "1022", "100037", "NONE", "appid=CBID;appkey=CBKEY;payid=CBPAY;redirecturi=http://cb;publickey=CBPUB;paykey=CBPAYKEY", "", 1000 },
				{ "Tencent YSDK QQ", "1018", "100023", "NONE", "appid=QQID;appkey=QQKEY", "", 1000 },
				{ "Tencent YSDK WeChat", "1018", "100024", "NONE", "appid=WXID;appkey=WXKEY", "", 1000 },
				{ "Zhuoyi", "1013", "112", "NONE", "", "", 1000 },
				{ "LESHI online", "1016", "100018", "NONE", "", "TwOnline", 1000 },
				{ "TW online", "1000", "100021", "NONE", "", "TwOnline", 1000 },
				{ "WDJ online", "1009", "100020", "NONE", "", "TwOnline", 1000 },
				{ "MUMAYI online", "1019", "100025", "NONE", "", "TwOnline", 1000 },
				{ "PYW online", "1000", "100030", "NONE", "", "TwOnline", 1000 },
				{ "HUAWEI online", "1000", "100034", "NONE", "", "TwOnline", 1000 },
				{ "COOLPAD online", "1000", "100031", "NONE", "", "TwOnline", 1000 } });
	}

	/** In @Before: the parameterized runner would run a @BeforeClass outside the sandbox too. */
	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	/**
	 * Read first thing in the test; if the test fails before that, it stays null and restore()
	 * leaves the config alone.
	 */
	private TwPayConfig shipped;

	@After
	public void restore() {
		StandIns.setPaying(false);
		// Turns off only the flag this row turned on.
		setting(false);
		TwApplication.channelid = "1000";
		if (shipped != null) {
			PaySettings.getInstance().setTwPayConfig(shipped);
			InitPayService.getInstance().setChannelsId(shipped.getChannelsId());
		}
	}

	/**
	 * Maps the row's setting name to one flag of the shared settings. An empty name, as most rows
	 * have, matches no branch and changes nothing.
	 */
	private void setting(boolean on) {
		TwOfflineSettingBean settings = InitPayService.getInstance().twOfflineSetting;
		if (setting.equals("Cmpay")) {
			settings.setCmpay(on);
		} else if (setting.equals("TwUcOpened")) {
			settings.setUcSDKUsed(on);
		} else if (setting.equals("TwOnline")) {
			settings.setTwOnline(on);
		}
	}

	/** What TwApplication does at start for the channel of the config (which it reads from the asset). */
	private void startApplicationPart() {
		Application app = RuntimeEnvironment.getApplication();
		TwApplication.channelid = channel;
		// Only channels 1012, 1015 and 1001 have start work; every other row skips this.
		if (channel.equals("1012")) {
			OppoManager.onInit(app.getPackageName(), app);
		} else if (channel.equals("1015")) {
			// The keys come from InitPayService, so the row's config must already be installed;
			// that is why the test calls use() before this.
			JinLiManager.onCreateJL(InitPayService.getInstance().getJlApiKey(), InitPayService.getInstance().getJlPrivateKey(), app);
		} else if (channel.equals("1001")) {
			BaiduManager.doInit(app);
		}
	}

	@Test
	public void paysThroughItsStandIn() throws Exception {
		// Taken before use() replaces the config.
		shipped = PaySettings.getInstance().getTwPayConfig();
		// The flag goes on before the config is installed and init runs, so it is already in force
		// for both.
		setting(true);
		TwpayConfigs.use(channel, portal, TwpayConfigs.paytype(payType, "1003", properties));
		startApplicationPart();
		// A phone with a China Mobile card (MM pays only on one).
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator("46000");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity game = controller.get();
		final List<String> results = new ArrayList<String>();
		TwOfflineCallback callback = new TwOfflineCallback() {
			public void onResponse(int eventCode, String result) {
				results.add(eventCode + "/" + result);
			}
		};
		TwOfflineSDK.init(game, "203", callback);
		// Logs in with type 101 before any pay; pays fail without a login.
		TwOfflineSDK.loginWithoutUI(game, callback, 101);
		Answers.await();
		// MM's first payment may come before its SDK has told the end of init: the payment's own init then orders.
		PaySettings.getInstance().setMmInit(false);
		// StandIns still refuses here, so this pay gives the row's unpaid code; the next, after
		// setPaying(true), gives 9999.
		TwOfflineSDK.pay("40010903", "order1", game, callback);
		Answers.await();
		StandIns.setPaying(true);
		TwOfflineSDK.pay("40010903", "order2", game, callback);
		Answers.await();
		System.out.println("CHANNEL " + channel + " " + payType + " " + results);
		List<Integer> pays = new ArrayList<Integer>();
		// Keeps event 3 codes in order: "3/{"code":1000}" gives 1000, so the row with 2000 needs
		// [2000, 9999].
		for (String result : results) {
			if (result.startsWith("3/")) {
				pays.add(new JSONObject(result.substring(2)).getInt("code"));
			}
		}
		assertEquals(Arrays.asList(unpaid, 9999), pays);

		// Cleared so the checks below see only what the lifecycle calls log.
		ShadowLog.clear();
		// Runs the activity through each lifecycle step, restart and destroy included; the loop
		// below fails on any TwOfflineSDK log that reports a caught exception.
		controller.pause().stop().restart().start().resume().pause().stop().destroy();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TwOfflineSDK")) {
			assertFalse(item.msg, item.msg.contains("catched exception"));
		}
		// For channel 1001, the last StandIn log after destroy must be the stop of the suspension
		// service; get(size - 1) throws if nothing was logged under that tag.
		if (channel.equals("1001")) {
			assertEquals("DKPlatform: stopSuspenstionService", ShadowLog.getLogsForTag("StandIn").get(ShadowLog.getLogsForTag("StandIn").size() - 1).msg);
		}
	}
}
