/*
 * Stand-in for Oppo's game center SDK (GameCenterSDK). A payment is reported as failed unless a
 * test has set standin.StandIns to pay; exit asks with a plain dialog.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.Application;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import standin.StandIns;
import standin.Ui;

public class GameCenterSDK {
	private static GameCenterSDK instance;

	public static void init(GameCenterSettings settings, Application application) {
		instance = new GameCenterSDK();
	}

	public static GameCenterSDK getInstance() {
		return instance;
	}

	public void doSinglePay(Activity activity, final PayInfo payInfo, final SinglePayCallback callback) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					callback.onSuccess("paid " + payInfo.getOrder());
				} else {
					callback.onFailure("not paid", -1);
				}
			}
		});
	}

	public void onExit(Activity activity, final GameExitCallback callback) {
		Ui.ask(activity, "确定退出游戏？", new Runnable() {
			public void run() {
				callback.exitGame();
			}
		}, new Runnable() {
			public void run() {
			}
		});
	}
}
