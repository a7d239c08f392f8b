/*
 * Stand-in for China Telecom's Egame statistics (EgameAgent): logs the sessions, no network.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

import standin.Ui;

public class EgameAgent {

	public static void onResume(Context context) {
		Ui.log("EgameAgent", "onResume " + context);
	}

	public static void onPause(Context context) {
		Ui.log("EgameAgent", "onPause " + context);
	}
}
