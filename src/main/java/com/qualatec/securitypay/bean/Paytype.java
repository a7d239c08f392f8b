/*
 * Holds one pay type's properties as strings, plus an int index and a map from String keys to
 * Paygoods. The map is created empty with the object and has no setter, so it is filled through
 * the map that getPaygoods returns. cpCode, softcode, softkey and channelid have only setters in
 * this class.
 */
package com.qualatec.securitypay.bean;

import java.util.HashMap;

/**
 * A pay type of the config (twpay.xml &lt;paytype&gt;) with its properties and the codes of its goods.
 */
public class Paytype {
	/**
	 * id and name are free text, and nothing here keeps id unique among pay types.
	 */
	private String id;
	private String name;
	private String currencyUnit;
	private String appId;
	private String appKey;
	private String cpid;
	private String operators;
	private String province;
	private String sdkversion;
	private String goodversion;
	private String onlinePayAppId;
	/**
	 * sellOff and noSellOffGoods are kept as raw strings, and this class neither parses nor checks
	 * them.
	 */
	private String sellOff;
	private String noSellOffGoods;
	/**
	 * useThirdPay and noThirdPay are separate strings, so both can be set at once, and nothing
	 * here reconciles them.
	 */
	private String useThirdPay;
	private String noThirdPay;
	private String message;
	private String cpCode;
	private String softcode;
	private String softkey;
	private String channelid;
	/**
	 * index is the only numeric property, and it is 0 until setIndex is called.
	 */
	private int index;
	/**
	 * This map is never null, since it is created with the object. Its keys and values are
	 * whatever callers put in.
	 */
	private HashMap<String, Paygoods> paygoods = new HashMap<String, Paygoods>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCurrencyUnit() {
		return currencyUnit;
	}

	public void setCurrencyUnit(String currencyUnit) {
		this.currencyUnit = currencyUnit;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getCpid() {
		return cpid;
	}

	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSdkversion() {
		return sdkversion;
	}

	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}

	public String getGoodversion() {
		return goodversion;
	}

	public void setGoodversion(String goodversion) {
		this.goodversion = goodversion;
	}

	public String getOnlinePayAppId() {
		return onlinePayAppId;
	}

	public void setOnlinePayAppId(String onlinePayAppId) {
		this.onlinePayAppId = onlinePayAppId;
	}

	public String getSellOff() {
		return sellOff;
	}

	public void setSellOff(String sellOff) {
		this.sellOff = sellOff;
	}

	public String getNoSellOffGoods() {
		return noSellOffGoods;
	}

	public void setNoSellOffGoods(String noSellOffGoods) {
		this.noSellOffGoods = noSellOffGoods;
	}

	public String getUseThirdPay() {
		return useThirdPay;
	}

	public void setUseThirdPay(String useThirdPay) {
		this.useThirdPay = useThirdPay;
	}

	public String getNoThirdPay() {
		return noThirdPay;
	}

	public void setNoThirdPay(String noThirdPay) {
		this.noThirdPay = noThirdPay;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setSoftcode(String softcode) {
		this.softcode = softcode;
	}

	public void setSoftkey(String softkey) {
		this.softkey = softkey;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns the map itself, not a copy, so a put on the result changes this Paytype.
	 */
	public HashMap<String, Paygoods> getPaygoods() {
		return paygoods;
	}

}
