/*
 * Stand-in for Qihoo 360's game SDK (Matrix). A payment is reported as failed (error_code 1)
 * unless a test has set standin.StandIns to pay (0); the quit function (2050) asks with a plain
 * dialog ("which" 2 leaves, 0 stays).
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import standin.StandIns;
import standin.Ui;

public class Matrix {
	private static final int QUIT = 2050;

	public static void init(Activity activity, boolean debug) {
		Ui.log("Matrix", "init");
	}

	public static void invokeActivity(Activity activity, Intent intent, final IDispatcherCallback callback) {
		if (intent.getIntExtra("function_code", 0) == QUIT) {
			Ui.ask(activity, "确定退出游戏？", new Runnable() {
				public void run() {
					callback.onFinished("{\"which\":2}");
				}
			}, new Runnable() {
				public void run() {
					callback.onFinished("{\"which\":0}");
				}
			});
			return;
		}
		final String order = intent.getStringExtra("app_order_id");
		Ui.post(new Runnable() {
			public void run() {
				callback.onFinished("{\"error_code\":" + (StandIns.paying() ? 0 : 1) + ",\"app_order_id\":\"" + order + "\"}");
			}
		});
	}
}
