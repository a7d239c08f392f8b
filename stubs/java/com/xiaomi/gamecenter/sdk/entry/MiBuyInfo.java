/*
 * Stand-in for Xiaomi's game center SDK: what a payment buys.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
	private String cpOrderId;
	private String productCode;
	private int count;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
