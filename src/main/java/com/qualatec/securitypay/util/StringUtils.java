package com.qualatec.securitypay.util;

/**
 * String checks.
 */
public class StringUtils {

	/** True for a string with something in it besides white space. */
	public static boolean isStrValid(String s) {
		// null, "" and "  " give false; " a " gives true.
		return s != null && s.trim().length() > 0;
	}
}
