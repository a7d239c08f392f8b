/*
 * Stand-in for Tencent's YSDK: the login platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
	None(0), QQ(1), WX(2);

	private final int value;

	ePlatform(int value) {
		this.value = value;
	}

	public int val() {
		return value;
	}

	public static ePlatform getEnum(int value) {
		for (ePlatform p : values()) {
			if (p.value == value) {
				return p;
			}
		}
		return None;
	}
}
