/*
 * Stand-in for the maker's online pay SDK: checks and reports the player's role info.
 */
package com.tw.OnLinePaySdk.tools;

import android.content.Context;
import android.content.Intent;

import com.tw.OnLinePaySdk.callback.TWCallback;

import standin.Ui;

public class SendUserInfoUtil {

	/** True when the intent names a role. */
	public boolean CheckRoleInfo(Context context, Intent data, TWCallback callback) {
		return data != null && data.getStringExtra("roleId") != null;
	}

	public void SendUserInfo(Context context, Intent data, String appId, String userId) {
		Ui.log("SendUserInfoUtil", "SendUserInfo " + appId + " " + userId + " " + data.getStringExtra("roleId"));
	}
}
