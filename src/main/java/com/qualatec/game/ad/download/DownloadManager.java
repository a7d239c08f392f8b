package com.qualatec.game.ad.download;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Checks of downloaded files.
 */
public class DownloadManager {

	/** The MD5 of the file, as lower-case hex; null when it cannot be read. */
	public static String getFileMD5(String path) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			try {
				// Reads in 8 KB blocks, so a large file is never held in memory whole.
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					digest.update(buf, 0, n);
				}
			} finally {
				// Closed in finally, so a read error does not leave the file open.
				in.close();
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking maps each byte to 0..255, so each byte gives exactly two hex digits, 32
				// in all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// A missing file, a read error or no MD5 algorithm all give null.
			return null;
		}
	}
}
