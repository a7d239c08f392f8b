/*
 * Receives YSDK login, wake-up, relation, crash-report and payment callbacks and turns them into
 * toasts, logouts and Handler messages. A successful login or wake-up hands control back to
 * YSDKManager.letUserLogin, which uses YSDKManager's static state to decide whether to finish a
 * login or start a recharge. Login failures are reported to the Handler given through setHandler,
 * while payment results go to the static YSDKManager.callback, each paired with a success, failure
 * or cancel string resource. The static mActivity is replaced by every constructor call and is
 * used for toasts and resource lookups.
 */
package com.qualatec.securitypay.yyb;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.tools.CallBackTools;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YSDKCallback implements BuglyListener, PayListener, UserListener {
	/**
	 * Static, so each new instance replaces the Activity seen by all instances;
	 * YSDKManager.payYSDK creates a new instance for every recharge.
	 */
	public static Activity mActivity;
	
	/**
	 * Only the login failure paths read this; YSDKManager.payWXYSDK sets it, and while it is null
	 * those paths skip the message.
	 */
	private Handler handler;
	
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public YSDKCallback(Activity act){
		mActivity = act;
	}
	
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		LogUtils.i("登录status : ret=" + ret.flag + " msg=" + ret.msg);
		// Flag 0 is success; the grouped codes and 2000 log out, show a toast and send code 1000
		// to the handler; any other flag shows a toast and logs out without sending a message.
		switch(ret.flag){
			case 0:
				LogUtils.i("登录成功");
				// The null check covers the case where no login dialog is showing.
				if(CallBackTools.getTwLoginDialog()!=null){
					CallBackTools.getTwLoginDialog().dismissSelf();
				}
				YSDKManager.letUserLogin();
			break;
			case -2:
			case 1002:
			case 1003:
			case 2001:
			case 2002:
			case 2004:
				YSDKApi.logout();
				LogUtils.i("登录失败");
				// runOnUiThread lets this callback post the toast whatever thread delivers it.
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mActivity.getApplicationContext(), "账号登录失败", Toast.LENGTH_LONG).show();
					}
				});
				if (handler != null) {
					// The text is resolved through YSDKManager.mContext, so initYSDK must have run
					// first.
					RequestHelper.sendMessage(handler, 1000, Resource.getString(YSDKManager.mContext, "tw_paying_failed"));
				}
				break;
			case 2000:
				YSDKApi.logout();
				LogUtils.i("未安装微信");
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mActivity.getApplicationContext(), "未安装微信", Toast.LENGTH_LONG).show();
					}
				});
				if (handler != null) {
					RequestHelper.sendMessage(handler, 1000, Resource.getString(YSDKManager.mContext, "tw_paying_failed"));
				}
				break;
			default:
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mActivity.getApplicationContext(), "账号登录失败", Toast.LENGTH_LONG).show();
					}
				});
				YSDKApi.logout();
				break;
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		// The platform is stored before branching, so it is updated even when the wake-up leads to
		// a logout.
		YSDKManager.platform = ret.platform;
		// Flags 0 and 3003 continue into letUserLogin, 3002 does nothing, and every other flag
		// logs out.
		if (ret.flag == 0 || 3003 == ret.flag) {
			YSDKManager.letUserLogin();
		} else if (3002 != ret.flag) {
			// flag 3002 is left without any action
			if (3003 == ret.flag) {
				YSDKApi.logout();
			} else if (ret.flag == 3001) {
				YSDKApi.logout();
			} else {
				YSDKApi.logout();
			}
		}
	}
	
	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {
		// Builds a text summary of the relation result, taking details from the first person only.
		String result = "";

		result += "flag:" + relationRet.flag + "\n";
		result += "msg:" + relationRet.msg + "\n";
		result += "platform:" + relationRet.platform + "\n";

		// A null or empty person list gets a fixed marker instead of person fields.
		if (relationRet.persons != null && relationRet.persons.size() > 0) {
			PersonInfo info = relationRet.persons.firstElement();
			String nickName = "nick_name: " + info.nickName + "\n";
			String openId = "open_id: " + info.openId + "\n";
			String userId = "userId: " + info.userId + "\n";
			String gender = "gender: " + info.gender + "\n";
			String pictureSmall = "picture_small: " + info.pictureSmall + "\n";
			String pictureMiddle = "picture_middle: " + info.pictureMiddle + "\n";
			String pictureLarge = "picture_large: " + info.pictureLarge + "\n";
			String province = "provice: " + info.province + "\n";
			String city = "city: " + info.city + "\n";
			String country = "country: " + info.country + "\n";
			String isVip = "is_yellow_vip: " + info.is_yellow_vip + "\n";
			String isYearVip = "is_yellow_year_vip: " + info.is_yellow_year_vip + "\n";
			String yelLevel = "yellow_vip_level: " + info.yellow_vip_level + "\n";
			String isHighVip = "is_yellow_high_vip: " + info.is_yellow_high_vip + "\n";

			result += "UserInfoResponse json: \n" + nickName + openId + userId + gender + pictureSmall + pictureMiddle
					+ pictureLarge + province + city + country + isVip + isYearVip + yelLevel + isHighVip;
		} else {
			result += "relationRet.persons is bad";
		}
	}

	@Override
	public String OnCrashExtMessageNotify() {
		Date nowTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The crash note carries the device's current local time.
		return "new Upload extra crashing message for bugly on " + formatter.format(nowTime);
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		// No extra binary data is attached to crash reports.
		return null;
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		// When ret is 0, payState picks the outcome; otherwise flag does. Code 9999 means success,
		// 1000 failure and 2000 cancel, and an unlisted payState sends nothing.
		if (ret.ret == 0) {
			switch (ret.payState) {
			case 0:
				/** 支付成功 **/
				System.out.println("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState
						+ ";业务类型：" + ret.extendInfo + ";建议查询余额："+ret.toString());
				// YSDKManager.callback is the Handler stored by payQQYSDK or payWXYSDK.
				RequestHelper.sendMessage(YSDKManager.callback, 9999,
						Resource.getString(mActivity, "tw_paying_success"));
				break;
			case 2:
				RequestHelper.sendMessage(YSDKManager.callback, 1000,
						Resource.getString(mActivity, "tw_paying_failed"));
				break;
			case 1:
				RequestHelper.sendMessage(YSDKManager.callback, 2000,
						Resource.getString(mActivity, "tw_paying_canceled"));
				break;
			case -1:
				RequestHelper.sendMessage(YSDKManager.callback, 2000,
						Resource.getString(mActivity, "tw_paying_canceled"));
				break;
			default:
				break;
			}
		} else {
			// Flag -2 also logs out after reporting a cancel; any unlisted flag reports failure.
			switch (ret.flag) {
			case -2:
				RequestHelper.sendMessage(YSDKManager.callback, 2000,
						Resource.getString(mActivity, "tw_paying_canceled"));
				YSDKApi.logout();
				break;
			case 4001:
				RequestHelper.sendMessage(YSDKManager.callback, 2000,
						Resource.getString(mActivity, "tw_paying_canceled"));
				break;
			case 4002:
				RequestHelper.sendMessage(YSDKManager.callback, 1000,
						Resource.getString(mActivity, "tw_paying_failed"));
				break;
			default:
				RequestHelper.sendMessage(YSDKManager.callback, 1000,
						Resource.getString(mActivity, "tw_paying_failed"));
				break;
			}
		}
	}

}
