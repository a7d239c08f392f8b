package com.qualatec.twOfflineSdk.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes a whole text file (UTF-8).
 */
public class FileUtil {

	/** The file's text, or null when it does not exist or cannot be read. */
	public String readSDFile(String path) {
		File file = new File(path);
		// A missing path or a directory gives null, not an exception.
		if (!file.isFile()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				// Decoded once all bytes are in, so a UTF-8 character split across two reads stays
				// whole.
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Writes text to the file, making its folder; a null text writes nothing. */
	public void writeSDFile(String path, String text) {
		if (text == null) {
			return;
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			// Opening truncates the file, so the text replaces the old content.
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is only logged; the caller cannot tell.
			e.printStackTrace();
		}
	}
}
