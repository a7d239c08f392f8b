package com.qualatec.sdk.vo;

import com.google.gson.Gson;

/**
 * A guest's one-key registration: its password (MD5) and the device it registers from.
 */
public class RegisterInfo {
	/**
	 * The field names are the JSON keys; a field never set, such as registerIdfa, is left out by
	 * Gson.
	 */
	private String password;
	private String registerImei;
	private String registerIdfa;

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegisterImei(String registerImei) {
		this.registerImei = registerImei;
	}

	public void setRegisterIdfa(String registerIdfa) {
		this.registerIdfa = registerIdfa;
	}

	public String toJson() {
		return new Gson().toJson(this);
	}
}
