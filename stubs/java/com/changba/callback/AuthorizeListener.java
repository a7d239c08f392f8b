/*
 * Stand-in for Changba's SSO SDK: the result of an authorization.
 */
package com.changba.callback;

import com.changba.aidl.AccessToken;

public interface AuthorizeListener {
	void onCancel(String error);

	void onComplete(AccessToken accessToken);

	void onError(String error);
}
