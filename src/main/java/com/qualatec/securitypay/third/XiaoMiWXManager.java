/*
 * Initializes Xiaomi's WeChat wap payment and pays through it, reporting the result to a Handler.
 * initXMWX first makes sure the HyWxWapPay class can be loaded and then calls its init; any
 * exception is caught and only printed. payXMWX needs the context to be an Activity. Success sends
 * 9999, every SDK error sends 2000, and an exception thrown while starting the payment sends 1000.
 */
package com.qualatec.securitypay.third;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.xiaomi.gamecenter.wxwap.HyWxWapPay;
import com.xiaomi.gamecenter.wxwap.PayResultCallback;
import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;

public class XiaoMiWXManager{
	
	public static void initXMWX(Context context,String appId,String appSign){
		try {
			// Class.forName throws when the class is absent, so a missing SDK ends up in the catch
			// below. That catch also takes any exception thrown by init itself.
			Class<?> cs = Class.forName("com.xiaomi.gamecenter.wxwap.HyWxWapPay");
			if(cs!=null){
				LogUtils.i("小米微信初始化_appId:"+appId+" appKey:"+appSign);
				HyWxWapPay.init(context, appId, appSign);
				System.out.println("XMWX Is Init Success!");
			}
		} catch (Exception e) {
			System.out.println("not find com.xiaomi.gamecenter.wxwap.HyWxWapPay");
		}
	}
	
	public static void payXMWX(final Context context, String chargeCode,String orderId,final Handler callback){
		try {
			System.out.println("chargeCode---"+chargeCode+",orderId---"+orderId);
			WxRepeatPurchase purchase = new WxRepeatPurchase();
			purchase.setChargeCode(chargeCode);
			purchase.setCpOrderId(orderId);
			// If the context is not an Activity, the cast throws ClassCastException, and the outer
			// catch reports it as 1000.
			HyWxWapPay.getInstance().pay((Activity)context,purchase,new PayResultCallback(){
				@Override
				public void onSuccess(String message) {
					RequestHelper.sendMessage(callback, 9999, Resource.getString(context, "tw_paying_success"));
				}
				@Override
				public void onError(int code, String message) {
					System.out.println("code--"+code+"，msg----"+message);
					// Every error code gets the same reply, 2000 with the canceled text; the code
					// and message are only printed.
					RequestHelper.sendMessage(callback, 2000, Resource.getString(context, "tw_paying_canceled"));
				}
			});
		} catch (Exception e) {
			RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_paying_failed"));
		}
	}
}
