/*
 * Drives a Changba SSO purchase through static state. initChangBa stores the pay keys and creates
 * the shared SSOClient, and payChangBa then either pays at once or first authorizes and fetches
 * the user. That chain runs getAccessToken, the AuthorizeListener, mHandler, getUserInfo and
 * finally startPay, each step started from the previous step's callback. Results reach the
 * caller's Handler through RequestHelper.sendMessage: 9999 for success, 1000 for failure and 2000
 * for a cancelled authorization. initChangBa must run first, because every later call goes through
 * the static client.
 */
package com.qualatec.securitypay.changba;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.changba.SSOClient;
import com.changba.SSOClientImpl;
import com.changba.aidl.AccessToken;
import com.changba.callback.AuthorizeListener;
import com.changba.callback.PaymentListener;
import com.changba.callback.UserInfoListener;
import com.changba.entity.PayConfig;
import com.changba.entity.UserInfo;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class ChangBaManager {

	private static String mPayId;
	private static String mPayKey;
	private static String mPublicKey;
	private static Handler mCallback;
	private static Activity mContext;

	private static SSOClient client;
	private static PayConfig payConfig;
	private static UserInfo userInfo;
	private final static int LOGIN_SUCCESS = 1;
	/**
	 * Set once an authorization result is handled and cleared by each payChangBa call, so a
	 * repeated onComplete for the same payment does not start a second user-info request and
	 * payment.
	 */
	private static boolean isSendMsg = false;

	public static void initChangBa(Activity context, String applicationId,
			String appkey, String payID, String callback_uri, String publicKey,
			String payKey) {
		try {
			mPayId = payID;
			mPublicKey = publicKey;
			mPayKey = payKey;
			// SDK theme style: 0 when the screen is landscape, otherwise 1
			int instyle = 1;
			if (MobileUtil.isLandScape(context)) {
				instyle = 0;
			}
			String authorizationScope = "msg.sendusernotice,msg.sendsysnotice";
			client = SSOClientImpl.getInstance(context, applicationId, appkey,
					payID, authorizationScope, callback_uri, instyle);
			UMGameAgent.init(context);
			MobclickAgent.updateOnlineConfig(context);

		} catch (Exception e) {
			// Failures are only logged, so the caller is not told; if client was never assigned,
			// payChangBa's call on it throws and its catch reports 1000.
			System.err.println("ChangBa Init erro");
		}
	}

	public static void payChangBa(Activity context, int waresId,
			String goodsName, float price, String orderNum, Handler callback) {
		// Saved statically because the user-info callback resumes the payment with these values
		// rather than with its own arguments.
		mContext = context;
		mCallback = callback;
		isSendMsg = false;
		try {
			payConfig = getPayConfig(waresId, goodsName, price, orderNum);
			// Pays directly only when both a token and a cached user are present; otherwise the
			// login chain runs and ends in startPay. userInfo is never cleared, so it stays cached
			// across payments.
			if (client.getAccessToken() != null && userInfo != null) {
				startPay(context, callback);
			} else {
				getAccessToken(context, callback);
			}
		} catch (Exception e) {
			RequestHelper.sendMessage(callback, 1000,
					Resource.getString(context, "tw_paying_failed"));
		}
	}

	public static void startPay(final Activity context, final Handler callback) {
		// Depends on userInfo and payConfig having been set by the login chain and by payChangBa;
		// a null userInfo throws here.
		client.pay(context, userInfo.getUid(), "appid", payConfig,
				new PaymentListener() {
					@Override
					public void onSuccess() {
						RequestHelper
								.sendMessage(
										callback,
										9999,
										Resource.getString(context,
												"tw_paying_success"));
					}

					@Override
					public void onError(String error) {
						System.out.println("支付失败" + error);
						RequestHelper.sendMessage(callback,
								1000,
								Resource.getString(context,
										"tw_paying_failed"));
					}
				});
	}

	public static PayConfig getPayConfig(int waresId, String goodsName,
			float price, String orderNum) {
		System.out.println("waresId-" + waresId + ",-payId-" + mPayId
				+ ",goodsName-" + goodsName
				+ ",apyPKey-" + mPublicKey + ",price-" + price + ",orderNum-"
				+ orderNum);
		// Builds a new PayConfig from the keys saved by initChangBa plus the order data; the order
		// number fills both cpprivateinfo and cporderid.
		PayConfig payConfig = new PayConfig();
		payConfig.payId = mPayId;
		payConfig.waresId = waresId;
		payConfig.waresName = goodsName;
		payConfig.payVKey = mPayKey;
		payConfig.payPKey = mPublicKey;
		payConfig.price = price;
		payConfig.cpprivateinfo = orderNum;
		payConfig.cporderid = orderNum;
		return payConfig;
	}

	public static void getAccessToken(final Activity context,
			final Handler callback) {
		AuthorizeListener authorizeListener = new AuthorizeListener() {
			@Override
			public void onCancel(String error) {
				RequestHelper.sendMessage(callback, 2000,
						Resource.getString(context, "tw_paying_canceled"));
			}

			@Override
			public void onComplete(AccessToken accessToken) {
				// Calls handleMessage directly instead of sending the message, so the handler's
				// work runs synchronously on the thread that delivered onComplete.
				if (!isSendMsg) {
					Message msg = new Message();
					msg.what = LOGIN_SUCCESS;
					msg.obj = accessToken;
					mHandler.handleMessage(msg);
				}

			}

			@Override
			public void onError(String error) {
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_paying_failed"));
			}
		};
		client.authorize(authorizeListener);
	}

	public static void getUserInfo(final Activity context, final Handler callback) {
		UserInfoListener infoListener = new UserInfoListener() {
			@Override
			public void onComplete(UserInfo info) {
				// 获取用户信息 成功。直接发起下单操作
				System.out.println("get userinfo success---" + info);
				userInfo = info;
				// Uses the static mContext and mCallback saved by payChangBa, not this method's
				// arguments; a newer payChangBa call replaces them before this runs.
				startPay(mContext, mCallback);
			}

			@Override
			public void onError(String error) {
				System.out.println("get userinfo error---");
				RequestHelper.sendMessage(callback, 1000,
						Resource.getString(context, "tw_paying_failed"));
			}
		};
		client.getUserInfo(infoListener);
	}

	public static void onResume(final Activity context) {
		UMGameAgent.onResume(context);
	}

	public static void onPause(final Activity context) {
		UMGameAgent.onPause(context);
	}

	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGIN_SUCCESS:// 授权成功
				// Set before the user-info request, so any later onComplete for this payment is
				// ignored.
				isSendMsg = true;
				System.out.println("accetoken---" + msg.obj);
				// The token is kept on the client, so the next payChangBa can skip authorization
				// when userInfo is also cached.
				client.setAccessToken((AccessToken) msg.obj);
				getUserInfo(mContext, mCallback);
				break;
			default:
				break;
			}
		}
	};

}
