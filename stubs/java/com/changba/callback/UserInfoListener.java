/*
 * Stand-in for Changba's SSO SDK: the result of a user-info request.
 */
package com.changba.callback;

import com.changba.entity.UserInfo;

public interface UserInfoListener {
	void onComplete(UserInfo userInfo);

	void onError(String error);
}
