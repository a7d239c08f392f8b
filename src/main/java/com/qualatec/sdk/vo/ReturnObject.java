package com.qualatec.sdk.vo;

import com.google.gson.Gson;

/**
 * A reply of the user server: resultCode ("0000" success) and its content (Des-encrypted JSON).
 */
public class ReturnObject {
	public String resultCode;
	private String content;

	/** Reads a reply's JSON. */
	public Object decode(String json) {
		// Builds a new ReturnObject from json and leaves this one unchanged.
		return new Gson().fromJson(json, ReturnObject.class);
	}

	public String getContent() {
		return content;
	}
}
