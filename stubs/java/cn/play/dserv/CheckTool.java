/*
 * Stand-in for China Telecom's Egame exit and more-games tool (CheckTool): exit asks with a plain
 * dialog.
 */
package cn.play.dserv;

import android.content.Context;

import standin.Ui;

public class CheckTool {

	public static void exit(Context context, final ExitCallBack callBack) {
		Ui.ask(context, "确定退出游戏？", new Runnable() {
			public void run() {
				callBack.exit();
			}
		}, new Runnable() {
			public void run() {
				callBack.cancel();
			}
		});
	}

	public static void more(Context context) {
		Ui.log("CheckTool", "more");
	}
}
