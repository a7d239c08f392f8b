package com.qualatec.securitypay.bean;

import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;

/**
 * One way to pay one goods: the pay method and its discount ("100" is full price).
 */
public class GoodsPayInfo {
	private String goodsId;
	private PayMethodType payType;
	private String sellOff;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public PayMethodType getPayType() {
		return payType;
	}

	public void setPayType(PayMethodType payType) {
		this.payType = payType;
	}

	public String getSellOff() {
		return sellOff;
	}

	public void setSellOff(String sellOff) {
		this.sellOff = sellOff;
	}

	/** Copies src into this. */
	public void clone(GoodsPayInfo src) {
		this.goodsId = src.goodsId;
		this.payType = src.payType;
		this.sellOff = src.sellOff;
	}

}
