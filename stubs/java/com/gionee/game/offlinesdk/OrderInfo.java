/*
 * Stand-in for Gionee's offline game SDK: an order to pay.
 */
package com.gionee.game.offlinesdk;

public class OrderInfo {
	private String cpOrderNum;
	private String productName;
	private String totalFee;
	private int payMethod;

	public String getCpOrderNum() {
		return cpOrderNum;
	}

	public void setCpOrderNum(String cpOrderNum) {
		this.cpOrderNum = cpOrderNum;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}

}
