/*
 * Stand-in for Baidu's single-game SDK: the goods to pay (charging id, price, title, user data).
 */
package com.duoku.platform.single.item;

public class GamePropsInfo {
	private final String propsId;

	public GamePropsInfo(String propsId, String price, String title, String userData) {
		this.propsId = propsId;
	}

	public String getPropsId() {
		return propsId;
	}
}
