/*
 * Stand-in for Tencent's YSDK: told of logins, wake-ups and relations.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {
	void OnLoginNotify(UserLoginRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(UserRelationRet relationRet);
}
