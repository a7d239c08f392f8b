package com.qualatec.game.ad.listener;

/**
 * Told the end of the ad SDK's init: the terminal's registration code, 0 when it got a tid.
 */
public interface AdSdkInitListener {
	/**
	 * 0 on success, -1 when refused or unreadable, otherwise the network error number.
	 */
	void onInitFinish(int code);
}
