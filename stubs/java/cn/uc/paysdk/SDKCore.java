/*
 * Stand-in for UC's pay SDK (SDKCore). A purchase is reported as failed unless a test has set
 * standin.StandIns to pay; exit asks with a plain dialog.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.SDKCallbackListener;

import standin.StandIns;
import standin.Ui;

public class SDKCore {

	public static void registerEnvironment(Application application) {
		Ui.log("SDKCore", "registerEnvironment");
	}

	public static void initSDK(Activity activity, Bundle params) {
		Ui.log("SDKCore", "initSDK " + params.getString("app_id"));
	}

	public static void pay(Activity activity, final Intent payIntent, final SDKCallbackListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					listener.onSuccessful(0, payIntent.getStringExtra("cp_order_id"));
				} else {
					listener.onError(-1, "not paid");
				}
			}
		});
	}

	public static void exitSDK(Activity activity, final SDKCallbackListener listener) {
		Ui.ask(activity, "确定退出游戏？", new Runnable() {
			public void run() {
				listener.onSuccessful(0, "exit");
			}
		}, new Runnable() {
			public void run() {
				listener.onError(-1, "stay");
			}
		});
	}
}
