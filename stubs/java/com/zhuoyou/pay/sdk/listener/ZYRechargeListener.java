/*
 * Stand-in for Zhuoyi's pay SDK: the result of a payment.
 */
package com.zhuoyou.pay.sdk.listener;

import com.zhuoyou.pay.sdk.entity.PayParams;

public interface ZYRechargeListener {
	void success(PayParams params, String zyOrderId);

	void fail(PayParams params, String errorMsg);
}
