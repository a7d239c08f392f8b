/*
 * Holds the parameters as plain strings, each with a getter and a setter and no checks, so any
 * value that is never set reads as null.
 */
package com.qualatec.securitypay.bean;

/**
 * The Tencent YSDK parameters of the config.
 */
public class TxParamBean {
	/**
	 * The wx and qq values come as pairs of app id and app key, and each field is set separately.
	 */
	private String wxAppId;
	private String pf;
	private String qqAppKey;
	/**
	 * sessionId and sessionType are stored independently, and nothing keeps them consistent.
	 */
	private String sessionId;
	private String pfKey;
	private String wxAppKey;
	private String qqAppId;
	private String sessionType;
	private String offerId;
	private String zoneId;
	/**
	 * unitPrice is text, not a number, so a caller has to parse it.
	 */
	private String unitPrice;
	/**
	 * appKey is a field separate from qqAppKey and wxAppKey, and setting one leaves the others
	 * unchanged.
	 */
	private String appKey;

	public String getWxAppId() {
		return wxAppId;
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public String getPf() {
		return pf;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public String getQqAppKey() {
		return qqAppKey;
	}

	public void setQqAppKey(String qqAppKey) {
		this.qqAppKey = qqAppKey;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPfKey() {
		return pfKey;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public String getWxAppKey() {
		return wxAppKey;
	}

	public void setWxAppKey(String wxAppKey) {
		this.wxAppKey = wxAppKey;
	}

	public String getQqAppId() {
		return qqAppId;
	}

	public void setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public String getSessionType() {
		return sessionType;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

}
