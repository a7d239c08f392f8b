/*
 * Only event 2 is handled. Its JSON becomes a LoginResultBean, the shared PaySettings flag records
 * whether sign-in succeeded, and the bean goes to the game's callback as JSON.
 */
package com.qualatec.securitypay.callback;

import android.app.Activity;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.callback.TWCallback;

import org.json.JSONObject;

/**
 * Turns the online SDK's answers into the game's: its login event (2, JSON with code "1" for a
 * signed-in user) becomes event 2 with a LoginResultBean, 3000 or 3001.
 */
public class TwOnlinecallBack implements TWCallback {
	private TwOfflineCallback callback;

	public void setCallBack(TwOfflineCallback callback, Activity activity) {
		this.callback = callback;
	}

	@Override
	public void responseData(int event, String json) {
		if (event != 2) {
			return;
		}
		LoginResultBean loginResultBean = new LoginResultBean();
		try {
			JSONObject login = new JSONObject(json);
			// optString gives "" for a missing key, so a success reply without userId, nickName or
			// token still yields 3000 with empty fields.
			if ("1".equals(login.optString("code"))) {
				loginResultBean.code = 3000;
				loginResultBean.userId = login.optString("userId");
				loginResultBean.nickName = login.optString("nickName");
				loginResultBean.token = login.optString("token");
			} else {
				loginResultBean.code = 3001;
			}
		} catch (Exception e) {
			// Malformed JSON counts as a failed sign-in.
			loginResultBean.code = 3001;
		}
		// This is set before the callback check, so the flag is updated even when no callback has
		// been registered.
		PaySettings.getInstance().setThirdPartLogined(loginResultBean.code == 3000);
		if (callback != null) {
			callback.onResponse(2, Tools.ToJson(loginResultBean));
		}
	}
}
