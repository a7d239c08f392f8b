package com.qualatec.twOfflineSdk.bean;

/**
 * What the cloud storage stores: Gson fields key and data.
 */
public class CacheModel {
	/**
	 * The field names are the JSON keys under Gson; renaming one changes the stored format.
	 */
	private String key;
	private String data;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
