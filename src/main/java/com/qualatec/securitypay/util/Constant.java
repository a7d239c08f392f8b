/*
 * Holds a single server URL string shared as a constant.
 */
package com.qualatec.securitypay.util;

public class Constant {
	public static final String server_url = "https://msp.alipay.com/x.htm";
}
