/*
 * Stand-in for Tencent's YSDK (YSDKApi). Login signs in a user whose open id is derived from the
 * platform and package (flag 0), unless a test has made standin.StandIns refuse (flag 1002); a
 * recharge is reported as failed (payState 2) unless a test has set standin.StandIns to pay (0).
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import standin.StandIns;
import standin.Ui;

public class YSDKApi {
	private static Activity activity;
	private static UserListener userListener;
	private static UserLoginRet record;

	/** True when another, live activity already runs the SDK (a second launch). */
	public static boolean isDifferentActivity(Activity a) {
		return activity != null && activity != a && !activity.isFinishing() && !activity.isDestroyed();
	}

	public static void onCreate(Activity a) {
		activity = a;
	}

	public static void handleIntent(Intent intent) {
		Ui.log("YSDKApi", "handleIntent " + intent);
	}

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void setBuglyListener(BuglyListener listener) {
		Ui.log("YSDKApi", "setBuglyListener");
	}

	/** Copies the last login into ret (ret -1 when there is none). */
	public static void getLoginRecord(UserLoginRet ret) {
		if (record != null) {
			ret.ret = record.ret;
			ret.flag = record.flag;
			ret.platform = record.platform;
			ret.msg = record.msg;
			ret.open_id = record.open_id;
		}
	}

	public static void login(ePlatform platform) {
		final UserLoginRet ret = new UserLoginRet();
		ret.platform = platform.val();
		if (StandIns.refusingSignIn()) {
			ret.flag = 1002;
			ret.msg = "refused";
		} else {
			ret.ret = 0;
			ret.flag = 0;
			ret.msg = "ok";
			ret.open_id = platform + "_" + Math.abs(activity.getPackageName().hashCode());
			record = ret;
		}
		Ui.post(new Runnable() {
			public void run() {
				userListener.OnLoginNotify(ret);
			}
		});
	}

	public static void logout() {
		record = null;
	}

	public static void recharge(String zoneId, String price, boolean isCanChange, byte[] appResData, String ysdkExt,
			final PayListener listener) {
		final PayRet ret = new PayRet();
		ret.ret = 0;
		ret.flag = 0;
		ret.payState = StandIns.paying() ? 0 : 2;
		ret.realSaveNum = StandIns.paying() ? Integer.parseInt(price) : 0;
		ret.extendInfo = ysdkExt;
		Ui.post(new Runnable() {
			public void run() {
				listener.OnPayNotify(ret);
			}
		});
	}

	public static void onRestart(Activity a) {
		Ui.log("YSDKApi", "onRestart");
	}

	public static void onResume(Activity a) {
		Ui.log("YSDKApi", "onResume");
	}

	public static void onPause(Activity a) {
		Ui.log("YSDKApi", "onPause");
	}

	public static void onStop(Activity a) {
		Ui.log("YSDKApi", "onStop");
	}

	public static void onDestroy(Activity a) {
		Ui.log("YSDKApi", "onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Ui.log("YSDKApi", "onActivityResult " + requestCode);
	}
}
