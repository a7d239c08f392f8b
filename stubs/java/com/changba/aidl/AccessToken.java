/*
 * Stand-in for Changba's SSO SDK: the access token of an authorized user.
 */
package com.changba.aidl;

public class AccessToken {
	private final String uid;

	public AccessToken(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
