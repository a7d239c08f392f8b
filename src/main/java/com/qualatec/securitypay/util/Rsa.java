package com.qualatec.securitypay.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks an RSA signature (SHA1withRSA; key and signature in Base64).
 */
public class Rsa {

	/** True only when sign is content's signature under publicKey. */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			// publicKey must be a Base64 X.509 (SubjectPublicKeyInfo) key.
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as bad Base64 or a malformed key, reads as an invalid signature.
			return false;
		}
	}
}
