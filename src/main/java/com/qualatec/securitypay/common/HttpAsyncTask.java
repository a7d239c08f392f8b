/*
 * Runs one network request off the main thread, chosen by the integer flag passed to execute, and
 * hands the raw response string to the callback once the request finishes. The constructor picks
 * the payload: a string for the flags sent through getnotic, useActivity, sendRequest and the
 * order or file calls, or a map for the postData calls and redeem. Only the matching field is set,
 * and the other stays null. Before each request, doInBackground puts this task's handler into
 * RequestHelper's static field; that handler reacts to message 0 by resending the configuration
 * request and to message 1 by clearing the result. An unknown flag, or a failure caught here,
 * results in null.
 */
package com.qualatec.securitypay.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.qualatec.securitypay.PayConstant;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.twOfflineSdk.bean.AppSetBean;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.io.File;
import java.net.ConnectException;
import java.util.HashMap;

@SuppressLint("NewApi")
public class HttpAsyncTask extends AsyncTask<Integer, Integer, String> {
	/**
	 * Written by the flag branch in doInBackground and by the handler, and returned to
	 * onPostExecute.
	 */
	private String returnObject = null;
	private String stringParam;
	private HashMap<String, String> mapParam;
	private TwCallback twCallback;

	public HttpAsyncTask( TwCallback twCallback, String param) {
		this.twCallback = twCallback;
		this.stringParam = param;

	}
	public HttpAsyncTask( TwCallback twCallback, HashMap<String, String> param) {
		System.out.println("HttpAsyncTask init param" + param);
		this.twCallback = twCallback;
		this.mapParam = param;
	}
	@Override
	protected String doInBackground(Integer... flags) {
		System.out.println("doInBackground " + flags[0]);

		// The field is assigned through the class, so it is static and shared; with several tasks
		// running, RequestHelper sees the handler of the one that started last.
		RequestHelper.mHandler = mHandler;
		RequestHelper httpDataNet = new RequestHelper();
		// execute must be given at least one flag, or reading flags[0] throws.
		switch (flags[0]) {
		case PayConstant.getnotic_flag:
			// 获取通知
			returnObject = httpDataNet.getnotic(stringParam);
			break;
		case PayConstant.useractivity_flag:
			// 活动相关接口
			returnObject = httpDataNet.useActivity(stringParam);
			break;
		case PayConstant.initpayconfig_flag:
			// The endpoint comes from the current pay configuration, so PaySettings must hold a
			// configuration before this flag is used.
			returnObject = RequestHelper.sendRequest(stringParam, PaySettings.getInstance().getTwPayConfig().getUrl());
			break;
		case PayConstant.QUERY_PAY_MESSAGE_flag:
			// 支付结果查询
			returnObject = RequestHelper.sendRequest(stringParam, PayConstant.SERVER_URL + PayConstant.SERVER_METHOD.QUERY_PAY_MESSAGE_REQUEST);
			break;
		case PayConstant.CreatePayMessageRequest_flag:
			// 下单
			returnObject = RequestHelper.sendRequest(stringParam,
					PayConstant.SERVER_URL
							+ PayConstant.SERVER_METHOD.CREATE_PAY_MESSAGE_REQUEST);
			break;
		case PayConstant.PAY_RESULT_TERMINAL_flag:
			returnObject = RequestHelper.sendRequest(stringParam, PayConstant.SERVER_URL + PayConstant.SERVER_METHOD.PAY_RESULT_TERMINAL);
			break;
		case PayConstant.VERSION_UPDATE_URL_flag:
			// 游戏活动更新
			returnObject = RequestHelper.sendRequest(stringParam, PayConstant.VERSION_UPDATE_URL);
			break;
		case PayConstant.WEIXIN_INIT_flag:
			// 短信支付接口的下单请求（获取订单ID）
			returnObject = getOrderMsg(stringParam);
			break;
		case PayConstant.OneKeyRegister_flag:
			// VIVO游客一键登陆
			returnObject = oneKeyRegister(mapParam);
			break;
		case PayConstant.TwCache_Set_flag:
			//twCache set
			returnObject = twCacheSet(mapParam);
			break;
		case PayConstant.TwCache_Get_flag:
			//twCache get
			returnObject = twCacheGet(mapParam);
			break;
		case PayConstant.CheckLogin_flag:
			//checksession
			returnObject = checkSession(mapParam);
			break;
		case PayConstant.WEIXIN_PAY_flag:
			//dowxpay
			returnObject = doWxPay(mapParam);
			break;
		case PayConstant.REDEEM_FLAG:
			//兑换码兑换
			returnObject = redeem(mapParam);
			break;
		case PayConstant.GET_TWPAY_VERSION:
			//获取SDK版本控制信息。
			returnObject = getTwpayVersion();
			break;
		case PayConstant.GET_TWPAY_FILE:
			//获取SDK匹配文件。
			returnObject = getTwpayFile(stringParam);
			break;
		case PayConstant.VIVO_UPLOAD_ORDERINFO:
			// VIVO上传订单信息
			returnObject = vivoUploadOrderInfo(mapParam);
			break;			
			default : break;
		}
		return returnObject;
	}

	@Override
	protected void onPostExecute(String result) {
		// Receives null for unknown flags, failed requests or a cleared result, so the callback
		// must handle null.
		twCallback.responseData(result);
	}

	/***
	 * 调用商户的支付后台，支付短信支付接口的订单ID
	 * @param stringParam 请求参数
	 */
	public String getOrderMsg(String stringParam) {
		return RequestHelper.postDataNoKey("https://pay.paysvc.example/NoticeReceived/servlet/payNoUser", stringParam);
	}

