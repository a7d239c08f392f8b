package com.qualatec.game.ad.listener;

/**
 * Told what becomes of a screen ad.
 */
public interface AdScreenListener {
	void onReceiveAd();

	/**
	 * Called when the screen-ad request fails on the network; the dialog has already been
	 * dismissed.
	 */
	void onFailedToRequest(Throwable throwable, int errorNo, String strMsg);

	void onFailedToReceiveAd(String message, String result);

	void onDismiss();

	void onClickAd();
}
