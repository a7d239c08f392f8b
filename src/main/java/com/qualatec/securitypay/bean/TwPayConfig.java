/*
 * Holds the parsed pay configuration: string properties, a Date versionTime, and lists of Goods
 * and Paytype. Both lists start empty and have no setters, so they are filled through the lists
 * that their getters return.
 */
package com.qualatec.securitypay.bean;

import com.qualatec.twOfflineSdk.bean.Goods;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The pay configuration (twpay.xml): merchant, application, channel, portal, sync url, version, goods and pay types.
 */
public class TwPayConfig {
	private String merchantId;
	private String merchantName;
	private String applicationId;
	private String applicationName;
	private String channelsId;
	private String portal;
	/**
	 * url is kept as given, and nothing here checks its form.
	 */
	private String url;
	private String versionCode;
	private String telephone;
	/**
	 * versionTime stays null until setVersionTime is called.
	 */
	private Date versionTime;
	/**
	 * Both lists are never null and keep insertion order, and duplicates are not rejected.
	 */
	private List<Goods> goodses = new ArrayList<Goods>();
	private List<Paytype> paytypes = new ArrayList<Paytype>();

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getChannelsId() {
		return channelsId;
	}

	public void setChannelsId(String channelsId) {
		this.channelsId = channelsId;
	}

	public String getPortal() {
		return portal;
	}

	public void setPortal(String portal) {
		this.portal = portal;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Returns the stored Date object, not a copy, so changing it changes this config's time.
	 */
	public Date getVersionTime() {
		return versionTime;
	}

	public void setVersionTime(Date versionTime) {
		this.versionTime = versionTime;
	}

	/**
	 * Returns the list itself, so adding to the result changes this config.
	 */
	public List<Goods> getGoodses() {
		return goodses;
	}

	public List<Paytype> getPaytypes() {
		return paytypes;
	}

}
