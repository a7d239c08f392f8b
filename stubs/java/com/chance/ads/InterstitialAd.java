/*
 * Stand-in for the Chance ad network's SDK (InterstitialAd): no ad is ever available, so a load
 * ends in onFailedToReceiveAd and there is nothing to show.
 */
package com.chance.ads;

import android.app.Activity;

import com.chance.exception.PBException;
import com.chance.listener.AdListener;

import standin.Ui;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Activity activity) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Ui.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(new PBException("no ad available"));
				}
			}
		});
	}

	public void showFloatView(Activity activity) throws PBException {
		throw new PBException("no ad available");
	}

	public void donotReloadAfterClose() {
	}

	public void setCloseMode(int mode) {
	}

	public void setDisplayTime(int seconds) {
	}
}
