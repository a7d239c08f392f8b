/*
 * Stand-in for Meizu's game SDK: MD5 signing of an order (lower-case hex).
 */
package com.meizu.gamesdk.utils;

import java.security.MessageDigest;

public class MD5Utils {

	public static String sign(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
