/*
 * Stand-in for Anzhi's user center SDK: told of logins and logouts, as JSON.
 */
package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

public interface AnzhiCallback {
	void onCallback(CPInfo cpInfo, String result);
}
