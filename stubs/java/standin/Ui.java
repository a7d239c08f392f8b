/*
 * Helper of the stand-ins in stubs/ (not part of any outside product): hands an answer over on
 * the main thread, later, as the SDKs they stand in for do, and asks the user a yes/no question.
 */
package standin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Ui {
	private Ui() {
	}

	/** Runs answer on the main thread, after what runs now. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/** Logs what a stand-in was asked to do. */
	public static void log(String standIn, String what) {
		Log.i("StandIn", standIn + ": " + what);
	}

	/** Shows a dialog asking question; yes or no runs on the user's answer. */
	public static void ask(Context context, String question, final Runnable yes, final Runnable no) {
		new AlertDialog.Builder(context).setMessage(question).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						yes.run();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						no.run();
					}
				}).show();
	}
}
