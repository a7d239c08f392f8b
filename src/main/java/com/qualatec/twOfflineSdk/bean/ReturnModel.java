package com.qualatec.twOfflineSdk.bean;

/**
 * A reply of the cache server: code "0000" is success, content the stored data.
 */
public class ReturnModel {
	/**
	 * Text, so compare with "0000".equals(code); the leading zeros matter.
	 */
	private String code;
	private String content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
