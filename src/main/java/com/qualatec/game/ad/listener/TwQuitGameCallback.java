package com.qualatec.game.ad.listener;

/**
 * Told the player's answer in the quit-game dialog.
 */
public interface TwQuitGameCallback {
	/**
	 * Set through AdSdkManager.quitGame on the dialog that shows the AdConfig.adpid_quit ad.
	 */
	void quitGame();

	void returnGame();
}
