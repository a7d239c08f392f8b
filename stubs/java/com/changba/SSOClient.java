/*
 * Stand-in for Changba's SSO SDK (SSOClient). Authorization signs in a user whose id is derived
 * from the app id, unless a test has made standin.StandIns refuse sign-in; a payment is reported
 * as failed unless a test has set standin.StandIns to pay.
 */
package com.changba;

import android.app.Activity;

import com.changba.aidl.AccessToken;
import com.changba.callback.AuthorizeListener;
import com.changba.callback.PaymentListener;
import com.changba.callback.UserInfoListener;
import com.changba.entity.PayConfig;
import com.changba.entity.UserInfo;

import standin.StandIns;
import standin.Ui;

public class SSOClient {
	private final String appId;
	private AccessToken accessToken;

	SSOClient(String appId) {
		this.appId = appId;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void authorize(final AuthorizeListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.refusingSignIn()) {
					listener.onError("refused");
				} else {
					listener.onComplete(new AccessToken("cb" + Math.abs(appId.hashCode())));
				}
			}
		});
	}

	public void getUserInfo(final UserInfoListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				if (accessToken == null) {
					listener.onError("not authorized");
				} else {
					listener.onComplete(new UserInfo(accessToken.getUid()));
				}
			}
		});
	}

	public void pay(Activity activity, String uid, String appId, PayConfig config, final PaymentListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				if (StandIns.paying()) {
					listener.onSuccess();
				} else {
					listener.onError("not paid");
				}
			}
		});
	}
}
