/*
 * Sends a payment through the TwOnlineSDK login and pay calls and reports each outcome to the
 * caller's Handler as a message code plus a localized string. do360Pay checks the network first.
 * It then pays at once if MobilePayerImpl reports a third-party login; otherwise it logs in
 * through do360SdkLogin and pays only when the login callback carries code 3000. pay wraps the
 * goods code and order number in an Intent from getRechargeIntent and maps the SDK's JSON result
 * code to 9999, 2000 or 1000. The static twOnlineCallback is replaced on every login call, so only
 * the latest adapter is held.
 */
package com.qualatec.securitypay.qihu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.callback.TwOnlinecallBack;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.PayKey;
import com.tw.OnLinePaySdk.TwOnlineSDK;
import com.tw.OnLinePaySdk.callback.TWCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class QihuManager {
	
	/**
	 * Static, so it is shared by all callers; each login call overwrites it with a new adapter.
	 */
	private static TwOnlinecallBack twOnlineCallback;
	
	/**
	 * 360sdk登录
	 * @param context
	 * @param twLoginCallback
	 */
	public static void do360SdkLogin(final Context context,TwOfflineCallback twLoginCallback) {
		// A new adapter per call makes sure the callback it wraps is the current caller's and not
		// one left over from an earlier login.
		twOnlineCallback = new TwOnlinecallBack();
		twOnlineCallback.setCallBack(twLoginCallback, null);
		TwOnlineSDK.loginSDK(context, twOnlineCallback);
	}
	/**
	 * 360支付
	 * @param context
	 * @param goodsCode
	 * @param orderNumber
	 * @param callback
	 */
	public static void do360Pay(final Context context,final String goodsCode,final String orderNumber,final Handler callback) {
		// Without network it sends 1000 with the network error text and shows a toast, and it
		// tries neither login nor payment.
		if(!DeviceUtil.haveInternet(context)){
			RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_network"));
			Toast.makeText(context, Resource.getString(context, "tw_err_network"), Toast.LENGTH_SHORT).show();
			return;
		}
		if(MobilePayerImpl.isThirdPartAccoutLogined()){
			pay(context,goodsCode,orderNumber,callback);
		}else{
			// When no third-party account is logged in, the payment moves into the login callback;
			// events other than 2 are ignored, so the Handler gets no message for them.
			do360SdkLogin(context, new TwOfflineCallback() {

				@Override
				public void onResponse(int payEvent, String responseData) {
					// 2: login result event, 3000: login succeeded
					if(payEvent==2){
						LoginResultBean loginResultBean = (LoginResultBean) Tools.ToObject(responseData, LoginResultBean.class);
						// Any login result other than 3000 ends the flow with 1000 and the login
						// error text; pay is not called.
						if(loginResultBean.code==3000){
							pay(context,goodsCode,orderNumber,callback);
						}else{
							RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_login_error"));
						}
					}
				}
			});
		}
	}
	
	/**
	 * 360支付参数
	 * @param goodId
	 * @param orderSerial
	 * @param context
	 * @return
	 */
	private static Intent getRechargeIntent(String goodId,String orderSerial,Context context) {
		Bundle bundle = new Bundle();
		bundle.putString(PayKey.GoodId, goodId);
		bundle.putString(PayKey.OrderSerial, orderSerial);
		// The Intent points at the context's own class; its extras, GoodId and OrderSerial, are
		// the payload handed to TwOnlineSDK.pay.
		Intent intent = new Intent(context, context.getClass());
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * 360支付实现方法
	 * @param context
	 * @param goodsCode
	 * @param orderNumber
	 * @param callback
	 */
	private static void pay(final Context context,String goodsCode,String orderNumber,final Handler callback){
		TwOnlineSDK.pay(context, getRechargeIntent(goodsCode,orderNumber,context), new TWCallback() {
			
			@Override
			public void responseData(int code, String result) {
				// Only responses with code 3 are handled; any other code returns without sending a
				// message to the Handler.
				if (code == 3) { // 支付回调
					try {
						JSONObject json = new JSONObject(result);
						System.out.println("message "+result);
		        	    String resultStatusInt = json.getString("code");
		        	    // The "code" field is read as a string and then parsed. If the field is
		        	    // missing or the text is not valid JSON, the catch below sends 1000. A
		        	    // non-numeric value throws NumberFormatException, which that catch does
		        	    // not handle.
		        	    int statusInt = Integer.parseInt(resultStatusInt);
		        	    // 360充值返回码
		        	    switch (statusInt) {
		        	    case 1://支付成功
							RequestHelper.sendMessage(callback, 9999, Resource.getString(context, "tw_paying_success"));
		        	    	break;
		        	    case 3://支付失败
		        	    	RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_paying_failed"));
		        	    	break;
		        	    case 5://支付取消
		        	    	RequestHelper.sendMessage(callback, 2000, Resource.getString(context, "tw_alipay_paying"));
		        	    	break;
		        	    case 4:
		        	    	RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_alipay_paying"));
		        	    	break;
		        	    default:
							RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_paying_failed"));
							break;
		        	    }
					} catch (JSONException e) {
						e.printStackTrace();
						RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_paying_failed"));
					}
				} 
			}
		});
	}
}
