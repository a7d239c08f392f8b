package com.qualatec.game.ad.listener;

/**
 * Told whether the terminal is registered with the ad server (has a tid).
 */
public interface TwAdInitListener {
	/**
	 * isTid is true once a non-empty tid is stored.
	 */
	void onResult(boolean isTid);
}
