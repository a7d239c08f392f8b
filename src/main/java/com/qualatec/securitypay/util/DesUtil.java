/*
 * Turns a UTF-8 string into Base64 cipher text and back, taking the key as the UTF-8 bytes of a
 * string.
 */
package com.qualatec.securitypay.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) with a 24-byte key; the cipher text travels as Base64.
 */
public class DesUtil {
	private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

	public static String encrypt3des(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// A key whose byte length DESede does not accept makes init throw.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt3des(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
		// Decryption undoes encrypt3des in reverse order: Base64 decode, decrypt, then read as
		// UTF-8.
		return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}
}
