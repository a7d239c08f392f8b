/*
 * Keeps the activity, the BaiDuSdkCallBack and the latest payment Handler in static fields that
 * all methods share. init starts DKPlatform in pay or basic mode, and a response carrying
 * function_code 5001 chains into initAds, whose response reports init(true). baiduPay maps the pay
 * center's status code to a message code and a localized text, which it sends to the stored
 * Handler. baiduExit and doInit first load the DKPlatform class and ignore any failure, while
 * onPause and onResume forward to the SDK's statistics pause and resume.
 */
package com.qualatec.securitypay.bdpx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.json.JSONObject;

/**
 * Static bridge to the DKPlatform SDK; init must run before initAds, baiduPay or the statistics
 * calls.
 */
public class BaiduManager {

	/**
	 * Set by each baiduPay call, so payment results go to whichever Handler the latest call
	 * stored.
	 */
	public static Handler mHandler;
	public static Activity mContext;
	public static BaiDuSdkCallBack mBaiDuSdkCallBack;

	/**
	 * isPayOpened picks SDK_PAY when true and SDK_BASIC otherwise. If the SDK init throws, the
	 * exception is printed and the callback is never called.
	 */
	public static void init(Activity baseActivity, boolean isPayOpened, BaiDuSdkCallBack baiDuSdkCallBack) {

		mBaiDuSdkCallBack = baiDuSdkCallBack;
		mContext = baseActivity;
		System.out.println("do baidu init");
		try {
			DKPlatformSettings.SdkMode sdkMode;

			if (isPayOpened) {
				sdkMode = DKPlatformSettings.SdkMode.SDK_PAY;
			} else{
				sdkMode = DKPlatformSettings.SdkMode.SDK_BASIC;
			}
			System.out.println("do bd init "+sdkMode.name());

			DKPlatform.getInstance().init(baseActivity, MobileUtil.isLandScape(baseActivity), sdkMode, null,
					null, new IDKSDKCallBack() {

						@Override
						public void onResponse(String response) {
							Log.d("GameMainActivity", response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								// Only function_code 5001 starts initAds; if the key is missing,
								// getInt throws, the exception is printed, and init(true) is never
								// reported.
								if (jsonObject.getInt("function_code") == 5001)
									BaiduManager.initAds();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("baidu Init faid----");
		}

	}

	public static void initAds() {
		// The response content is not checked, so any response reports init(true);
		// mBaiDuSdkCallBack must already have been set by init.
		DKPlatform.getInstance().bdgameInit(mContext, new IDKSDKCallBack() {

			@Override
			public void onResponse(String response) {
				System.out.println("初始化完成了----");
				mBaiDuSdkCallBack.init(true);
				Log.d("BaiduPayer", "bggameInit success");
			}
		});
	}

	public static void baiduPay(String chargingID, String price, String goods, Handler callback, String orderNum) {

		mHandler = callback;
		System.out.println("chargingID-" + chargingID + ",price" + price + ",goodsName-" + goods + ",orderNum-"
				+ orderNum);
		final GamePropsInfo propsThird = new GamePropsInfo(chargingID, price, goods, "");

		try {
			DKPlatform.getInstance().invokePayCenterActivity(mContext, propsThird, null, null, null, null,
					new IDKSDKCallBack() {
						public void onResponse(String response) {
							Log.d("GamePropsActivity", response);
							try {
								JSONObject jsonObj = new JSONObject(response);
								// Mapping: 3010 sends what 9999 with tw_paying_success; 3012 and
								// 3014 send 2000 with tw_alipay_paying; 3011 sends 1000 with
								// tw_paying_failed; 3013, 3015, any other code and a parse error
								// send 3001 with tw_paying_other. For example,
								// {"function_status_code":3012} ends in what 2000.
								int statusCode = jsonObj.getInt("function_status_code");
								if (statusCode == 3010) {
									System.out.println("paySuccess----morderId---");
									RequestHelper.sendMessage(mHandler, 9999,
											Resource.getString(mContext, "tw_paying_success"));
								} else if (statusCode == 3015) {
									System.out.println("用户透传数据不合法-----");
									RequestHelper.sendMessage(mHandler, 3001,
											Resource.getString(mContext, "tw_paying_other"));
								} else if (statusCode == 3014) {
									System.out.println("Cancel pay------");
									RequestHelper.sendMessage(mHandler, 2000,
											Resource.getString(mContext, "tw_alipay_paying"));
								} else if (statusCode == 3011) {
									System.out.println("Pay Faild-------------");
									RequestHelper.sendMessage(mHandler, 1000,
											Resource.getString(mContext, "tw_paying_failed"));
								} else if (statusCode == 3013) {
									System.out.println("pay Excption-----");
									RequestHelper.sendMessage(mHandler, 3001,
											Resource.getString(mContext, "tw_paying_other"));
								} else if (statusCode == 3012) {
									System.out.println("Pay Cancel---------");
									RequestHelper.sendMessage(mHandler, 2000,
											Resource.getString(mContext, "tw_alipay_paying"));
								} else {
									System.out.println("未知情况-------------");
									RequestHelper.sendMessage(mHandler, 3001,
											Resource.getString(mContext, "tw_paying_other"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								System.out.println("pay 异常--------");
								RequestHelper.sendMessage(mHandler, 3001,
										Resource.getString(mContext, "tw_paying_other"));
							}

						}
					});
		} catch (Exception e) {
			// An exception while opening the pay center is reported the same way as an unknown
			// status, as what 3001.
			System.out.println("pay 异常--------");
			RequestHelper.sendMessage(mHandler, 3001, Resource.getString(mContext, "tw_paying_other"));
		}
	}

	public static void baiduExit(final Activity context, final TwOfflineCallback callback) {
		try {
			// Without the DKPlatform class this throws, the exit is skipped silently, and the
			// callback never fires.
			Class<?> cs = Class.forName("com.duoku.platform.single.DKPlatform");
			if (cs != null) {
				DKPlatform.getInstance().bdgameExit(context, new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
						// The activity is finished before the callback gets type 4 with an
						// ExitResultBean whose code is 5000, turned into JSON by Tools.ToJson.
						context.finish();
						ExitResultBean exitResultBean = new ExitResultBean();
						exitResultBean.code = 5000;
						callback.onResponse(4, Tools.ToJson(exitResultBean));
					}
				});
			}
		} catch (Exception e) {
			// 抛出异常说明没有百度sdk
		}
	}

	public static void onPause(Context context) {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
	}

	public static void onResume(Context context) {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
	}

	/**
	 * Takes the Application rather than an activity; any failure, including a missing DKPlatform
	 * class, is ignored.
	 */
	public static void doInit(Application ctx) {
		try {
			Class<?> cs = Class.forName("com.duoku.platform.single.DKPlatform");
			if (cs != null) {
				DKPlatform.getInstance().invokeBDInitApplication(ctx);
			}
		} catch (Exception e) {
		}
	}
}
