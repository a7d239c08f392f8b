package com.qualatec.twOfflineSdk.bean;

import com.google.gson.Gson;

/**
 * The logged-in user kept on storage (encrypted by Tools): toString() and toBean() are each
 * other's inverse.
 */
public class UserBean {
	public String userId;
	public String token;
	public String userPwd;
	public String nickName;
	public String phone;

	public UserBean() {
	}

	public UserBean(String userId, String token, String userPwd, String nickName, String phone) {
		this.userId = userId;
		this.token = token;
		this.userPwd = userPwd;
		this.nickName = nickName;
		this.phone = phone;
	}

	/**
	 * Ignores this and returns a new bean, or null when json is null.
	 */
	public UserBean toBean(String json) {
		return new Gson().fromJson(json, UserBean.class);
	}

	@Override
	public String toString() {
		// Gson leaves null fields out, so toBean gives them back as null.
		return new Gson().toJson(this);
	}
}
