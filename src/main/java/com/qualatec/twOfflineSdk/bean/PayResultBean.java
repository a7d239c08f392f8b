package com.qualatec.twOfflineSdk.bean;

/**
 * Result of a payment, sent as JSON with event 3: 9999 delivered, 1000 failed, 2000 cancelled.
 */
public class PayResultBean {
	/**
	 * 0 until set, matching none of 9999, 1000 or 2000.
	 */
	public int code;
	public String msg;
	public String orderId;
	public String tradeId;
	public String payType;
}
