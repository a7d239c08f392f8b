/*
 * Stand-in for China Telecom's Egame billing SDK (EgamePay). A purchase is reported as failed
 * unless a test has set standin.StandIns to pay.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.StandIns;
import standin.Ui;

public class EgamePay {
	public static final String PAY_PARAMS_KEY_TOOLS_ALIAS = "toolsAlias";
	public static final String PAY_PARAMS_KEY_TOOLS_DESC = "toolsDesc";

	public static void init(Activity activity) {
		Ui.log("EgamePay", "init");
	}

	public static void pay(Activity activity, final HashMap<String, String> params, final EgamePayListener listener) {
		Ui.log("EgamePay", "pay " + params.get(PAY_PARAMS_KEY_TOOLS_ALIAS));
		Ui.post(new Runnable() {
			public void run() {
				Map<String, String> result = params;
				if (StandIns.paying()) {
					listener.paySuccess(result);
				} else {
					listener.payFailed(result, -1);
				}
			}
		});
	}
}
