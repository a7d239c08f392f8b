package com.example.jniexample;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

/**
 * The game's five charge points: identifiers "1" to "5" as the engine names them, the goods of
 * the pay config that each one pays, and its price in yuan (10 coins a yuan, before any bonus).
 */
public class Charge {
	/**
	 * Both arrays are indexed by identifier minus one, and only PAY_CODES is bounds-checked, so
	 * PAY_CODES and MONEY must keep the same length and order.
	 */
	private static final String[] PAY_CODES = { "40010901", "40010902", "40010903", "40010904", "40010905" };
	private static final String[] MONEY = { "1", "5", "10", "20", "30" };

	/** The goods id (twpay.xml) that identifier pays; throws for an unknown identifier. */
	public static String getPayCode(String identifier) {
		return PAY_CODES[index(identifier)];
	}

	/** The price in yuan of identifier. */
	public static String getPayMoney(String identifier) {
		return MONEY[index(identifier)];
	}

	/** Reports the charge request to TalkingData; onChargeSuccess with the same order number completes it. */
	public static void saveUserMoneyBehaviorRequest(String orderNumber, String identifier) {
		// Example: identifier "3" reports 10.0 yuan and 100.0 coins.
		double money = Double.parseDouble(getPayMoney(identifier));
		TDGAVirtualCurrency.onChargeRequest(orderNumber, getPayCode(identifier), money, "CNY", money * 10, "SDK");
	}

	private static int index(String identifier) {
		// A non-numeric identifier throws NumberFormatException here instead.
		int i = Integer.parseInt(identifier) - 1;
		if (i < 0 || i >= PAY_CODES.length) {
			throw new IllegalArgumentException("no charge point " + identifier);
		}
		return i;
	}
}
