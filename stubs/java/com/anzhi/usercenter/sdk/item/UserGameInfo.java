/*
 * Stand-in for Anzhi's user center SDK: the player the game reports.
 */
package com.anzhi.usercenter.sdk.item;

public class UserGameInfo {
	private String appName;
	private String nickName;
	private String uid;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
