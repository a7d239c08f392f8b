/*
 * Carries the strings of one payment request as plain properties: each setter stores its argument
 * and each getter returns it unchanged, null until set. No value is parsed, checked or derived, so
 * the amount and rate stay as the text given.
 */
package com.qualatec.securitypay.qihoo360;

/**
 * What a Qihoo 360 payment asks for: amount in fen, rate, product, app, user, order and extras.
 */
public class QihooPayInfo {
	/**
	 * Held as a string, and nothing here checks that it is a number.
	 */
	private String moneyAmount;
	/**
	 * exchangeRate is likewise text and is not parsed here.
	 */
	private String exchangeRate;
	private String productName;
	private String productId;
	private String appName;
	/**
	 * notifyUri is stored as given and is not parsed into a URI here.
	 */
	private String notifyUri;
	private String appUserName;
	private String appUserId;
	private String appOrderId;
	private String appExt1;
	private String appExt2;

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	/**
	 * Like appExt1, this stores the value as given, with no limit on length.
	 */
	public void setAppExt2(String appExt2) {
		this.appExt2 = appExt2;
	}

}
