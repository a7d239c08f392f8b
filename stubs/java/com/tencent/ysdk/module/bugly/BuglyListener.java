/*
 * Stand-in for Tencent's YSDK: asked for extra crash data.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
