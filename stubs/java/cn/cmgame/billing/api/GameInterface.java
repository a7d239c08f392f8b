/*
 * Stand-in for China Mobile's game billing SDK (GameInterface). Billing reports the purchase as
 * not made (result 2) unless a test has set standin.StandIns to pay (result 1); exit asks with a
 * plain dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

import standin.StandIns;
import standin.Ui;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Ui.log("GameInterface", "initializeApp");
	}

	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		Ui.log("GameInterface", "doBilling " + billingIndex);
		final int result = StandIns.paying() ? 1 : 2;
		Ui.post(new Runnable() {
			public void run() {
				callback.onResult(result, billingIndex, null);
			}
		});
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
		Ui.log("GameInterface", "viewMoreGames");
	}

	public static void exit(final Context context) {
		Ui.ask(context, "确定退出游戏？", new Runnable() {
			public void run() {
				((Activity) context).finish();
			}
		}, new Runnable() {
			public void run() {
			}
		});
	}

	public static void exit(Context context, final GameExitCallback callback) {
		Ui.ask(context, "确定退出游戏？", new Runnable() {
			public void run() {
				callback.onConfirmExit();
			}
		}, new Runnable() {
			public void run() {
				callback.onCancelExit();
			}
		});
	}
}
