/*
 * Drives the game activity Main under Robolectric by calling the methods the engine calls, then
 * checks the static result fields the engine polls. Each result follows one pattern: a call sets a
 * flag such as isPayResult or isLoginResult together with a value, and the matching handover call
 * (payJava, getLoginResult, getAdJava and so on) clears the flag and resets the value, so the
 * engine gets each result once. Answers.await() comes before any assertion on a result that
 * arrives later. StandIns.setPaying decides whether a pay succeeds, and that switch is static.
 */
package com.example.jniexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.qualatec.angrybirdspop.cm.R;

import com.qualatec.securitypay.InitPayService;
import com.tendcloud.tenddata.TalkingDataGA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.qualatec.test.Answers;

import standin.StandInServer;
import standin.StandIns;

/**
 * The game activity's jobs, called as the engine calls them; results go to the native stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainGameTest {
	private Main main;

	/**
	 * Runs once for the whole class, so every test talks to the same server.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void startGame() {
		// Each test gets a new activity, taken through setup() so it is created, started and
		// resumed. The await lets its start-up work finish before the test begins.
		main = Robolectric.buildActivity(Main.class).setup().get();
		Answers.await();
	}

	@After
	public void notPaying() {
		// The paying switch outlives a test, so it is turned off after every one; otherwise a test
		// that turned it on would make the next test's pay succeed.
		StandIns.setPaying(false);
	}

	@Test
	public void payGivesMinusOneUnpaidAndTheCoinsWhenPaidOnce() {
		// A guest login ("0") comes first, as in every pay path here.
		main.UserLogin("0");
		// With paying off, identifier "3" fails: payinfo becomes -1 and isPayResult is set.
		main.HelloJava("3", "1");
		Answers.await();
		assertTrue(Main.isPayResult);
		assertEquals(-1, Main.payinfo);
		// The handover clears the flag and resets payinfo to 0, which the next two assertions
		// check.
		main.payJava();
		assertFalse(Main.isPayResult);
		assertEquals(0, Main.payinfo);

		StandIns.setPaying(true);
		// Cleared so that index 0 is this pay's charge request.
		TalkingDataGA.EVENTS.clear();
		main.HelloJava("3", "1");
		Answers.await();
		assertEquals(110, Main.payinfo);
		String request = TalkingDataGA.EVENTS.get(0);
		// The order id changes with each pay, so it is cut out of the first event: the text
		// between "onChargeRequest(" and the first comma. Both the request and the success event
		// must then carry that same id.
		String order = request.substring("onChargeRequest(".length(), request.indexOf(','));
		assertEquals("onChargeRequest(" + order + ", 40010903, 10.0, CNY, 100.0, SDK)", request);
		assertTrue(TalkingDataGA.EVENTS.contains("onChargeSuccess(" + order + ")"));
		main.payJava();
		assertFalse(Main.isPayResult);
	}

	@Test
	public void anEmptyIdentifierStartsNothing() {
		main.UserLogin("0");
		// An empty identifier starts no pay, so even after the await no result flag is set.
		main.HelloJava("", "1");
		Answers.await();
		assertFalse(Main.isPayResult);
	}

	@Test
	public void theConfirmDialogCancelsOrPays() {
		main.showConfirmDialog("50个金币（赠送2个）", "5元");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("50个金币（赠送2个）", ((TextView) dialog.findViewById(R.id.pop_gold)).getText().toString());
		assertEquals("5元", ((TextView) dialog.findViewById(R.id.pop_money)).getText().toString());
		// Cancel hands the engine -1 and closes the dialog.
		dialog.findViewById(R.id.pop_cancel_btn).performClick();
		assertEquals(-1, Main.payinfo);
		assertTrue(Main.isPayResult);
		assertFalse(dialog.isShowing());
		// The handover is needed here; without it isPayResult would still be true, and the
		// back-press check below would pass without proving anything.
		main.payJava();
		main.showConfirmDialog("50个金币（赠送2个）", "5元");
		// Pressing back counts as a cancel and also gives -1.
		ShadowDialog.getLatestDialog().onBackPressed();
		Answers.await();
		assertEquals(-1, Main.payinfo);
		assertTrue(Main.isPayResult);
		main.payJava();

		main.UserLogin("0");
		// The pay button pays the identifier held in Main.g_identifier. With "2" and paying
		// switched on, payinfo becomes 52.
		Main.g_identifier = "2";
		main.showConfirmDialog("50个金币（赠送2个）", "5元");
		StandIns.setPaying(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.pop_pay_btn).performClick();
		Answers.await();
		assertEquals(52, Main.payinfo);
		main.payJava();
	}

	@Test
	public void guestLoginHandsOneOverOnceAndThirdPartyFollowsTheChannel() {
		// A guest login answers at once: the flag and logininfo 1 are in place with no await.
		main.UserLogin("0");
		assertTrue(Main.isLoginResult);
		assertEquals(1, Main.logininfo);
		main.getLoginResult();
		assertFalse(Main.isLoginResult);
		assertEquals(0, Main.logininfo);
		// Called only to show that it returns; nothing is asserted.
		main.getChannelType();

		// Switches the shared InitPayService singleton to its Channel360 id, so the "1" login
		// follows that channel.
		InitPayService.getInstance().setChannelsId(InitPayService.getInstance().twOfflineSetting.getChannel360());
		try {
			main.UserLogin("1");
			Answers.await();
			assertEquals(1, Main.logininfo);
			main.getLoginResult();
		} finally {
			// Restores "1000" even when an assertion fails, because later tests share the
			// singleton.
			InitPayService.getInstance().setChannelsId("1000");
		}
	}

	@Test
	public void aboutShowsTheVersionAndCloses() {
		// The about dialog shows the version text and hides the disclaimer view (GONE). Its close
		// button dismisses it.
		main.showAboutDialog();
		Answers.await();
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.pop_version_textview)).getText().toString());
		assertEquals(View.GONE, about.findViewById(R.id.pop_disclaimer_textview).getVisibility());
		about.findViewById(R.id.pop_close_button).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void userBehaviorKeepsTheLevelAndReportsTheMission() {
		TalkingDataGA.EVENTS.clear();
		// For "guanka_win", a numeric level is kept (HttpUtil.getUserLevel reads back 12) and
		// reported as onCompleted(12).
		main.jniUserBehavior("guanka_win", "12", "", "");
		Answers.await();
		assertEquals(12, HttpUtil.getUserLevel(main));
		assertEquals("onCompleted(12)", TalkingDataGA.EVENTS.get(0));
		TalkingDataGA.EVENTS.clear();
		// A level that is not a number leaves the kept level at 12 and reports nothing.
		main.jniUserBehavior("guanka_win", "twelve", "", "");
		Answers.await();
		assertEquals(12, HttpUtil.getUserLevel(main));
		assertTrue(TalkingDataGA.EVENTS.isEmpty());
	}

	@Test
	public void exitAsksAndCancelStays() {
		main.s3eShellOutApp();
		Answers.await();
		// Confirm ends the process (System.exit), so only cancel is taken here.
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Answers.await();
		// Cancel only shows a toast and leaves the activity running.
		assertEquals("取消...", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void theSplashShowsOncePerProcessAndGoes() throws Exception {
		// The splash flag is static and lives as long as the process. The activity built in
		// startGame may already have set it, so it is reset here to make this activity show the
		// splash.
		Field shown = Main.class.getDeclaredField("isSplashDisplayed");
		shown.setAccessible(true);
		shown.set(null, false);
		Main first = Robolectric.buildActivity(Main.class).setup().get();
		Answers.await();
		Field view = Main.class.getDeclaredField("m_ImgView");
		view.setAccessible(true);
		ImageView splash = (ImageView) view.get(first);
		assertTrue(splash.isShown());
		// Removes the splash view from its parent. The second call below, made when the view is
		// already gone, must not fail.
		first.destroySplashScreen();
		Answers.await();
		assertNull(splash.getParent());
		first.destroySplashScreen();
		Answers.await();
		// A second activity in the same process finds the flag set, so it never creates a splash
		// view and m_ImgView stays null.
		Main second = Robolectric.buildActivity(Main.class).setup().get();
		Answers.await();
		assertNull(view.get(second));
	}

	@Test
	public void activityResultsReachTheRegisteredHandler() {
		final List<Integer> results = new ArrayList<Integer>();
		// Only results for request code 7 reach this handler. Code 8 has no handler, and after
		// unregistering, 7 has none either, so only resultCode 3 is collected.
		main.registerActivity(7, new Main.ActivityResult() {
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				results.add(resultCode);
			}
		});
		main.onActivityResult(7, 3, new Intent());
		main.onActivityResult(8, 4, new Intent());
		main.unregisterActivity(7);
		main.onActivityResult(7, 5, new Intent());
		assertEquals("[3]", results.toString());
	}

	@Test
	public void theAdPollHandsMinusOneOverOnce() {
		// The ad poll sets isAdResult with strAdInfo "-1". The handover clears the flag, resets
		// the text to "" and leaves AdStatus at -1.
		main.getAdInfo();
		Answers.await();
		assertTrue(Main.isAdResult);
		assertEquals("-1", Main.strAdInfo);
		main.getAdJava();
		assertFalse(Main.isAdResult);
		assertEquals("", Main.strAdInfo);
		assertEquals(-1, Main.AdStatus);
	}

	@Test
	public void aGiftCodeGivesItsRewardsOnceAndAnUnknownOneIsRefused() {
		main.libao();
		Answers.await();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Button redeem = (Button) dialog.findViewById(R.id.pop_redeemcode_btn);
		// An empty code is refused with a toast and sends no request.
		redeem.performClick();
		assertEquals("请输入正确的兑换码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.pop_code)).setText("NOSUCHCODE");
		// While an unknown code is being checked, the button is disabled; after the refusal it is
		// enabled again and the dialog stays open.
		redeem.performClick();
		assertFalse(redeem.isEnabled());
		Answers.await();
		assertEquals("兑换码不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(redeem.isEnabled());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.pop_code)).setText("GIFT2015");
		// A known code sets the four reward fields (100 of the first, 2 of each of the others),
		// sets islibaoResult and closes the dialog.
		redeem.performClick();
		Answers.await();
		assertEquals("100 2 2 2", Main.jingbi + " " + Main.caihong + " " + Main.hongqiu + " " + Main.bianshe);
		assertTrue(Main.islibaoResult);
		assertFalse(dialog.isShowing());
		main.getlibaoJava();
		assertFalse(Main.islibaoResult);

		// Closing the dialog hands the engine -1 for each.
		main.libao();
		Answers.await();
		// Closing without redeeming sets each of the four fields to -1 and still raises the result
		// flag.
		ShadowDialog.getLatestDialog().findViewById(R.id.pop_close_button).performClick();
		assertTrue(Main.islibaoResult);
		assertEquals("-1 -1 -1 -1", Main.jingbi + " " + Main.caihong + " " + Main.hongqiu + " " + Main.bianshe);
	}

	@Test
	public void theRouletteAndTheAwardComeFromTheServer() {
		// The status set here (3) comes back unchanged next to the server's six roulette values.
		main.SetRunRouletteStatus(3);
		Answers.await();
		main.showRoulette();
		Answers.await();
		assertTrue(Main.isRouletteResult);
		assertEquals("10,20,50,100,200,500 3", Main.strRoulette + " " + Main.intRouletteStatus);
		main.getRouletteJava();
		assertFalse(Main.isRouletteResult);
		// Receiving the award twice must answer 1 and then 0. Each call is handed over before the
		// next one.
		main.connReceiveAward();
		Answers.await();
		assertTrue(Main.isReceiveAwardResult);
		int first = Main.intReceiveAwardStatus;
		main.getReceiveAwardJava();
		main.connReceiveAward();
		Answers.await();
		assertEquals("1 0", first + " " + Main.intReceiveAwardStatus);
		main.getReceiveAwardJava();
	}
}
