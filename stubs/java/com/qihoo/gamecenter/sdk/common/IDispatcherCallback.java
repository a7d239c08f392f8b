/*
 * Stand-in for Qihoo 360's game SDK: the answer of an invoked function, as JSON.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
