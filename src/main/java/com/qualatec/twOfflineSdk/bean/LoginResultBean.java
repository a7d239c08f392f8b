package com.qualatec.twOfflineSdk.bean;

/**
 * Result of a login, sent as JSON with event 2: 3000 success, 3001 failure, 3002 cancelled, 3006 guest.
 */
public class LoginResultBean {
	public int code;
	/**
	 * null unless set, e.g. on failure or cancel.
	 */
	public String userId;
	public String nickName;
	public String token;
}
