/*
 * Stand-in for Oppo's game center SDK: a payment (order, attach, amount in fen, ...).
 */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
	private String order;
	private final int amount;

	public PayInfo(String order, String attach, int amount) {
		this.order = order;
		this.amount = amount;
	}

	public void setProductDesc(String desc) {
	}

	public void setProductName(String name) {
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public void setCallbackUrl(String url) {
	}
}
