package com.qualatec.securitypay.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM card's ICCID and what it tells: the operator (digits 5-6 after "8986") and, for
 * China Mobile cards, the province (digits 9-10).
 */
public class ICCID {

	/** The operators, coded as the family of their MCC+MNC. */
	public enum OPERATOR {
		CHINAMOBILE("46000"), CHINAUNICOM("46001"), CHINATELECOM("46003");

		private final String code;

		OPERATOR(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/** The province; its code is the ICCID's two province digits ("01" to "31"). */
	public enum AREA {
		UNKNOWN("00");

		private final String code;

		AREA(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	private String iccid;

	public ICCID(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Null when there is no SIM or the read is refused.
			iccid = tm.getSimSerialNumber();
		} catch (Exception e) {
			iccid = null;
		}
	}

	public String getIccid() {
		return iccid;
	}

	/** The operator's code, or null when the ICCID is not a Chinese one. */
	public String getOperator() {
		// Needs "8986" and two more digits; for example, "898600..." gives "00", China Mobile.
		if (iccid == null || iccid.length() < 6 || !iccid.startsWith("8986")) {
			return null;
		}
		// The fifth and sixth digits, at index 4 and 5.
		String op = iccid.substring(4, 6);
		if ("00".equals(op) || "02".equals(op) || "07".equals(op)) {
			return OPERATOR.CHINAMOBILE.getCode();
		}
		if ("01".equals(op) || "06".equals(op) || "09".equals(op)) {
			return OPERATOR.CHINAUNICOM.getCode();
		}
		if ("03".equals(op) || "05".equals(op) || "11".equals(op)) {
			return OPERATOR.CHINATELECOM.getCode();
		}
		return null;
	}

	/** The province code of a China Mobile card, else AREA.UNKNOWN's. */
	public String getArea() {
		// getOperator returns null for a missing or short ICCID, so iccid is not null here; the
		// length check guards the substring.
		if (OPERATOR.CHINAMOBILE.getCode().equals(getOperator()) && iccid.length() >= 10) {
			// The ninth and tenth digits; for example, "8986001205..." gives "05".
			String area = iccid.substring(8, 10);
			try {
				int n = Integer.parseInt(area);
				// "00", values above 31, and non-digits all give AREA.UNKNOWN's "00".
				if (n >= 1 && n <= 31) {
					return area;
				}
			} catch (NumberFormatException e) {
				// not a province
			}
		}
		return AREA.UNKNOWN.getCode();
	}
}
