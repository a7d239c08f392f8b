/*
 * Stand-in for Zhuoyi's pay SDK: the result of init.
 */
package com.zhuoyou.pay.sdk.listener;

public interface ZYInitListener {
	void iniSuccess();

	void iniFail(String msg);
}
