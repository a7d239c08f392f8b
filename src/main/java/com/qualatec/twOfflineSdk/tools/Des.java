/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding, using one fixed IV on every
 * call. Each operation uses either the class's built-in key or a key string from the caller.
 * Encryption turns the UTF-8 bytes of the text into ciphertext and writes it as an uppercase hex
 * string. Decryption parses that hex in either letter case back into bytes and decodes the
 * plaintext as UTF-8. A string can only be decrypted with the same key it was encrypted with.
 */
package com.qualatec.twOfflineSdk.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Des {
	// 向量
	private static final byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
	// 秘钥
	private static final String desKey = "CHANGEME";
	private static final String algorithm = "DES/CBC/PKCS5Padding";
	private static final String encoding = "utf-8";
	private static final String baseAlgorithm = "DES";

	public static String encryption(String plainText) throws Exception {
		byte[] plaintext = plainText.getBytes(encoding);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		// The key bytes come from getBytes() with the platform default charset, while the text is
		// encoded explicitly as UTF-8.
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte[] ciphertext = cipher.doFinal(plaintext);
		return bytesToString(ciphertext);
	}

	/**
	 * This overload matches decrypt(String, String), and the same key string must be passed to
	 * both.
	 */
	public static String encryption(String userDefaultKey, String plainText)
			throws Exception {
		byte[] plaintext = plainText.getBytes(encoding);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(userDefaultKey.getBytes(),
				baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		// 参数中的Key为对称加密算法所使用的秘钥KEY
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte[] ciphertext = cipher.doFinal(plaintext);

		// 将密文转化为字符串
		return bytesToString(ciphertext);
	}

	public static String decrypt(String encryptText) throws Exception {

		// Hex is parsed first because the cipher needs raw bytes, the reverse of bytesToString in
		// encryption.
		byte[] ciphertext = stringToBytes(encryptText);

		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);

		Cipher cipher = Cipher.getInstance(algorithm);
		// 参数中的Key为对称加密算法所使用的秘钥KEY
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		// doFinal also removes the PKCS5 padding, so a wrong key or altered text usually throws
		// here, and the caller gets that exception.
		byte[] plaintext = cipher.doFinal(ciphertext);
		return new String(plaintext, encoding);
	}

	public static String decrypt(String userDefaultKey, String encryptText)
			throws Exception {

		byte[] ciphertext = stringToBytes(encryptText);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);

		SecretKeySpec key = new SecretKeySpec(userDefaultKey.getBytes(),
				baseAlgorithm);

		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		byte[] plaintext = cipher.doFinal(ciphertext);
		return new String(plaintext, encoding);
	}

	/**
	 * 将byte[]转为大写十六进制字符串
	 * 
	 * @param barray
	 *            byte[]
	 * @return 转换后的字符串
	 */
	private static String bytesToString(byte[] barray) {
		// Each byte becomes two characters, high nibble then low nibble; for example, with bt =
		// 171, l = 0xA0 >> 4 = 10 gives 'A' and nRet = 11 gives 'B', which yields "AB".
		String str = "";
		for (int i = 0; i < barray.length; i++) {
			short bt = UByte.byteToShort(barray[i]);
			short nRet = (short) ((bt) & 0xf);
			short l = (short) ((bt) & 0xf0);
			l = (short) (l >> 4);
			char cl, cr;

			if (l >= 0 && l <= 9)
				cl = (char) (l + '0');
			else
				cl = (char) (l + 'A' - 10);
			if (nRet >= 0 && nRet <= 9)
				cr = (char) (nRet + '0');
			else
				cr = (char) (nRet + 'A' - 10);

			str += cl;
			str += cr;
		}
		return str;
	}

	private static byte[] stringToBytes(String str) {
		// Odd-length input drops its last character, because only full pairs are read.
		byte[] b = new byte[str.length() / 2];
		for (int i = 0; i < str.length() / 2; i++) {
			char l = str.charAt(i * 2);
			char r = str.charAt(i * 2 + 1);
			short tb;
			if (l >= '0' && l <= '9')
				tb = (short) (l - '0');
			else {
				if (l >= 'A' && l <= 'F')
					tb = (short) (l - 'A' + 10);
				else {
					if (l >= 'a' && l <= 'f')
						tb = (short) (l - 'a' + 10);
					else
						tb = 0;
				}
			}
			// A high character that is not a hex digit has already given a nibble of 0; for
			// example, "7f" gives 7 << 4 = 112 here, then 112 | 15 = 127.
			tb = (short) (tb << 4);
			short tmp = 0;
			if (r >= '0' && r <= '9')
				tmp = (short) (r - '0');
			else {
				if (r >= 'A' && r <= 'F')
					tmp = (short) (r - 'A' + 10);
				else {
					if (r >= 'a' && r <= 'f')
						tmp = (short) (r - 'a' + 10);
					else
						// 低位字符非法时整个字节为0
						tb = 0;
				}
			}
			// When the low character is invalid, tb was cleared and tmp is still 0, so the whole
			// byte becomes 0.
			tb = (short) (tb | tmp);
			b[i] = shortToByte(tb);
		}
		return b;
	}

	private static byte shortToByte(short v) {
		byte b;
		// The value is reduced to 0 to 255; for example, 200 gives (200 - 128) | 0x80 as a byte,
		// which is -56, the same bits as 200.
		v = (short) (v & 0xff);
		if (v <= 127)
			b = (byte) v;
		else {
			byte base = (byte) 128;
			b = (byte) ((byte) (v - 128) | base);
		}

		return b;
	}
}
