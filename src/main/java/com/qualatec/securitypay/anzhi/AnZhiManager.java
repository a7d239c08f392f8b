/*
 * Wraps a user-center SDK and a payment SDK behind one instance whose state is all static: the
 * current activity, the app key and secret, the game name and the AnZhiSdkCallBack that receives
 * results. Callers get the instance, run initAnzhi to store the keys and register listeners with
 * AnzhiUserCenter, then call loginAnZhi, payAnZhi or quitAnZhi. Login results arrive as JSON in
 * mCallback and become Messages for mHandler, which reports them as loginSuccessAZ or
 * loginErrorAZ. Each payAnZhi sets up AnzhidjPay again with the stored keys, and payment results
 * with code 0 go to payAZ.
 */
package com.qualatec.securitypay.anzhi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.anzhi.djpay.sdk.AnzhidjPay;
import com.anzhi.djpay.sdk.inter.AnzhiDjCallback;
import com.anzhi.djpay.sdk.item.CPDJInfo;
import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.AzOutGameInter;
import com.anzhi.usercenter.sdk.inter.InitSDKCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.inter.UploadScoreCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.anzhi.usercenter.sdk.item.UserGameInfo;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;

import org.json.JSONException;
import org.json.JSONObject;

public class AnZhiManager implements AzOutGameInter, InitSDKCallback,
		KeybackCall, UploadScoreCallback {

	/**
	 * Created on the first getInstance call and then reused; every static field below is shared by
	 * all callers.
	 */
	private static AnZhiManager mAnZhiManager = null;
	private static AnzhiUserCenter mAnzhiCenter;
	private static AnzhidjPay mAnzhidjPay;
	private static Activity mContext;
	private static String appKey;
	private static String appSecret;
	private static String gameName;
	private static AnZhiSdkCallBack mSdkManagerCall;

	/**
	 * Replaces the stored activity on every call, even when the instance already exists, so later
	 * SDK calls use the activity passed most recently.
	 */
	public static AnZhiManager getInstance(Activity context) {
		mContext = context;
		if (mAnZhiManager == null) {
			mAnZhiManager = new AnZhiManager();
		}
		return mAnZhiManager;
	}

	/**
	 * Must run before loginAnZhi or quitAnZhi, since mAnzhiCenter is only set here; payAnZhi also
	 * reuses the key and secret stored here.
	 */
	public void initAnzhi(String appKey, String appSecret,
			AnZhiSdkCallBack sdkManagerCall, String gameName) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.mSdkManagerCall = sdkManagerCall;
		this.gameName = gameName;

		CPInfo info = new CPInfo();
		System.out.println("AppKey-" + appKey);
		info.setAppKey(appKey);
		info.setSecret(appSecret);
		info.setChannel("AnZhi");
		System.out.println("gameName  is " + gameName);
		info.setGameName(gameName);// 游戏名称
		info.setGameType(1);// 游戏类型
		info.setRank(false);// 设置排行榜开关
		info.setBindAccount(true);// 设置绑定账户功能开关
		// 初始化SDK

		try {
			// The SDK calls run only when this class can be loaded; otherwise
			// ClassNotFoundException is printed and mAnzhiCenter stays unset.
			Class<?> cs = Class
					.forName("com.anzhi.usercenter.sdk.AnzhiUserCenter");
			if (cs != null) {
				mAnzhiCenter = AnzhiUserCenter.getInstance();
				mAnzhiCenter.azinitSDK(mContext, info, this, this);
				mAnzhiCenter.setKeybackCall(this);
				mAnzhiCenter.setCallback(mCallback);
				mAnzhiCenter.setUploadScoreCallback(this);
				mAnzhiCenter
						.setActivityOrientation(4);
			}
		} catch (ClassNotFoundException e) {
			System.out.println("ClassNotFoundException");
		}
	}

	/**
	 * Overwrites the shared callback, so the login result from mCallback goes to the callback
	 * given here.
	 */
	public void loginAnZhi(AnZhiSdkCallBack sdkManagerCall) {

		this.mSdkManagerCall = sdkManagerCall;
		mAnzhiCenter.login(mContext, true);// 调用“login”接口进行登录验证
		// true表示打开登录界面，false表示不打开登录界面
	}

	/**
	 *
	 * @param price
	 *            price
	 * @param productName
	 *            product name
	 * @param desc
	 *            description of the product
	 * @param cpOrder
	 *            cp self define order number
	 */
	public void payAnZhi(String productName, float price, String desc,
			String cpOrder, Handler handler, AnZhiSdkCallBack sdkManagerCall) {

		// When offline, the handler gets what 1000 with the tw_err_network text and a toast shows
		// the same text; the payment SDK is not touched.
		if (!DeviceUtil.haveInternet(mContext)) {
			RequestHelper.sendMessage(handler, 1000,
					Resource.getString(mContext, "tw_err_network"));
			Toast.makeText(mContext,
					Resource.getString(mContext, "tw_err_network"),
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				Class<?> cs = Class.forName("com.anzhi.djpay.sdk.AnzhidjPay");
				if (cs != null) {
					// Stored before paying so that the payment callback's payAZ reaches this
					// caller.
					this.mSdkManagerCall = sdkManagerCall;
					CPDJInfo info = new CPDJInfo();
					info.setOpenOfficialLogin(false);
					info.setAppKey(appKey);
					info.setSecret(appSecret);
					info.setChannel("AnZhi");
					System.out.println("AppKey-" + appKey + ",price-" + price
							+ ",cpOrder-" + cpOrder);
					// Set up on every payment with the key and secret saved by initAnzhi.
					mAnzhidjPay = AnzhidjPay.getInstance();
					mAnzhidjPay.azinitSDK(mContext, info, callback);

					mAnzhidjPay.pay(mContext, productName, price, cpOrder,
							cpOrder);
				}
			} catch (Exception e) {
				System.out.println("Cannot com.anzhi.djpay.sdk.AnzhidjPay");
				// Any exception here, including a missing payment class, is reported with the same
				// what 1000 network-error message as the offline case.
				RequestHelper.sendMessage(handler, 1000,
						Resource.getString(mContext, "tw_err_network"));
			}
		}
	}

	/**
	 * Tells the SDK the game is leaving, then calls quitAZ on the callback passed in; that
	 * callback is not stored.
	 */
	public void quitAnZhi(AnZhiSdkCallBack sdkManagerCall) {

		mAnzhiCenter.azoutGame();
		sdkManagerCall.quitAZ();
	}

	/**
	 * 当用户点击退出按钮的时候会调用
	 */
	@Override
	public void azOutGameInter() {

		// Removes the floating icon, then finishes the activity passed most recently to
		// getInstance.
		mAnzhiCenter.removeFloaticon(mContext);
		mContext.finish();
	}

	/**
	 * 游戏初始化完成后回调接口
	 */
	@Override
	public void initSdkCallcack() {

		// Reports to the callback stored by initAnzhi, or to whichever callback a later call
		// stored in its place.
		mSdkManagerCall.initAZ(true);

	}

	/**
	 * KeybackCall接口的实现
	 */
	@Override
	public void KeybackCall(String value) {

	}

	// AnzhiCallbck 接口的实现 用于获取用户登录后的信息
	AnzhiCallback mCallback = new AnzhiCallback() {
		// Handles only the callback_key values key_logout and key_login, and ignores any other
		// key; if the JSON cannot be parsed, the failure is printed and nothing is reported.
		@Override
		public void onCallback(CPInfo cpInfo, String result) {

			try {
				JSONObject json = new JSONObject(result);
				String key = json.optString("callback_key");
				if ("key_logout".equals(key)) {// 退出当前游戏用户的登录信息
					Toast.makeText(mContext, "已退出账户 ！", Toast.LENGTH_SHORT)
							.show();
					// A logout is sent as what 2 with no data, so the handler reports code 0 and a
					// null description to loginErrorAZ.
					mHandler.sendEmptyMessage(2);
					return;
				} else if ("key_login".equals(key)) {// 用户登录事件
					// optInt and optString return 0 and an empty string for missing fields, so a
					// login event without a code takes the error path with code 0.
					int code = json.optInt("code");
					String desc = json.optString("code_desc");
					String loginName = json.optString("login_name");
					String uid = json.optString("uid");

					// Example: {"callback_key":"key_login","code":200,"uid":"42"} sends what 1 and
					// ends in loginSuccessAZ("42"); with code 401 it sends what 2 with code_erro
					// 401 instead.
					if (200 == code) {
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("desc", desc);
						bundle.putString("loginName", loginName);
						bundle.putString("uid", uid);
						message.setData(bundle);
						message.what = 1;
						mHandler.sendMessage(message);

					} else {

						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putInt("code_erro", code);
						bundle.putString("desc_erro", desc);
						message.what = 2;
						message.setData(bundle);
						mHandler.sendMessage(message);

					}

				}
			} catch (JSONException e) {
				System.out.println("ClassNotFoundException");
			}

		}

	};

	/**
	 * Built with the no-argument Handler constructor when the instance is created, so messages are
	 * handled on the looper of the thread that first called getInstance.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String loginName, descError, uid;
			int codeError;
			switch (msg.what) {
			case 1:// ok
				loginName = msg.getData().getString("loginName");
				uid = msg.getData().getString("uid");

				// 游戏自行处理用户登录信息
				UserGameInfo info = new UserGameInfo();
				// The user info is submitted to the user center before the callback is told about
				// the successful login.
				info.setAppName(gameName);
				info.setNickName(loginName);
				info.setUid(uid);
				AnzhiUserCenter.getInstance().submitGameInfo(mContext, info);

				mSdkManagerCall.loginSuccessAZ(uid);
				System.out.println("AnZhi Login Success----");
				break;
			case 2:// fail
				codeError = msg.getData().getInt("code_erro");
				descError = msg.getData().getString("desc_erro");
				System.out.println("AnZhi Login Fail----");
				mSdkManagerCall.loginErrorAZ(codeError, descError);
				break;

			default:
				break;
			}
		}
	};

	AnzhiDjCallback callback = new AnzhiDjCallback() {

		@Override
		public void onCallback(int code, String result) {

			// Only code 0 is forwarded, with the raw result string; other codes are dropped, and
			// an exception thrown by payAZ is caught and printed.
			switch (code) {
			case 0:
				try {
					mSdkManagerCall.payAZ(result);
				} catch (Exception e) {
					System.out.println("anzhi onCallBack");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onUploadScoreFinished() {
	}

}
