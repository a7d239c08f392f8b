/*
 * Stand-in for TalkingData's game analytics: item purchases, kept as events by TalkingDataGA.
 */
package com.tendcloud.tenddata;

public class TDGAItem {

	public static void onPurchase(String item, int number, double price) {
		TalkingDataGA.record("onPurchase(" + item + ", " + number + ", " + price + ")");
	}
}
