/*
 * Stand-in for Tencent's YSDK: the result and record of a login.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
	public int ret = -1;
	public int flag = -1;
	public int platform;
	public String msg = "";
	public String open_id = "";
}
