/*
 * Stand-in for Anzhi's user center SDK: told by AnzhiUserCenter (UploadScoreCallback).
 */
package com.anzhi.usercenter.sdk.inter;

public interface UploadScoreCallback {
	void onUploadScoreFinished();
}
