/*
 * Runs a two-step server exchange before the payment screen opens. doHeePay stores the caller's
 * Context and callback Handler in the singleton and sends a JSON order description through
 * HttpAsyncTask. If the DES-decrypted resultCode is "0000", it builds a PayRequestInfo, signs it
 * with MD5 of its JSON plus the app key, and sends it in a second request. A second "0000" reply
 * yields token_id, agent_id and a serial number, which go with the goods and price to
 * HeePayActivity. setPayResultInfo later maps the plugin's respCode to callback codes 9999, 2000
 * or 1000 using the stored context and callback, so doHeePay must run first.
 */
package com.qualatec.securitypay.wx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.qualatec.securitypay.PayConstant;
import com.qualatec.sdk.orm.model.PayRequestInfo;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇付宝支付管理类
 * 1、发送服务器请求，请求下订单，获取token等数据
 * 2、调用支付接口
 *
 */
@SuppressLint("NewApi")
public class HeePayManager {
	/**
	 * Created lazily by getInstance. HeePayActivity reaches callback through this shared instance.
	 */
	private static HeePayManager instance;
	/**
	 * Package-private so HeePayActivity can send results directly. Each doHeePay call that finds a
	 * network replaces it, so the newest caller receives all later results.
	 */
	Handler callback;
	/**
	 * Kept for string lookups in setPayResultInfo, which receives only the result Intent.
	 */
	private Context context;

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static HeePayManager getInstance() {
		if (instance == null) {
			synchronized (HeePayManager.class) {
				if (instance == null) {
					instance = new HeePayManager();
				}
			}
		}
		return instance;
	}


