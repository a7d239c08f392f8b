package com.qualatec.sdk.util;

/**
 * The user server's Des: the pay SDK's own (com.qualatec.securitypay.common.Des).
 */
public class Des {

	/**
	 * Passes straight through, so what this encrypts the pay SDK's Des decrypts, and the other way
	 * round.
	 */
	public static String encrypt(String value) throws Exception {
		return com.qualatec.securitypay.common.Des.encryption(value);
	}

	public static String decrypt(String value) throws Exception {
		return com.qualatec.securitypay.common.Des.decrypt(value);
	}
}
