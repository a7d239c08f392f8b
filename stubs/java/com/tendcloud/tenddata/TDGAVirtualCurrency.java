/*
 * Stand-in for TalkingData's game analytics: charges, kept as events by TalkingDataGA.
 */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.record("onChargeRequest(" + orderId + ", " + iapId + ", " + currencyAmount + ", " + currencyType
				+ ", " + virtualCurrencyAmount + ", " + paymentType + ")");
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.record("onChargeSuccess(" + orderId + ")");
	}
}
