/*
 * Stand-in for Anzhi's user center SDK: told by AnzhiUserCenter (InitSDKCallback).
 */
package com.anzhi.usercenter.sdk.inter;

public interface InitSDKCallback {
	void initSdkCallcack();
}
