/*
 * Wraps the OPPO GameCenterSDK for init, single payment and game exit. Each method first looks up
 * the SDK class by reflection, so a missing SDK throws into that method's catch. onInit and
 * onExitGame swallow exceptions silently, while doPay reports them as 3001. onInit runs only in
 * the process whose name equals the package name, and only then marks PaySettings as initialized.
 * Payment outcomes reach the Handler as 9999 on success, 3008 when OPPO answers 1004 and 1000 for
 * other failures.
 */
package com.qualatec.securitypay.oppo;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.Random;

public class OppoManager {

	/**
	 * 初始化OPPO支付sdk，仅在主进程中执行
	 * 
	 * @param packageName
	 * @param application
	 */
	public static void onInit(String packageName, Application application) {
		boolean isLandscape = false;
		try {
			Class<?> csOppo = Class.forName("com.nearme.game.sdk.GameCenterSDK");
			if (csOppo != null) {
				// Limits init to the main process. A null packageName throws here, and the empty
				// catch absorbs it.
				if (packageName.equals(AppUtil.getCurrentProcessName(application))) {
					String oppoAppKey = InitPayService.getInstance().getOppoAppKey();
					String oppoSecret = InitPayService.getInstance().getOppoAppSecret();
					// Orientation comes from the settings file in assets, not from the current
					// screen.
					isLandscape = Tools.getSettingFromAssets(application).isLandScape();
					String result = (isLandscape) ? "横屏" : "竖屏";
					System.out.println("当前游戏是:" + result);
					// The last argument is the inverse of the landscape flag read from assets.
					GameCenterSettings gameCenterSettings = new GameCenterSettings(true, oppoAppKey, oppoSecret, false, !isLandscape);
					GameCenterSDK.init(gameCenterSettings, application);
					// Reached only if GameCenterSDK.init returned without throwing.
					PaySettings.getInstance().setInit(true);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * OPPO单机支付
	 * 
	 * @param context
	 * @param orderNumber
	 * @param amount
	 * @param productName
	 * @param productDesc
	 * @param callbackUrl
	 * @param callback
	 */
	public static void doPay(final Activity context, String orderNumber, int amount, String productName,
			String productDesc, String callbackUrl, final Handler callback) {
		try {
			Class<?> csOppo = Class.forName("com.nearme.game.sdk.GameCenterSDK");
			if (csOppo != null) {
				// The long and the int are added before the string is appended, so 5000 ms plus a
				// random 123 gives "5123", not "5000123".
				PayInfo payInfo = new PayInfo(System.currentTimeMillis() + new Random().nextInt(1000) + "", "自定义字段", amount);
				payInfo.setProductDesc(orderNumber);
				payInfo.setProductName(productName);
				// The caller's order number is set as both the description and the order.
				payInfo.setOrder(orderNumber);
				System.out.println("callbackUrl is " + callbackUrl);
				payInfo.setCallbackUrl(callbackUrl);
				System.out.println("productDesc" + orderNumber + ",productName-" + productName + ",orderNumber-"
						+ orderNumber + ",callbackUrl-" + callbackUrl + ",amout-" + amount);
				GameCenterSDK.getInstance().doSinglePay(context, payInfo, new SinglePayCallback() {
					@Override
					public void onSuccess(String resultMsg) {
						RequestHelper.sendMessage(callback, 9999,
								Resource.getString(context, "tw_paying_success"));
					}

					@Override
					public void onFailure(String resultMsg, int resultCode) {
						// 1004：支付处理中
						if (1004 != resultCode) {
							RequestHelper.sendMessage(callback, 1000,
									Resource.getString(context, "tw_paying_failed"));
						} else {
							RequestHelper.sendMessage(callback, 3008,
									Resource.getString(context, "tw_alipay_paying"));
						}
					}

					@Override
					public void onCallCarrierPay(PayInfo payInfo) {
					}
				});
			}
		} catch (Exception e) {
			// Any exception, including a missing SDK class, ends here and sends 3001 so the caller
			// still gets an answer.
			e.printStackTrace();
			Log.i("OppoManager", "Oppo com.nearme.game.sdk.GameCenterSDK Not Find ! " + e.getMessage());
			RequestHelper.sendMessage(callback, 3001, Resource.getString(context, "tw_paying_other"));
		}
	}

	public static void onExitGame(final Activity context, final TwOfflineCallback callback) {
		try {
			Class<?> csOppo = Class.forName("com.nearme.game.sdk.GameCenterSDK");
			if (csOppo != null) {
				final ExitResultBean exitResultBean = new ExitResultBean();
				// The caller hears nothing unless OPPO invokes exitGame. The result is sent before
				// the process is killed, so the callback runs first.
				GameCenterSDK.getInstance().onExit(context, new GameExitCallback() {
					public void exitGame() {
						exitResultBean.code = 5000;
						context.finish();
						callback.onResponse(4, Tools.ToJson(exitResultBean));
						AppUtil.exitGameProcess(context);
					}
				});
			}
		} catch (Exception e) {
		}
	}

}
