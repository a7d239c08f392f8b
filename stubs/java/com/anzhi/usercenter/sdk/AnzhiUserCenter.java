/*
 * Stand-in for Anzhi's user center SDK. Login signs in a user whose id is derived from the game's
 * app key, unless a test has made standin.StandIns refuse sign-in; leaving the game asks with a
 * plain dialog.
 */
package com.anzhi.usercenter.sdk;

import android.app.Activity;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.AzOutGameInter;
import com.anzhi.usercenter.sdk.inter.InitSDKCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.inter.UploadScoreCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.anzhi.usercenter.sdk.item.UserGameInfo;

import org.json.JSONObject;

import standin.StandIns;
import standin.Ui;

public class AnzhiUserCenter {
	private static AnzhiUserCenter instance;
	private Activity activity;
	private CPInfo cpInfo;
	private AzOutGameInter outGame;
	private AnzhiCallback callback;

	public static AnzhiUserCenter getInstance() {
		if (instance == null) {
			instance = new AnzhiUserCenter();
		}
		return instance;
	}

	public void azinitSDK(Activity activity, CPInfo cpInfo, AzOutGameInter outGame, final InitSDKCallback init) {
		this.activity = activity;
		this.cpInfo = cpInfo;
		this.outGame = outGame;
		Ui.post(new Runnable() {
			public void run() {
				init.initSdkCallcack();
			}
		});
	}

	public void setKeybackCall(KeybackCall keybackCall) {
		Ui.log("AnzhiUserCenter", "setKeybackCall");
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void setUploadScoreCallback(UploadScoreCallback uploadScoreCallback) {
		Ui.log("AnzhiUserCenter", "setUploadScoreCallback");
	}

	public void setActivityOrientation(int orientation) {
		Ui.log("AnzhiUserCenter", "setActivityOrientation " + orientation);
	}

	public void login(Activity activity, boolean showUi) {
		final JSONObject result = new JSONObject();
		try {
			result.put("callback_key", "key_login");
			if (StandIns.refusingSignIn()) {
				result.put("code", 0);
				result.put("code_desc", "refused");
			} else {
				String uid = "az" + Math.abs(cpInfo.getAppKey().hashCode());
				result.put("code", 200);
				result.put("code_desc", "ok");
				result.put("uid", uid);
				result.put("login_name", "player_" + uid);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Ui.post(new Runnable() {
			public void run() {
				callback.onCallback(cpInfo, result.toString());
			}
		});
	}

	public void submitGameInfo(Activity activity, UserGameInfo info) {
		Ui.log("AnzhiUserCenter", "submitGameInfo " + info.getUid());
	}

	public void azoutGame() {
		Ui.ask(activity, "确定退出游戏？", new Runnable() {
			public void run() {
				outGame.azOutGameInter();
			}
		}, new Runnable() {
			public void run() {
			}
		});
	}

	public void removeFloaticon(Activity activity) {
		Ui.log("AnzhiUserCenter", "removeFloaticon");
	}
}
