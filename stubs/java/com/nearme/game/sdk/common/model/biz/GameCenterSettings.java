/*
 * Stand-in for Oppo's game center SDK: its settings (debug, app key, secret, ...).
 */
package com.nearme.game.sdk.common.model.biz;

public class GameCenterSettings {
	public final String appKey;

	public GameCenterSettings(boolean isDebug, String appKey, String appSecret, boolean useOwnLogin, boolean isPortrait) {
		this.appKey = appKey;
	}
}
