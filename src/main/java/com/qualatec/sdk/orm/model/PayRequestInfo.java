package com.qualatec.sdk.orm.model;

import com.google.gson.Gson;
import com.qualatec.securitypay.common.Des;

import java.math.BigDecimal;

/**
 * A pay request to the pay gateway: app, channel, pay way, amount, the channel's order and device.
 */
public class PayRequestInfo {
	/**
	 * Gson writes these fields under their own names, so renaming a field renames its key in the
	 * request.
	 */
	private int appId;
	private int channelId;
	private String payWayId;
	private BigDecimal amount;
	private String channelOrderCode;
	private String imei;
	private String sdkVersion;
	private String memo;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setChannelOrderCode(String channelOrderCode) {
		this.channelOrderCode = channelOrderCode;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * A new Gson on each call; by Gson's default, fields still null are left out of the JSON.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/** The request's JSON, Des-encrypted as the gateway expects it. */
	public String encode() throws Exception {
		return Des.encryption(toJson());
	}
}
