/*
 * Stand-in for the Chance ad network's SDK: told what becomes of an interstitial ad.
 */
package com.chance.listener;

import com.chance.exception.PBException;

public interface AdListener {
	void onReceiveAd();

	void onPresentScreen();

	void onFailedToReceiveAd(PBException exception);

	void onDismissScreen();
}
