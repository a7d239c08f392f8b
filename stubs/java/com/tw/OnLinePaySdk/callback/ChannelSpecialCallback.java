/*
 * Stand-in for the maker's online pay SDK: a channel's own account events.
 */
package com.tw.OnLinePaySdk.callback;

public interface ChannelSpecialCallback {
	void switchAccount(int code, String msg);

	void otherHandler(int code, String msg);

	void logoutAccount(int code, String msg);
}
