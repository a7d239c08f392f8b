/*
 * Static string settings for a payment integration: partner and seller identifiers, a private key,
 * a public key and a plugin file name. As compile-time constants, they are inlined into the code
 * that reads them.
 */
package com.qualatec.securitypay.util;

public class PartnerConfig {
	/**
	 * 商户PID
	 */
	public static final String PARTNER = "";
	/**
	 * 商户收款账号
	 */
	public static final String SELLER = "";
	/**
	 * 商户私钥
	 */
	public static final String RSA_PRIVATE = "";
	/**
	 * 支付宝公钥
	 */
	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgO7O49r5vsH5GXUq88wD8zESSm5CVyrFYvO8a/g623oc/z6HwTdYO1m37lFcL3i3lzgyceqMeLHubj/4jNHViaXCka5ykgsfrzd/pVulZhsrUQHCYUm2qwndhI61ZuSkwMmxqbAz0xnBb+vy7nguyUDRNqT7K9CGCDuvjHIlWFQIDAQAB";
	/** 支付插件名称 **/
	public static final String ALIPAY_PLUGIN_NAME = "alipay-msp.apk";
	
}
