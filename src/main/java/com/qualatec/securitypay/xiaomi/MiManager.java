/*
 * Connects the app's payment flow to the Xiaomi game center SDK: it initializes the platform, logs
 * the user in and starts a single-item purchase. doMiPay checks its input and the network, then
 * either pays at once or first runs doMiLogin. The login result comes back as a JSON
 * LoginResultBean through a TwOfflineCallback, and only code 3000 leads on to doPayImpl. Whether
 * the platform is initialized is kept in the PaySettings singleton, which doMiInit sets, so
 * whichever of login or pay runs first does the init. Results reach the caller as Handler messages
 * sent through RequestHelper.
 */
package com.qualatec.securitypay.xiaomi;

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

public class MiManager {

	/**
	 * Starts Xiaomi login, first initializing with the app id and key from InitPayService when the
	 * PaySettings flag is unset. The outcome arrives asynchronously as event 2 carrying a JSON
	 * LoginResultBean.
	 */
	public static void doMiLogin(final Activity context,
			final TwOfflineCallback callback) {
		if (!PaySettings.getInstance().isMiGameInit()) {
			Log.i("", "begin to init MiGame...");
			InitPayService pays = InitPayService.getInstance();
			String appId = pays.getXMAppId();
			String appKey = pays.getXMAppKey();
			doMiInit(context, appId, appKey);
		}
		MiCommplatform.getInstance().miLogin(context,
				new OnLoginProcessListener() {

					@Override
					public void finishLoginProcess(int code,
							MiAccountInfo accountInfo) {
						System.out.println("finishLoginProcess " + code);
						LoginResultBean loginResultBean=new LoginResultBean();
						// map the Xiaomi login result onto the SDK's login result codes
						switch (code) {
						case 0:
							// 登陆成功
							long uid = accountInfo.getUid();
							// Setting this flag lets later payments skip login. The user id is the
							// account uid as text, so uid 12345 becomes "12345".
							PaySettings.getInstance().setThirdPartLogined(true);
							loginResultBean.code=3000;
							loginResultBean.userId=uid+"";
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
						// Code -102 and any code not listed here both map to 3001.
						case -102:
							// 登陆失败
							loginResultBean.code=3001;
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
						case -12:
							loginResultBean.code=3002;
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
						case -18006:
							loginResultBean.code=3003;
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							break;
						default:
							loginResultBean.code=3001;
							callback.onResponse(2, Tools.ToJson(loginResultBean));
							// 登陆失败

						}
					}
				});
	}

	/**
	 * Registers the id and key with MiCommplatform, then marks PaySettings so that later login or
	 * pay calls in this class skip init.
	 */
	public static void doMiInit(Context context, String appId, String appKey) {
		System.out.println("appId" + appId);
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(appId);
		appInfo.setAppKey(appKey);
		MiCommplatform.Init(context, appInfo);
		PaySettings.getInstance().setMiGameInit(true);
		System.out.println("MiGame init success");
	}

	public static void doMiPay(final Activity activity, final String orderNumber,
			final String order, final Handler mCallback) {
		// Rejects the call with code 1022 before any network, login or payment work is done.
		if (order == null || activity == null || mCallback == null) {
			RequestHelper.sendMessage(mCallback, 1022,
					"invalid input params, can not be null.");
			return;
		}
		// Without a connection the caller gets code 1000 and the user sees a toast; no login or
		// payment is attempted.
		if (!DeviceUtil.haveInternet(activity)) {
			RequestHelper.sendMessage(mCallback, 1000,
					Resource.getString(activity, "tw_err_network"));
			Toast.makeText(activity,
					Resource.getString(activity, "tw_err_network"),
					Toast.LENGTH_SHORT).show();
		} else {
			if (!MobilePayerImpl.isThirdPartAccoutLogined()) {
				doMiLogin(activity, new TwOfflineCallback() {
					@Override
					public void onResponse(int payEvent, String message) {
						// Only event 2 is handled. Payment continues only for login code 3000; any
						// other login code reports the login error with 1000.
						if (payEvent==2) {
							LoginResultBean loginResultBean=(LoginResultBean) Tools.ToObject(message,LoginResultBean.class);
							if (loginResultBean.code==3000) {
								doPayImpl(order, orderNumber, activity,
										mCallback);
							}else{
								RequestHelper.sendMessage(mCallback,
										1000, Resource.getString(
												activity, "tw_err_login_error"));
							}
							
						}
					}
				});
			} else {
				doPayImpl(order, orderNumber, activity, mCallback);
			}
		}

	}

	/**
	 * Reads appId, appKey and productCode from the order JSON; a missing key or malformed JSON
	 * ends the call with code 1014. These keys are used only if no init has happened yet, so after
	 * a login-triggered init the order's keys are not applied. It then buys one unit of
	 * productCode, tagged with orderNumber as the merchant order id.
	 */
	private static void doPayImpl(final String order,final String orderNumber,
			final Activity activity, final Handler mCallback) {
		String appId, appKey, productCode;
		try {
			JSONObject jOrder = new JSONObject(order);
			appId = jOrder.getString("appId");
			appKey = jOrder.getString("appKey");
			productCode = jOrder.getString("productCode");
		} catch (JSONException e) {
			RequestHelper
					.sendMessage(mCallback, 1014,
							Resource.getString(activity, ""));
			return;
		}
		if (!PaySettings.getInstance().isMiGameInit()) {
			Log.i("", "begin to init MiGame...");
			doMiInit(activity, appId, appKey);
		}
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(orderNumber);
		miBuyInfo.setProductCode(productCode);
		miBuyInfo.setCount(1);
		MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,
				new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// every outcome is reported with code 1000; the message tells success from failure
						switch (code) {
						// Only code 0 produces the success text; the three listed codes and the
						// default all send the same failure text.
						case 0:
							// 支付成功
							RequestHelper.sendMessage(mCallback,
									1000,
									"payment MiGame success");
							break;
						case -18003:
							RequestHelper.sendMessage(mCallback,
									1000,
									"payment MiGame failed");
							break;
						case -18004:
							RequestHelper.sendMessage(mCallback,
									1000,
									"payment MiGame failed");
							break;
						case -18006:
							RequestHelper.sendMessage(mCallback,
									1000,
									"payment MiGame failed");
							break;
						default:
							RequestHelper.sendMessage(mCallback,
									1000,
									"payment MiGame failed");
							break;
						}
					}
				});
	}
}
