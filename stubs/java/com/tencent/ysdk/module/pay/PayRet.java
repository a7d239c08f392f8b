/*
 * Stand-in for Tencent's YSDK: the result of a recharge.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
	public int ret = -1;
	public int flag = -1;
	public int payState = -1;
	public int provideState = -1;
	public int realSaveNum;
	public int payChannel;
	public String extendInfo = "";
	public String msg = "";
}
