/*
 * Offers a second static path to DKPlatform that keeps no state. init reads the screen
 * orientation, starts the SDK in basic mode and runs bdgameInit right after it, both with empty
 * callbacks, and returns without waiting for either response. baiduExit finishes the activity and
 * reports code 5000 the same way BaiduManager does. doInit calls initFrontiaApplication through
 * reflection and prints any reflection failure.
 */
package com.qualatec.securitypay.bdpx;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaiduPayer {
	public static boolean init(Activity context) {
		// Starts as true, so an orientation that is neither landscape nor portrait, such as
		// undefined, is treated as landscape.
		boolean isLandscape = true;
		Configuration configuration = context.getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
		}

		Log.e("isLandscape", isLandscape ? "true" : "false");

		// 游戏是否横竖屏 , 为true 表示为横屏 为false表示为竖屏
		DKPlatform.getInstance().init(context, isLandscape, DKPlatformSettings.SdkMode.SDK_BASIC, null, null,
				new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
					}
				});

		// Called straight after init rather than from its response, so nothing here waits for init
		// to finish.
		DKPlatform.getInstance().bdgameInit(context, new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
			}
		});

		// Returns true whenever it returns; the SDK responses are never checked.
		return true;
	}

	public static boolean baiduExit(final Activity context, final TwOfflineCallback callback) {
		DKPlatform.getInstance().bdgameExit(context, new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				context.finish();
				ExitResultBean exitResultBean = new ExitResultBean();
				exitResultBean.code = 5000;
				callback.onResponse(4, Tools.ToJson(exitResultBean));
			}
		});
		// Returns true once bdgameExit is called; the callback fires later, from the SDK response.
		return true;
	}

	public static void stopSuspenstionService(Activity context) {
		DKPlatform.getInstance().stopSuspenstionService(context);
	}

	public static void onPause(Context context) {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(context);
	}

	public static void onResume(Context context) {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(context);
	}

	public static void doInit(Context context) {
		try {
			Class<?> baidu = Class.forName("com.baidu.frontia.FrontiaApplication");
			if (baidu != null) {
				// Looks up a public initFrontiaApplication(Context) method; a missing class or
				// method is printed, and the warning log below is then skipped.
				Method method = baidu.getMethod("initFrontiaApplication", Context.class);
				method.invoke(baidu, context);
			}
			Log.w("BaiduApplication", "baidu init");

		} catch (ClassNotFoundException e) {
			System.out.println(e.getMessage());
		} catch (NoSuchMethodException e) {
			System.out.println(e.getMessage());
		} catch (IllegalArgumentException e) {
			System.out.println(e.getMessage());
		} catch (IllegalAccessException e) {
			System.out.println(e.getMessage());
		} catch (InvocationTargetException e) {
			System.out.println(e.getMessage());
		}
	}
}
