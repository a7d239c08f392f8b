/*
 * Connects the game to the TwOnlineSDK online payment SDK for init, login, exit and buying goods,
 * and posts payment results to a caller's Handler. doOnlinePay checks the network first, then
 * either pays at once or runs an SDK login and pays only when the login reports code 3000. pay
 * maps SDK event 3 results onto handler codes: 9999 for success, 2000 for cancel and 1000 for the
 * rest. All methods share one static twOnlineCallback, and each init, login or exit call replaces
 * it.
 */
package com.qualatec.securitypay.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.callback.TwOnlinecallBack;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.PayKey;
import com.tw.OnLinePaySdk.TwOnlineSDK;
import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;
import com.tw.OnLinePaySdk.callback.TWCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineManager {
	/**
	 * Shared by every entry method and replaced on each call, so the SDK holds whichever instance
	 * was created last.
	 */
	private static TwOnlinecallBack twOnlineCallback;

	public static void doOnlineSdkInit(Activity context, String appId) {

		twOnlineCallback = new TwOnlinecallBack();

		try
		{
			// Throws ClassNotFoundException when the SDK is not on the classpath. That skips
			// initSDK and the success print and lands in the catch below.
			Class<?> csTW=Class.forName("com.tw.OnLinePaySdk.TwOnlineSDK");

			if (csTW!=null)
			{
				// The channel-special handlers are empty, so switch-account, logout and other
				// channel events have no effect here.
				TwOnlineSDK.initSDK(context, appId, MobileUtil.isLandScape(context),
						twOnlineCallback,new ChannelSpecialCallback() {

							public void switchAccount(int code, String msg) {
							}

							public void otherHandler(int code, String msg) {
							}

							public void logoutAccount(int code, String msg) {
							}

						});
			}
			System.err.println("使用网游SDK初始化成功！----------");
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			System.err.println("没有发现类com.tw.OnLinePaySdk.TwOnlineSDK");
		}
	}

	/**
	 * 网游sdk登录调用方法
	 *
	 * @param context
	 * @param twLoginCallback
	 * 
	 */
	public static void doOnlineSdkLogin(final Context context, TwOfflineCallback twLoginCallback) {

		// Routes SDK login results to the caller's TwOfflineCallback. The cast means context must
		// be an Activity, or this throws ClassCastException.
		twOnlineCallback = new TwOnlinecallBack();
		twOnlineCallback.setCallBack(twLoginCallback, (Activity) context);
		TwOnlineSDK.loginSDK(context, twOnlineCallback);
	}

	/**
	 * 网游sdk退出游戏接口
	 *
	 * @param mContext
	 */
	public static void doOnlineSdkExit(final Context mContext) {

		// This callback gets no setCallBack target, so the exit goes through an instance not tied
		// to any caller callback.
		twOnlineCallback = new TwOnlinecallBack();
		TwOnlineSDK.destroySDK(mContext, twOnlineCallback);
	}

	public static void doOnlinePay(final Context context, final String goodsCode,final String orderNumber, final Handler callback) {
		// With no network, the handler gets 1000 and a toast shows the same text, and no login or
		// payment is attempted.
		if (!DeviceUtil.haveInternet(context)) {
			RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_network"));
			Toast.makeText(context, Resource.getString(context, "tw_err_network"), Toast.LENGTH_SHORT).show();
		} else {
			if (!MobilePayerImpl.isThirdPartAccoutLogined()) {
				doOnlineSdkLogin(context, new TwOfflineCallback() {
					@Override
					public void onResponse(int payEvent, String message) {
						switch (payEvent) {
						// Only event 2 matters here. Its message is JSON turned into
						// LoginResultBean, and the other events are ignored.
						case 2: // 登录事件
							LoginResultBean loginResultBean = (LoginResultBean) Tools.ToObject(message,
									LoginResultBean.class);
							// 3000 continues straight into pay with the original goods, order and
							// handler. Any other code reports 1000 with the login-error text.
							if (loginResultBean.code == 3000) {
								pay(context, goodsCode, orderNumber, callback);
							} else {
								RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_login_error"));
							}
							break;
						default:
							break;
						}
					}

				});
			} else {
				pay(context, goodsCode, orderNumber, callback);
			}
		}
	}

	/**
	 * 获取充值意图
	 * @param orderSerial 订单号
	 * @param context
	 * @return
	 */
	private static Intent getRechargeIntent(String goodId, String orderSerial, Context context) {
		Bundle bundle = new Bundle();
		bundle.putString(PayKey.GoodId, goodId);
		bundle.putString(PayKey.OrderSerial, orderSerial);

		// 向充值页面传入的数据
		Intent intent = new Intent(context, context.getClass());
		intent.putExtras(bundle);
		return intent;
	}

	private static void pay(final Context context, String goodsCode, String orderNumber, final Handler callback) {
		System.err.println("goodsCode----"+goodsCode+"---orderNumber---"+orderNumber);
				TwOnlineSDK.pay(context, getRechargeIntent(goodsCode, orderNumber, context), new TWCallback() {
					@Override
					public void responseData(int channelEvent, String message) {
						switch (channelEvent) {
						// Only event 3 produces a handler message. Other channel events send
						// nothing.
						case 3: // 订单完成
							try {
								JSONObject msgObject = new JSONObject(message);
								System.out.println("message " + message);
								// The code arrives as a JSON string and is parsed to int. For
								// example, {"code":"5"} gives 5 and reaches the canceled branch
								// with 2000.
								int returnCode = Integer.parseInt(msgObject.getString("code"));
								switch (returnCode) {
								case 1: // 支付成功
									RequestHelper.sendMessage(callback, 9999, Resource.getString(context, "tw_paying_success"));
									break;
								case 3: // 网络错误
									RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_network"));
									break;
								// In-progress is reported with the same 1000 code as failure, and
								// only the text tells them apart.
								case 4: // 交易处理中
									RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_alipay_paying"));
									break;
								case 5: // 交易取消
									RequestHelper.sendMessage(callback, 2000, Resource.getString(context, "tw_paying_canceled"));
									break;

								default:
									RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_paying_failed"));
									break;
								}

							} catch (JSONException e) {
								// A malformed message or a missing "code" key throws JSONException
								// and is reported as a failed payment.
								e.printStackTrace();
								RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_paying_failed"));
							}

							break;
						default:
							break;
						}
					}
				});

	}
}
