/*
 * Holds the codes of one goods as plain strings, the money amount included, with no parsing or
 * checks, so an attribute that is never set stays null. Fields from goodsId to productCode have a
 * getter and a setter. Fields from nextCycle to txGoodsDes have only a setter, and nothing in this
 * class returns them.
 */
package com.qualatec.securitypay.bean;

/**
 * The codes of one goods within a pay type (twpay.xml &lt;paygood&gt;).
 */
public class Paygoods {
	private String goodsId;
	/**
	 * The amount is kept as text, so a caller must parse it, and whatever format the config uses
	 * passes through unchanged.
	 */
	private String money;
	private String payCode;
	private String cmccCode;
	private String cuccCode;
	private String feeCode;
	private String goodsCode;
	/**
	 * This is a string, not a boolean: whatever value the config holds is stored as is.
	 */
	private String isRepeat;
	private String tip;
	private String okInfo;
	private String productNum;
	private String productCode;
	private String nextCycle;
	private String ctccCode;
	private String contentCode;
	private String productId;
	private String goodsubid;
	private String requestId;
	private String appChargeId;
	private String txSaveNum;
	private String txGoodsName;
	private String txGoodsDes;

	/**
	 * Each getter returns the stored reference as is, or null for a field that was never set.
	 */
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getCmccCode() {
		return cmccCode;
	}

	public void setCmccCode(String cmccCode) {
		this.cmccCode = cmccCode;
	}

	public String getCuccCode() {
		return cuccCode;
	}

	public void setCuccCode(String cuccCode) {
		this.cuccCode = cuccCode;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(String isRepeat) {
		this.isRepeat = isRepeat;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getOkInfo() {
		return okInfo;
	}

	public void setOkInfo(String okInfo) {
		this.okInfo = okInfo;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setNextCycle(String nextCycle) {
		this.nextCycle = nextCycle;
	}

	public void setCtccCode(String ctccCode) {
		this.ctccCode = ctccCode;
	}

	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setGoodsubid(String goodsubid) {
		this.goodsubid = goodsubid;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setAppChargeId(String appChargeId) {
		this.appChargeId = appChargeId;
	}

	public void setTxSaveNum(String txSaveNum) {
		this.txSaveNum = txSaveNum;
	}

	public void setTxGoodsName(String txGoodsName) {
		this.txGoodsName = txGoodsName;
	}

	public void setTxGoodsDes(String txGoodsDes) {
		this.txGoodsDes = txGoodsDes;
	}

}
