/*
 * Plain holder for one goods entry; every value, price included, is kept as the text given, with
 * no parsing or checks, and is null until set.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * One goods of the config (twpay.xml &lt;goods&gt;): its id, name, price and description.
 */
public class Goods {
	private String goodsId;
	private String goodsName;
	private String price;
	private String desc;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
