/*
 * Starts the ZhuoYou payment SDK and runs one purchase through it, turning the SDK's asynchronous
 * success or failure into a message posted to the caller's Handler. initZY should run before
 * zyPay. Its listener only prints the outcome, so callers are never told whether init failed.
 */
package com.qualatec.securitypay.zhuoyi;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.zhuoyou.pay.sdk.ZYGameManager;
import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

public class ZhuoYiManager {

	public static void initZY(final Activity mContext){
		ZYGameManager.init(mContext, new ZYInitListener() {
			
			@Override
			public  void iniSuccess() {
				System.out.println("zhuoyi Init Success-----------");
			}
			
			@Override
			public  void iniFail(String msg) {
				System.out.println("zhuoyi Init Faild---------");
			}
		});
	}
	
	/**
	 * Result codes 9999 and 1000 match the success and failure cases that MainActivity's pay
	 * callback switches on. The order id is written into both the order id and the extra
	 * parameter, so the same value is sent in both fields.
	 */
	public static void zyPay(final Activity mContext,String goodName,String orderId,int amount,final Handler callback){
		PayParams params = new PayParams();
		params.setAmount(amount); // 商品总金额
		params.setPropsName(goodName); // 道具名称
		params.setOrderId(orderId); // 订单id
		params.setExtraParam(orderId); //额外参数
		System.out.println("mCount-"+amount+",-goodName-"+goodName+",-orderId-"+orderId+",ExtraParam"+orderId);
		  
		ZYGameManager.pay(params, mContext, new ZYRechargeListener() {
			
			@Override
			public void success(PayParams params, String zyOrderId) {
				RequestHelper.sendMessage(callback,
						9999,
						Resource.getString(mContext, "tw_paying_success"));
				System.out.println("zhuoyi Pay Success");
			}
			
			@Override
			public void fail(PayParams params, String erroMsg) {
				RequestHelper.sendMessage(callback, 1000, Resource.getString(mContext, "tw_paying_failed"));
				System.out.println("zhuoyi Pay Faild");
			}
		});
	}
}
