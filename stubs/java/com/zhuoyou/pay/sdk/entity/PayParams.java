/*
 * Stand-in for Zhuoyi's pay SDK: what a payment buys.
 */
package com.zhuoyou.pay.sdk.entity;

public class PayParams {
	private int amount;
	private String propsName;
	private String orderId;
	private String extraParam;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}

}
