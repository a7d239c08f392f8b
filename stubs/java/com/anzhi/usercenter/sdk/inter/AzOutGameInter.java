/*
 * Stand-in for Anzhi's user center SDK: told by AnzhiUserCenter (AzOutGameInter).
 */
package com.anzhi.usercenter.sdk.inter;

public interface AzOutGameInter {
	void azOutGameInter();
}
