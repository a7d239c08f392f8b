/*
 * Stand-in for Changba's SSO SDK: the authorized user.
 */
package com.changba.entity;

public class UserInfo {
	private final String uid;

	public UserInfo(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
