/*
 * Stand-in for Changba's SSO SDK: what a payment asks for.
 */
package com.changba.entity;

public class PayConfig {
	public String payId;
	public int waresId;
	public String waresName;
	public String payVKey;
	public String payPKey;
	public float price;
	public String cpprivateinfo;
	public String cporderid;
}
