/*
 * Stand-in for Baidu's single-game SDK (DKPlatform). A payment is reported as failed (status 3011)
 * unless a test has set standin.StandIns to pay (3010); exit asks with a plain dialog and answers
 * only when the player leaves.
 */
package com.duoku.platform.single;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import standin.StandIns;
import standin.Ui;

public class DKPlatform {
	private static DKPlatform instance;

	public static DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public void invokeBDInitApplication(Application application) {
		Ui.log("DKPlatform", "invokeBDInitApplication");
	}

	public void init(Activity activity, boolean isLandscape, DKPlatformSettings.SdkMode mode, Object payChannels,
			Object otherChannels, IDKSDKCallBack callback) {
		answer(callback, "{\"function_code\":5001}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		answer(callback, "{\"function_status_code\":0}");
	}

	/**
	 * Shows no pay screen, unlike the SDK, which opens its pay center for the goods. Here the
	 * answer comes at once on the main thread and carries only the props id.
	 */
	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object a, Object b, Object c, Object d,
			IDKSDKCallBack callback) {
		answer(callback, "{\"function_status_code\":" + (StandIns.paying() ? 3010 : 3011) + ",\"propsId\":\""
				+ props.getPropsId() + "\"}");
	}

	public void bdgameExit(Activity activity, final IDKSDKCallBack callback) {
		Ui.ask(activity, "确定退出游戏？", new Runnable() {
			public void run() {
				callback.onResponse("{\"function_status_code\":0}");
			}
		}, new Runnable() {
			public void run() {
			}
		});
	}

	public void stopSuspenstionService(Activity activity) {
		Ui.log("DKPlatform", "stopSuspenstionService");
	}

	public void pauseBaiduMobileStatistic(Context context) {
		Ui.log("DKPlatform", "pauseBaiduMobileStatistic");
	}

	public void resumeBaiduMobileStatistic(Context context) {
		Ui.log("DKPlatform", "resumeBaiduMobileStatistic");
	}

	private static void answer(final IDKSDKCallBack callback, final String response) {
		Ui.post(new Runnable() {
			public void run() {
				callback.onResponse(response);
			}
		});
	}
}
