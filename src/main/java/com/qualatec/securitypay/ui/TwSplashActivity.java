/*
 * Shows a full-screen splash whose logo matches the main activity's orientation, then closes
 * itself after the configured number of seconds. When channel splash is enabled, the background
 * switches to a channel image partway through, chosen by this activity's own orientation.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.tools.ActivityTools;

/**
 * 游戏开始时界面
 */
public class TwSplashActivity extends Activity {

	private RelativeLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("TwSplashActivity onCreate");
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Resource.getLayout(this, "tw_offline_splash"));
		layout = ((RelativeLayout) this.findViewById(Resource.getId(this,
				"tw_splashLayout")));
		// Orientation here comes from the main activity, not from this splash activity.
		if (MobileUtil.isLandScape(ActivityTools.getMainActivity())) {
			System.out.println("isLandScape");
			layout.setBackgroundResource(Resource
					.getDrawable(this, "tw_logo_l"));
		} else {
			System.out.println("isPortail");
			layout.setBackgroundResource(Resource
					.getDrawable(this, "tw_logo_p"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("twSplashActivity onResume");
		InitPayService payService = InitPayService.getInstance();
		int time = InitPayService.getInstance().twOfflineSetting
				.getSplashTime();
		// The finish is posted after splashTime seconds, counted from each onResume.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				TwSplashActivity.this.finish();
			}
		}, time * 1000);
		// The swap time uses integer division: a splash time of 5 swaps at 2000 ms and finishes at
		// 5000 ms, while a time of 1 swaps immediately.
		if (payService.twOfflineSetting.isChannelSplash()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (MobileUtil.isLandScape(TwSplashActivity.this)) {
						layout.setBackgroundResource(Resource.getDrawable(
								TwSplashActivity.this, "channel_splash_l"));
					} else {
						layout.setBackgroundResource(Resource.getDrawable(
								TwSplashActivity.this, "channel_splash_p"));
					}
				}
			}, (time / 2) * 1000);
		}
	}

	/**
	 * Lets other code close the splash before the timer does.
	 */
	public void finishSelf() {
		this.finish();
	}
}
