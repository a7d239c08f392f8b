/*
 * Encrypts and decrypts strings with DES in CBC mode, and carries the ciphertext as text with two
 * uppercase hex characters per byte. encrypt turns UTF-8 text into hex through bytesToString.
 * decrypt turns that hex back into bytes through stringToBytes and decodes them as UTF-8, so both
 * directions depend on the same key and IV fields. input2byte separately gathers a whole stream
 * into one array.
 */
package com.qualatec.game.ad.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类
 */
public class MJDes {
	private static final String algorithm = "DES/CBC/PKCS5Padding";
	private static final String encoding = "utf-8";
	private static final String baseAlgorithm = "DES";
	private static final String desKey = "CHANGEME";
	/**
	 * Eight bytes, which is the DES block size that CBC requires for its IV.
	 */
	private static final byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * des加密
	 */
	public static String encrypt(String data) throws Exception {
		byte[] src = data.getBytes(encoding);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		// DES uses the first eight bytes of the key, and getBytes here uses the platform default
		// charset rather than the UTF-8 applied to the data.
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		// PKCS5 padding rounds up to the next multiple of eight bytes, so a 10-byte input gives 16
		// bytes, which becomes 32 hex characters.
		byte[] encryptedData = cipher.doFinal(src);

		return bytesToString(encryptedData);
	}

	/**
	 * des解密
	 */
	public static String decrypt(String data) throws Exception {
		byte[] encrypted = stringToBytes(data);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);

		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);

		// Throws if the byte count is not a multiple of eight or if the padding does not check
		// out, for example when a different key is used.
		byte[] original = cipher.doFinal(encrypted);

		return new String(original, encoding);
	}

	/**
	 * Maps each byte to its unsigned value, then writes the high nibble followed by the low
	 * nibble. A byte of -1 becomes 255 and then "FF", and 0x3A becomes "3A".
	 */
	private static  String bytesToString(byte[] barray) {
		String str = "";
		for (int i = 0; i < barray.length; i++) {
			short x = byteToShort(barray[i]);
			short r = (short) (x & 0xf);
			short l = (short) (x & 0xf0);
			l = (short) (l >> 4);
			char c = ' ';
			char cl = ' ';

			if (l >= 0 && l <= 9) {
				cl = (char) ( l + 48);
			} else {
				cl = (char) ( l + 65 - 10);
			}
			if (r >= 0 && r <= 9) {
				c = (char) ( r + 48);
			} else {
				c = (char) ( r + 65 - 10);
			}
			str = str + cl;
			str = str + c;
		}
		return str;

	}

	private static  byte[] stringToBytes(String str) {
		// An odd trailing character is dropped by the halving, and any left character outside 0-9,
		// A-F or a-f counts as a zero nibble.
		byte[] b = new byte[str.length() / 2];

		for (int i = 0; i < str.length() / 2; i++) {
			char l = str.charAt(i * 2);
			char r = str.charAt(i * 2 + 1);

			short li = 0;
			short ri = 0;

			if (l >= '0' && l <= '9') {
				li = (short) (l - 48);
			} else if (l >= 'A' && l <= 'F') {
				li = (short) (l - 65 + 10);
			} else if (l >= 'a' && l <= 'f') {
				li = (short) (l - 97 + 10);
			}
			li = (short) (li << 4);

			if (r >= '0' && r <= '9') {
				ri = (short) (r - 48);
			} else if (r >= 'A' && r <= 'F') {
				ri = (short) (r - 65 + 10);
			} else if (r >= 'a' && r <= 'f') {
				ri = (short) (r - 97 + 10);
			} else {
				// 低位不是十六进制字符时整个字节置0
				li = 0;
			}

			short rs = (short) (li | ri);

			b[i] = shortToByte(rs);
		}

		return b;
	}

	/**
	 * Keeps the low eight bits. For 200, the else branch ORs 128 with 72, which gives the byte
	 * -56, whose bits equal 200.
	 */
	private static  byte shortToByte(short v) {

		short value = (short) (v & 0xff);
		byte a;

		if (value <= 127) {
			a = (byte) value;
		} else {
			a = (byte) 128;
			a |= (byte) (value - 128);

		}
		return a;
	}

	/**
	 * Returns the unsigned value in the range 0..255. For -128, the top bit is cleared to give 0,
	 * and then 128 is added.
	 */
	public static short byteToShort(byte b) {
		short x;
		if ((b & 0x80) != 0) {
			b = (byte) (b & 0x7f);
			x = (short) ((short) b + 128);
		} else {
			x = (short) b;
		}
		return x;
	}
	
	   public static final byte[] input2byte(InputStream inStream)   
		  throws IOException{   
		  
		  ByteArrayOutputStream swapStream = new ByteArrayOutputStream();   
		  byte[] buff = new byte[100];   
		  int rc = 0;   
		  // Reads up to 100 bytes at a time and stops once read returns zero or -1; the stream is
		  // not closed here.
		  while ((rc = inStream.read(buff, 0, 100)) > 0) {   
		   swapStream.write(buff, 0, rc);   
		  }   
		  byte[] in2b = swapStream.toByteArray();   
		  return in2b;   
		 }  
	   
	   
	  public static void main(String[] args) {
		  try {
			String enc_data = encrypt("{\"imei\":\"438fb3a35ac82d5f2d32193dbeda34727f25aa4f\",codetype=\"activecode\":\"123534512313\"}");
			System.out.println(enc_data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
