/*
 * Stand-in for the maker's online pay SDK: the extras of a pay intent.
 */
package com.tw.OnLinePaySdk;

public class PayKey {
	public static final String GoodId = "goodId";
	public static final String OrderSerial = "orderSerial";
}
