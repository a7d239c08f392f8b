/*
 * Stand-in for Xiaomi's WeChat pay SDK: what a payment buys.
 */
package com.xiaomi.gamecenter.wxwap.model;

public class WxRepeatPurchase {
	private String chargeCode;
	private String cpOrderId;

	public void setChargeCode(String chargeCode) {
		this.chargeCode = chargeCode;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

}
