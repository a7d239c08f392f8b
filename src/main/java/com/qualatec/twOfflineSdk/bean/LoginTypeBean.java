package com.qualatec.twOfflineSdk.bean;

/**
 * A login type the SDK offers: 100 third party, 101 guest.
 */
public class LoginTypeBean {
	/**
	 * Only 100 and 101 are defined; the setter accepts any int.
	 */
	private int loginType;
	private String loginTypeName;

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getLoginTypeName() {
		return loginTypeName;
	}

	public void setLoginTypeName(String loginTypeName) {
		this.loginTypeName = loginTypeName;
	}

}
