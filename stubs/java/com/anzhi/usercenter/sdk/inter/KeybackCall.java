/*
 * Stand-in for Anzhi's user center SDK: told when the back key is pressed in its screens.
 */
package com.anzhi.usercenter.sdk.inter;

public interface KeybackCall {
	void KeybackCall(String value);
}