	/**
	 * 微信支付请求
	 */
	public String doWxPay(HashMap<String, String> params) {
		String doWxPayString = null;
		try {
			doWxPayString = RequestHelper.postData("https://gateway.paysvc.example/pay-sdk/sdk-api/pay/request", params);
		} catch (ConnectException e) {
			e.printStackTrace();
		}
		return doWxPayString;
	}

	/**
	 *VIVO游客一键登陆 	
	 */
	public String oneKeyRegister(HashMap<String, String> params) {
		String oneKeyRegisterString = null;
		try {
			oneKeyRegisterString = RequestHelper.postData("https://sdkdemo.paysvc.example/pay-sdk/sdk-api/user/oneKeyRegister", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return oneKeyRegisterString;
	}
	
	/**
	 *VIVO上传订单信息 	
	 */
	public String vivoUploadOrderInfo(HashMap<String, String> params) {
		String vivoUploadOrderInfoString = null;
		try {
			vivoUploadOrderInfoString = RequestHelper.postData(AppSetBean.getOrderMsgUrl(), params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vivoUploadOrderInfoString;
	}
	
	/**
	 * twCache set
	 */
	public String twCacheSet(HashMap<String, String> params) {
		String twCacheSetString = null;
		String url = "/cache/add/";
		StringBuffer buff = new StringBuffer(PayConstant.TW_CACHE_URL);
		buff.append(url);
		// The application id must parse as a long; this runs outside the try, so a
		// NumberFormatException escapes doInBackground.
		long appId = Long.parseLong(PaySettings.getInstance().getTwPayConfig().getApplicationId());
		String uuid = Tools.genarateUUID();
		// The URL path becomes cache base + "/cache/add/" + appId + "/" + date + "/" + uuid, e.g.
		// appId 1001 gives ".../cache/add/1001/<date>/<uuid>", with a fresh UUID on every call.
		buff.append(appId).append("/").append(Tools.genarateDate()).append("/").append(uuid);
		try {
			twCacheSetString = RequestHelper.postData(buff.toString(), params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return twCacheSetString;
	}

	public String twCacheGet(HashMap<String, String> params) {
		String twCacheGetString = null;
		String url = "/cache/get/";
		StringBuffer buff = new StringBuffer(PayConstant.TW_CACHE_URL);
		buff.append(url);
		// Same path scheme as twCacheSet but under "/cache/get/", again with a fresh UUID and the
		// same unguarded parse.
		long appId = Long.parseLong(PaySettings.getInstance().getTwPayConfig().getApplicationId());
		String uuid = Tools.genarateUUID();
		buff.append(appId).append("/").append(Tools.genarateDate()).append("/").append(uuid);
		try {
			twCacheGetString = RequestHelper.postData(buff.toString(), params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return twCacheGetString;
	}

	/***
	 * 校验会话
	 */
	public String checkSession(HashMap<String, String> params) {
		String checkSessionString = null;
		try {
			checkSessionString = RequestHelper.postData("https://pay.paysvc.example/NoticeReceived/servlet/checksession", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkSessionString;
	}

	/**
	 * 兑换码兑换接口
	 */
	public String redeem(HashMap<String, String> params) {
		String redeemString = null;
		String url = PayConstant.REDEEM_URL;
		// Values are appended as they are, so a missing map entry appears in the query as the text
		// "null".
		url += "?appId=" +params.get("appId") +"&userId=" +params.get("userId") +"&activityCode=" +params.get("activityCode");
		System.out.println("redeem url is " +url);
		try {
			redeemString = RequestHelper.sendRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return redeemString;
	}
	
	/**
	 * 获取SDK版本控制信息。
	 */
	public String getTwpayVersion() {
		String getTwpayVersionString = null;
		String url = "https://version.paysvc.example";
		// File.separator is "/" on Android, so this builds the path appId/versionCode/channelsId
		// followed by the version postfix.
		url += File.separator +PaySettings.getInstance().getTwPayConfig().getApplicationId() +File.separator
				+PaySettings.getInstance().getTwPayConfig().getVersionCode() +File.separator
				+PaySettings.getInstance().getTwPayConfig().getChannelsId() +File.separator
				+PayConstant.VERSION_POSTFIX;
		System.out.println("getTwpayVersion url is " +url);
		try {
			getTwpayVersionString = RequestHelper.sendRequest(url);
			System.out.println("getTwpayVersion :" +getTwpayVersionString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getTwpayVersionString;
	}	

	/**
	 * 获取SDK匹配文件。
	 * @param fileName 文件名（不含扩展名）
	 */
	public String getTwpayFile(String fileName) {
		String getTwpayFileString = null;
		String url = "https://files.paysvc.example";
		// fileName has no extension; the file postfix is appended to it as the last path segment.
		url +=  File.separator +PaySettings.getInstance().getTwPayConfig().getApplicationId() +File.separator
				+PaySettings.getInstance().getTwPayConfig().getVersionCode() +File.separator
				+PaySettings.getInstance().getTwPayConfig().getChannelsId() +File.separator
				+ fileName +PayConstant.VERSION_FILE_POSTFIX;
		System.out.println("getTwpayFile url is " +url);
		try {
			getTwpayFileString = RequestHelper.sendRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getTwpayFileString;
	}
	
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * task, which therefore needs one.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg); 
			switch (msg.what) { 
			case 0: 
				// Resends the configuration request on the handler's thread using this task's
				// string payload.
				returnObject = RequestHelper.sendRequest(stringParam, PaySettings.getInstance().getTwPayConfig().getUrl());
				break; 
			case 1: 
				returnObject = null;
				break; 
			default: 
				break; 
			}
		} 
	};
}
