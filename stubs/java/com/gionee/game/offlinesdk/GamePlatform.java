/*
 * Stand-in for Gionee's offline game SDK (GamePlatform). A payment is reported as failed unless a
 * test has set standin.StandIns to pay.
 */
package com.gionee.game.offlinesdk;

import android.app.Activity;
import android.app.Application;

import standin.StandIns;
import standin.Ui;

public class GamePlatform {
	private static GamePlatform instance;

	public static void init(Application application, AppInfo appInfo) {
		instance = new GamePlatform();
	}

	public static GamePlatform getInstance() {
		return instance;
	}

	public void initPlugin(Activity activity, final InitPluginCallback callback) {
		Ui.post(new Runnable() {
			public void run() {
				callback.onEvent(0);
			}
		});
	}

	public void pay(Activity activity, final OrderInfo order, final PayCallback callback) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					callback.onSuccess();
				} else {
					callback.onFail("-1", "not paid: " + order.getCpOrderNum());
				}
			}
		});
	}
}
