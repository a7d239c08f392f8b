/*
 * Stand-in for Gionee's offline game SDK: the game's keys.
 */
package com.gionee.game.offlinesdk;

public class AppInfo {
	private String apiKey;
	private String privateKey;

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setSpecificPayMode() {
	}

}
