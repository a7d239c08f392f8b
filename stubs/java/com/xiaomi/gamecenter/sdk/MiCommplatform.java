/*
 * Stand-in for Xiaomi's game center SDK (MiCommplatform). Login signs in a user whose id is
 * derived from the app id (code 0), unless a test has made standin.StandIns refuse (-18006); a
 * payment is reported as failed (-18003) unless a test has set standin.StandIns to pay (0).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import standin.StandIns;
import standin.Ui;

public class MiCommplatform {
	private static MiCommplatform instance;
	private final MiAppInfo appInfo;

	private MiCommplatform(MiAppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public static void Init(Context context, MiAppInfo appInfo) {
		instance = new MiCommplatform(appInfo);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.refusingSignIn()) {
					listener.finishLoginProcess(-18006, null);
				} else {
					long uid = Math.abs((long) String.valueOf(appInfo.getAppId()).hashCode());
					listener.finishLoginProcess(0, new MiAccountInfo(uid, "session" + uid));
				}
			}
		});
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				listener.finishPayProcess(StandIns.paying() ? 0 : -18003);
			}
		});
	}
}