	/**
	 * 向服务器下单获取token等信息，然后启动汇付宝支付界面
	 */
	public void doHeePay(final String appId,final String goodId,final String channelId,final String sdkId,final String appGoodVersion,final String sdkVersion,final String orderNumber,final Context context, Handler callback,final String money) {
		// With no network the caller gets code 1000 and a Toast, and the stored context and
		// callback are left as they were.
		if (!DeviceUtil.haveInternet(context)) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_network"));
			Toast.makeText(context, Resource.getString(context, "tw_err_network"), Toast.LENGTH_SHORT).show();

		} else {
			try {
				// Stored before any request is sent, so HeePayActivity and setPayResultInfo report
				// to this caller.
				this.context = context;
				this.callback = callback;
				//获取本机ip

				final String ipAddr = DeviceUtil.getLocalIpAddress();
				System.out.println("getLocalIpAddress is "+ipAddr);
				// Dashes are removed, so "a-b-c" becomes "abc". This form serves as both orderCode
				// and channelOrderCode.
				final String orderSerial = orderNumber.replaceAll("-", "");
				
				//第一次请求的参数
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("appId", appId);
				jsonObject.put("goodId", goodId);
				jsonObject.put("orderCode", orderSerial);
				jsonObject.put("channelId", channelId);
				jsonObject.put("sdkId", sdkId);
				jsonObject.put("appGoodVersion", appGoodVersion);
				jsonObject.put("sdkVersion", sdkVersion);
				// verifyCode carries the local IP address.
				jsonObject.put("verifyCode", ipAddr);
				HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new TwCallback() {
					@SuppressLint("NewApi")
					@Override
					public void responseData(String returnObject) {
						// A null response is reported as a network error.
						if (returnObject != null) {
							System.out.println(returnObject);
							try {
								// The reply is DES-encrypted text. Decryption, JSON and
								// number-parsing errors all fall to the catch below and are
								// reported as tw_err_json_error.
								String result = Des.decrypt(returnObject);
								System.out.println("result1 is "+result);
								JSONObject jsonObject = new JSONObject(result);
								String resultCode = jsonObject.getString("resultCode");
								if(resultCode.equals("0000")){
									PayRequestInfo payinfo = new PayRequestInfo();
									// parseInt throws on a non-numeric appId or channelId, and new
									// BigDecimal throws on a non-numeric money; the outer catch
									// handles both.
									payinfo.setAppId(Integer.parseInt(appId));
									payinfo.setChannelId(Integer.parseInt(channelId));
									payinfo.setPayWayId(Tools.getSettingFromAssets(context).getPayWayId());
									payinfo.setAmount(new BigDecimal(money));
									payinfo.setChannelOrderCode(orderSerial);
									payinfo.setImei(Tools.getMoblieImei(context));
									payinfo.setSdkVersion(Tools.getSettingFromAssets(context).getSdkVersion());
									//成功后取出商品名，再提交支付请求
									String goodName = new JSONObject(jsonObject.getString("result")).getString("goodName");
									// ip and goodName are sent DES-encrypted inside memo.
									String memo = Des.encryption(new JSONObject().put("ip", ipAddr).put("goodName", goodName).toString());
									payinfo.setMemo(memo);
									System.out.println("payinfo.getMemo() is "+payinfo.getMemo());
									System.out.println("payinfo is "+payinfo.toJson());
									
									// The signature is MD5 of the exact toJson text followed by
									// the app key, so payinfo must not change after this line.
									String md5 = MD5.getMD5(payinfo.toJson() + TwPaySetting.appKey);
									HashMap<String, String> param = new HashMap<String, String>();
									param.put("head", TwPaySetting.getHead().encode());
									System.out.println("head is "+TwPaySetting.getHead().encode());
									param.put("payRequest", payinfo.encode());
									System.out.println("payRequest is "+payinfo.encode());
									param.put("md5", md5);
									System.out.println("md5 is "+md5);
									// This second request reuses goodName, ipAddr, goodId and
									// money captured from the enclosing scope.
									HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new TwCallback() {
										@SuppressLint("NewApi")
										@Override
										public void responseData(String returnObject) {
											if (returnObject != null) {
												System.out.println(returnObject);
												try {
													String result = Des.decrypt(returnObject);
													System.out.println("result2 is "+result);
													JSONObject jsonObject = new JSONObject(result);
													String resultCode = jsonObject.getString("resultCode");
													if(resultCode.equals("0000")){
														// content is encrypted again inside the already
														// decrypted reply, and payRequestData is a JSON
														// string nested within it.
														JSONObject content = new JSONObject(Des.decrypt(jsonObject.getString("content")));
														JSONObject payRequestData = new JSONObject(content.getString("payRequestData"));
														String tokenId = payRequestData.getString("token_id");
														String agentId = payRequestData.getString("agent_id");
														// This is the server's serialNumber, which shadows
														// the caller's orderNumber parameter and is the
														// value sent to HeePayActivity.
														String orderNumber=content.getString("serialNumber");  
														System.out.println("agentId is "+agentId);
														System.out.println("tokenId is "+tokenId);
														Intent intent = new Intent(context, HeePayActivity.class);
														intent.putExtra("tokenId", tokenId);
														intent.putExtra("agentId", agentId);
														intent.putExtra("orderNumber", orderNumber);
														intent.putExtra("Ip",ipAddr);
														//支付商品名称  
														intent.putExtra("goodsName", goodName);
														//支付商品ID  
														intent.putExtra("goodsId",goodId);
														//商户提供传的过来的支付金额  
														intent.putExtra("price", money);
														// Passes everything HeePayActivity.onCreate reads,
														// under the same extra keys.
														context.startActivity(intent);
													}else{
														// Any code other than "0000" passes the server's
														// result text to the caller with code 1000.
														RequestHelper.sendMessage(callback, 1000,
																jsonObject.getString("result"));
													}
												} catch (Exception e) {
													e.printStackTrace();
													RequestHelper.sendMessage(callback, 1000,
															Resource.getString(context, "tw_err_json_error"));
												}
											} else {
												RequestHelper.sendMessage(callback, 1000,
														Resource.getString(context, "tw_err_network"));
											}
										}
									}, param);
									// Build.VERSION.SDK is the API level as a string. From
									// Honeycomb on, executeOnExecutor with the thread pool runs
									// the task in parallel instead of queueing it behind other
									// AsyncTasks.
									int sysVersion = Integer.parseInt(Build.VERSION.SDK);
									if (sysVersion < Build.VERSION_CODES.HONEYCOMB) {
										httpAsyncTask.execute(PayConstant.WEIXIN_PAY_flag);
									} else {
										httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.WEIXIN_PAY_flag);
									}
								}else{
									RequestHelper.sendMessage(callback, 1000,
											jsonObject.getString("result"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								RequestHelper.sendMessage(callback, 1000,
										Resource.getString(context, "tw_err_json_error"));
							}
						} else {
							RequestHelper.sendMessage(callback, 1000,
									Resource.getString(context, "tw_err_network"));
						}
					}
				} , jsonObject.toString());
				// Same version split as for the second request, here starting the first one.
				int sysVersion = Integer.parseInt(Build.VERSION.SDK);
				if (sysVersion < Build.VERSION_CODES.HONEYCOMB) {
					httpAsyncTask.execute(PayConstant.WEIXIN_INIT_flag);
				} else {
					httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.WEIXIN_INIT_flag);
				}
			} catch (JSONException e) {
				// Only a JSONException from building the first request's JSON lands here, and it
				// is reported as a network error.
				e.printStackTrace();
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_err_network"));
			}
		}
	}

	public void setPayResultInfo(Intent data) {
		// data must carry extras and a respCode; a null from getExtras() or getString would throw
		// a NullPointerException.
		int status = data.getExtras().getInt("status");
		System.out.println("status code is " + status);
		// 01为交易成功，-1是 交易取消,其余以外情况则为失败
		String resultCode = data.getExtras().getString("respCode");
		System.out.println("微信支付结果码:" + resultCode);
		// "01" maps to code 9999 with the success string, "-1" to 2000 with the canceled string,
		// and any other code to 1000 with the plugin's result_message.
		if(resultCode.equals("01")){
			RequestHelper.sendMessage(callback, 9999,
					Resource.getString(context, "tw_paying_success"));
		}else if(resultCode.equals("-1")){
			RequestHelper.sendMessage(callback, 2000,
					Resource.getString(context, "tw_paying_canceled"));
		}else{
			// The fields logged below only help with diagnosis; the caller receives just the
			// message text.
			String msg = data.getExtras().getString("result_message");
			System.out.println("微信支付结果信息:" + msg);
			System.out.println("token_id:" + data.getExtras().getString("token_id"));
			System.out.println("pay_amt:" + data.getExtras().getString("pay_amt"));
			System.out.println("total_amt:" + data.getExtras().getString("total_amt"));
			System.out.println("pay_type:" + data.getExtras().getInt("pay_type"));
			RequestHelper.sendMessage(callback, 1000,msg);
		}
	}

}
