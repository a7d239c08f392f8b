package com.qualatec.securitypay.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Finds the province of a phone number from a segment file: one line per number segment,
 * "&lt;segment&gt; &lt;province code&gt;" (for example "1380010 1"); the longest segment that starts
 * the number wins.
 */
public class SegmentFinder {

	/** The province code of phone, from the file at path; throws when there is none. */
	public int readFile(String phone, String path) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			String best = null;
			int area = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				// Lines without exactly two fields are skipped. A longer match replaces a shorter
				// one, e.g. "1380010" beats "138"; at equal length the first line read wins.
				if (parts.length == 2 && phone.startsWith(parts[0]) && (best == null || parts[0].length() > best.length())) {
					best = parts[0];
					// A non-numeric code throws NumberFormatException, not IOException.
					area = Integer.parseInt(parts[1]);
				}
			}
			if (best == null) {
				throw new IOException("no segment for " + phone);
			}
			return area;
		} finally {
			reader.close();
		}
	}
}
