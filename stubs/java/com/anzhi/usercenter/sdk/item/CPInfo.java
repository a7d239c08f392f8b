/*
 * Stand-in for Anzhi's user center SDK: the game's identity given at init.
 */
package com.anzhi.usercenter.sdk.item;

public class CPInfo {
	private String appKey;
	private String secret;
	private String channel;
	private String gameName;
	private int gameType;
	private boolean rank;
	private boolean bindAccount;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public void setRank(boolean rank) {
		this.rank = rank;
	}

	public void setBindAccount(boolean bindAccount) {
		this.bindAccount = bindAccount;
	}

}
