/*
 * Stand-in for Heepay's WeChat pay plugin (HeepayPlugin): starts its pay activity for a result.
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;

import com.heepay.plugin.activity.HeepayActivity;

public class HeepayPlugin {

	/** data is "tokenId,agentId,billNo,payType". */
	public static void pay(Activity activity, String data) {
		activity.startActivityForResult(new Intent(activity, HeepayActivity.class).putExtra("data", data), 0);
	}
}
