/*
 * Stand-in for Baidu's single-game SDK (DKPlatform): its settings.
 */
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY, SDK_BASIC
	}
}
