package com.qualatec.twOfflineSdk.tools;

/**
 * Unsigned reading of a byte.
 */
public class UByte {
	public static short byteToShort(byte b) {
		// Result is 0..255, e.g. byte -1 gives 255.
		return (short) (b & 0xff);
	}
}
