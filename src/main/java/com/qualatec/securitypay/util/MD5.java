/*
 * Hashes the UTF-8 bytes of a string and renders the digest as 32 hex characters.
 */
package com.qualatec.securitypay.util;

import java.security.MessageDigest;

/**
 * MD5 digests, as lower-case hex.
 */
public class MD5 {

	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking turns byte -1 into 255, which prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
