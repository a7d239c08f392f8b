/*
 * Stand-in for Baidu's single-game SDK: the answer of its calls, as JSON.
 */
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
