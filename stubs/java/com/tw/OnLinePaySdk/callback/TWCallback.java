/*
 * Stand-in for the maker's online pay SDK: its answers (event 2 login, 3 order), as JSON.
 */
package com.tw.OnLinePaySdk.callback;

public interface TWCallback {
	void responseData(int event, String json);
}
