/*
 * Runs Xiaomi game center login and payment, turning the SDK's result codes into LoginResultBean
 * JSON for login and into Handler messages for payment. The init state lives in PaySettings:
 * doMiInit calls MiCommplatform.Init and then sets the flag. doMiLogin and doPayImpl call doMiInit
 * only while that flag is false. doMiPay checks its inputs and the network, then either pays at
 * once or logs in first and pays only on login code 3000. doPayImpl takes appId, appKey and
 * productCode from the order JSON and buys one unit, using the order number as the CP order id.
 */
package com.qualatec.securitypay.third;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MiManager{
	/**
	 * 异步方法，因此用callback回调
	 * @param activity
	 * @param callback
	 */
	public static void doMiLogin(final Activity activity,final TwOfflineCallback callback){
		// Here the credentials come from InitPayService, while doPayImpl uses the ones in the
		// order JSON. Whichever path runs first does the init, because the flag then blocks the
		// other.
		if(!PaySettings.getInstance().isMiGameInit()){
			Log.i("XiaoMi", "begin to init MiGame...");
			InitPayService pays = InitPayService.getInstance();
			String appId = pays.getXMAppId();
			String appKey = pays.getXMAppKey();
			doMiInit(activity,appId,appKey);
		}
		MiCommplatform.getInstance().miLogin(activity,
			new OnLoginProcessListener(){
				@Override
				public void finishLoginProcess(int code,MiAccountInfo accountInfo) {
					System.out.println("finishLoginProcess "+code);
					LoginResultBean loginResultBean = new LoginResultBean();
					// 0 maps to 3000 with the uid, and the login is recorded in PaySettings. -12
					// maps to 3002 and -18006 to 3003. -102 and every other code map to 3001. Each
					// branch sends event 2 to the callback exactly once.
					switch(code){
						case 0:
							// accountInfo is read only in the success branch.
							long uid = accountInfo.getUid();
							PaySettings.getInstance().setThirdPartLogined(true);
							loginResultBean.code = 3000;
							loginResultBean.userId = uid+"";
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
						case -12:
							loginResultBean.code = 3002;
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
						case -18006:
							loginResultBean.code = 3003;
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
						case -102:
							loginResultBean.code = 3001;
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
						default:
							loginResultBean.code = 3001;
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
					}
				}
			});
	}
	/**
	 * 小米支付SDK初始化
	 * @param context
	 * @param appId
	 * @param appKey
	 */
	public static void doMiInit(Context context,String appId,String appKey){
		// 首先进行初始化
		System.out.println("appId"+appId);
		System.out.println("appKey"+appKey);
		MiAppInfo appInfo = new MiAppInfo();
		
		appInfo.setAppId(appId);
		appInfo.setAppKey(appKey);
		
		// The flag is set right after Init returns, whatever Init did, so a later call never runs
		// Init a second time.
		MiCommplatform.Init(context, appInfo);
		
		PaySettings.getInstance().setMiGameInit(true);
		System.out.println("MiGame init success");
	}
	/**
	 * 小米sdk支付
	 * @param activity
	 * @param orderNumber
	 * @param order
	 * @param mCallback
	 */
	public static void doMiPay(final Activity activity,final String orderNumber,final String order,final Handler mCallback) {
		// orderNumber is not checked here and is passed on as it is.
		if (order == null || activity == null || mCallback == null) {
			RequestHelper.sendMessage(mCallback, 1000, "invalid input params, can not be null.");
			return;
		}
		if(!DeviceUtil.haveInternet(activity)){
			RequestHelper.sendMessage(mCallback, 1000, Resource.getString(activity, "tw_err_network"));
			Toast.makeText(activity, Resource.getString(activity, "tw_err_network"), Toast.LENGTH_SHORT).show();
			return;
		}
		if(MobilePayerImpl.isThirdPartAccoutLogined()){
			doPayImpl(order,orderNumber,activity,mCallback);
		}else{
			// The payment waits for login event 2, and it goes ahead only when the login code is
			// 3000; otherwise it sends 1000 with the login error text.
			doMiLogin(activity,new TwOfflineCallback() {
				@Override
				public void onResponse(int payEvent, String responseData) {
					// 2: login result event, 3000: login succeeded
					if(payEvent==2){
							LoginResultBean loginResultBean = (LoginResultBean) Tools.ToObject(responseData, LoginResultBean.class);
							if(loginResultBean.code==3000){
								doPayImpl(order,orderNumber,activity,mCallback);
							}else{
								RequestHelper.sendMessage(mCallback, 1000, Resource.getString(activity, "tw_err_login_error"));
							}
					}
				}
			});
		}
	}
	/**
	 * 执行支付，但是还要执行初始化
	 * @param order
	 * @param orderNumber
	 * @param activity
	 * @param mCallback
	 */
	private static void doPayImpl(String order,final String orderNumber,final Activity activity,final Handler mCallback){
		 String appId;
		 String appKey;
		 String productCode;
		try {
			// order must be a JSON object with appId, appKey and productCode as strings. If the
			// text is malformed or any key is missing, it sends 1000 with the JSON error text and
			// returns before init or payment.
			JSONObject jOrder = new JSONObject(order);
			appId = jOrder.getString("appId");
			appKey = jOrder.getString("appKey");
			productCode = jOrder.getString("productCode");
		} catch (JSONException e) {
			RequestHelper.sendMessage(mCallback, 1000, Resource.getString(activity, "tw_err_json_error"));
			return;
		}
		if(!PaySettings.getInstance().isMiGameInit()){
			Log.i("XiaoMi", "begin to init MiGame...");
			doMiInit(activity,appId,appKey);
		}
		
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderNumber);
        miBuyInfo.setProductCode(productCode);
        // The quantity is always 1.
        miBuyInfo.setCount(1);
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener(){
			@Override
			public void finishPayProcess(int code) {
				// 0 sends 9999 and -18004 sends 2000. -18003, -18006 and any other code send 1000.
				// All of these use fixed English text, not resource strings.
				switch(code){
				case 0:
					RequestHelper.sendMessage(mCallback, 9999, "payment MiGame success");
					break;
				case -18003:
					RequestHelper.sendMessage(mCallback, 1000, "payment MiGame failed");
					break;
				case -18004:
					RequestHelper.sendMessage(mCallback, 2000, "payment MiGame failed");
					break;
				case -18006:
					RequestHelper.sendMessage(mCallback, 1000, "payment MiGame failed");
					break;
				default:
					RequestHelper.sendMessage(mCallback, 1000, "payment MiGame failed");
					break;
				}
           }
       });
	}
}
