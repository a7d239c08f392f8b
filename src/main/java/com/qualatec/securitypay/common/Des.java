/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, writes ciphertext as
 * uppercase hex text and parses hex text back into bytes, and produces lowercase hex MD5 digests
 * of UTF-8 text. The one-argument encryption and decrypt use the class-level key, while the
 * two-argument forms take the key as a string. Every form uses the same static IV, so text
 * decrypts only with the key it was encrypted with. Plaintext is encoded as UTF-8, but key bytes
 * come from getBytes() with the platform default charset.
 */
package com.qualatec.securitypay.common;

import com.qualatec.twOfflineSdk.tools.UByte;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Des {

	/**
	 * DES reads the first eight bytes of the key's getBytes() result, so a key shorter than eight
	 * bytes makes cipher.init throw.
	 */
	private static String desKey = "CHANGEME";
	/**
	 * Every encrypt and decrypt call shares this IV, and CBC with DES needs exactly eight bytes
	 * here.
	 */
	private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private static String encoding = "utf-8";
	private static String algorithm = "DES/CBC/PKCS5Padding";
	private static String baseAlgorithm = "DES";
	/*
	 * 加密
	 */
	public static String encryption( String value) throws Exception {
		// Padding rounds the length up to the next multiple of eight, so a 5-byte value gives 8
		// ciphertext bytes (16 hex chars), and an empty string still gives one full padding block.
		byte[] Plaintext = value.getBytes(encoding);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte[] Ciphertext = cipher.doFinal(Plaintext);
		return bytesToString(Ciphertext);
	}

	/*
	 * 加密
	 */
	
	public static String encryption( String desKey, String value) throws Exception {
		byte[] Plaintext = value.getBytes(encoding);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte[] Ciphertext = cipher.doFinal(Plaintext);
		return bytesToString(Ciphertext);
	}

	/*
	 * 解密
	 */
	public static String decrypt(String value) throws Exception {
		// The input must be hex from bytesToString; a wrong key usually makes doFinal throw a
		// padding exception, and a length that is not a multiple of eight bytes also throws.
		byte[] message = stringToBytes(value);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		byte[] clearByte = cipher.doFinal(message);
		return new String(clearByte, encoding);
	}

	/*
	 * 解密
	 */
	public static String decrypt( String desKey, String value) throws Exception {
		byte[] message = stringToBytes(value);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		byte[] clearByte = cipher.doFinal(message);
		return new String(clearByte, encoding);
	}

	/*
	 * 字节转换成字符串
	 */
	private static String bytesToString(byte[] barray) {
		char cl;
		char cr;
		int i;
		short sl;
		short sr;

		String result = "";
		short s;
		for ( i = 0; i < barray.length; i++) {
			// The masks split the value into its high and low four bits whatever sign the short
			// has, e.g. byte 0xAF gives sl 10 and sr 15.
			s = UByte.byteToShort(barray[i]);
			sr = (short) (s & 0x0f);
			sl = (short) (s & 0xf0);

			sl >>= 4;
			if ((sl >= 0) && (sl <= 9))  {
				cl = (char) (sl + 48);
			} else {
				// Adding 65 - 10 maps 10..15 onto 'A'..'F', so 0xAF becomes "AF" and the output is
				// always uppercase.
				cl = (char) (sl + 65 - 10);
			}
			if ((sr >= 0) && (sr <= 9))  {
				cr = (char) (sr + 48);
			} else {
				cr = (char) (sr + 65 - 10);
			}
			result = result + cl;
			result = result + cr;
		}
		return (result);
	}

	/*
	 * 字符串转换成字节数组
	 */
	private static byte[] stringToBytes(String inputs) {
		char l, r;
		// Integer division drops a trailing odd character, so "ABC" yields one byte.
		byte[] b = new byte[inputs.length() / 2];
		short tv;

		for (int i = 0; i < inputs.length() / 2; i++) {
			l = inputs.charAt(i * 2);
			r = inputs.charAt(i * 2 + 1);
			if ((l >= '0') && (l <= '9')) {
				tv = (short) (l - 48);
			} else if ((l >= 'A') && (l <= 'F')) {
				tv = (short) (l - 65 + 10);
			} else if ((l >= 'a') && (l <= 'f')) {
				tv = (short) (l - 97 + 10);
			} else {
				// A non-hex left character counts as 0, so "G5" gives 0x05.
				tv = 0;
			}
			tv <<= 4;
			if ((r >= '0') && (r <= '9')) {
				tv |= (short) (r - 48);
			} else if ((r >= 'A') && (r <= 'F')) {
				tv |= (short) (r - 65 + 10);
			} else if ((r >= 'a') && (r <= 'f')) {
				tv |= (short) (r - 97 + 10);
			} else {
				// This resets the whole byte, discarding the high nibble already shifted in, so
				// "5G" gives 0x00 rather than 0x50.
				tv = 0;
			}
			b[i] = shortToByte(tv);
		}
		return b;
	}

	/*
	 * 短整型转换为字节
	 */
	private static byte shortToByte(short v) {
		byte valueB = 0;
		// Only the low 8 bits are kept, and 128..255 map to -128..-1; e.g. 175 becomes 47 | 0x80 =
		// -81, the same as a plain byte cast.
		short value = (short) (v & 0xff);
		if (value > 127) {
			byte base = (byte) 128;
			valueB = (byte) ((byte) (value - 128) | base);
		} else {
			valueB = (byte) value;
		}
		return valueB;
	}
	
	/**
	 * Returns 32 lowercase hex characters, or null when data is null.
	 */
	public static String encodeByMD5(String data){
		return encode("MD5",data);
	}
	
	private static String encode(String algorithm, String data) {
  	if(data == null) {
  		return null;
  	}
  	
  	try {
  		MessageDigest digest = MessageDigest.getInstance(algorithm);
  		digest.update(data.getBytes("UTF-8"));
  		byte[] byteArray = digest.digest();
  		return bytesToHexString(byteArray);
  	}catch(Exception e) {
  		// Checked errors, such as an unknown algorithm, are rethrown unchecked, so callers see no
  		// checked exception.
  		throw new RuntimeException(e);
  	}
  }
	
	public static String bytesToHexString(byte[] b) {       
        String hs="";      
        for (int n=0;n<b.length;n++) {     
            // Masking with 0xFF stops sign extension, which would give "ffffffaf" for a negative
            // byte; one-digit results get a leading zero, so 0x0A becomes "0a".
            String stmp=(Integer.toHexString(b[n] & 0XFF));     
            if (stmp.length()==1) hs=hs+"0"+stmp;     
           else hs=hs+stmp;   
        }     
       return hs.toLowerCase();     
    }
}
