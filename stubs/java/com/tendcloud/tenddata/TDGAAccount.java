/*
 * Stand-in for TalkingData's game analytics: the player's account; each change is kept as an
 * event by TalkingDataGA.
 */
package com.tendcloud.tenddata;

public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.record("setAccount(" + accountId + ")");
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String name) {
		TalkingDataGA.record("setAccountName(" + accountId + ", " + name + ")");
	}

	public void setAccountType(AccountType type) {
		TalkingDataGA.record("setAccountType(" + accountId + ", " + type + ")");
	}

	public void setLevel(int level) {
		TalkingDataGA.record("setLevel(" + accountId + ", " + level + ")");
	}
}
