/*
 * Stand-in for Tencent's YSDK: a wake-up by the platform app.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
	public int flag;
	public int platform;
}
