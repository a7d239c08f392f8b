package com.qualatec.game.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.AccessLogReqBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.TerminalReqBean;
import com.qualatec.game.ad.bean.json.BaseJson;
import com.qualatec.game.ad.listener.AdScreenListener;
import com.qualatec.game.ad.listener.AdSdkInitListener;
import com.qualatec.game.ad.listener.TwAdInitListener;
import com.qualatec.game.ad.listener.TwQuitGameCallback;
import com.qualatec.game.ad.service.AdPushService;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.ui.AdScreenDialog;
import com.qualatec.game.ad.ui.QuitGameDialog;

import java.util.List;

/**
 * The ad module: registers the terminal with the ad server and starts the push service, shows the
 * screen ad and the quit-game dialog, and uploads the ads' access logs. The pay SDK reaches it by
 * reflection.
 */
public class AdSdkManager {
	private static final String TAG = "AdSdkManager";
	private static final String CONFIG = "tw_ad_config";
	private static AdSdkManager instance;

	private final Context context;
	/** The version of the screen ads the terminal has. */
	public String verno_gettablead;

	private AdSdkManager(Context context) {
		// The application context, so the singleton holds no Activity.
		this.context = context.getApplicationContext();
		// Read once, at construction; "" when nothing is stored.
		verno_gettablead = (String) SPUtils.get(this.context, CONFIG, "verno_gettablead", "");
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored.
	 */
	public static synchronized AdSdkManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdSdkManager(context);
		}
		return instance;
	}

	/** Registers the terminal for the app and channel, keeps its tid and starts the push service. */
	public void initAdSdk(final AdSdkInitListener listener, String appId, String channelId) {
		// appid and channelid are stored before comJson, which reads them back into the request.
		SPUtils.put(context, CONFIG, "appid", appId);
		SPUtils.put(context, CONFIG, "channelid", channelId);
		// comJson also fills tid, which is "" before the first registration.
		TerminalReqBean info = (TerminalReqBean) ServiceUtils.comJson(context, new TerminalReqBean());
		info.setModel(Build.MODEL);
		info.setOsversion(Build.VERSION.RELEASE);
		info.setScreen(context.getResources().getDisplayMetrics().widthPixels + "x"
				+ context.getResources().getDisplayMetrics().heightPixels);
		AdService.getInstance(context).uploadTerminalInfo(info, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String reply) {
				TerminalJson json = ServiceUtils.JsonToBean(reply, TerminalJson.class);
				boolean registered = ServiceUtils.handleSuccess(context, json);
				// Only a "0000" reply stores the tid; a refused reply leaves any earlier tid in
				// place.
				if (registered) {
					SPUtils.put(context, CONFIG, "tid", json.tid);
				}
				// 0 on success, -1 on a refused or unreadable reply; a network failure passes its
				// error number instead.
				listener.onInitFinish(registered ? 0 : -1);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				LogUtils.i(TAG, "terminal not registered: " + errorNo + " " + strMsg);
				listener.onInitFinish(errorNo);
			}
		});
		// Started as soon as the request is sent, without waiting for the registration.
		context.startService(new Intent(context, AdPushService.class));
	}

	/** The ad server's answer to the terminal's registration. */
	private static class TerminalJson extends BaseJson {
		String tid;
	}

	/** Tells listener whether the terminal has a tid. */
	public void checkIsTid(TwAdInitListener listener) {
		// True once any non-empty tid is stored.
		listener.onResult(((String) SPUtils.get(context, CONFIG, "tid", "")).length() > 0);
	}

	/** The ad wall: the screen ad. */
	public void showAdWall(Activity activity) {
		showAdScreen(activity, null);
	}

	/** Shows the screen ad dialog and fills it with the ad server's screen ads. */
	public void showAdScreen(Activity activity, final AdScreenListener listener) {
		// The dialog shows before the ads arrive; getAdScreenInfo fills it later.
		final AdScreenDialog dialog = new AdScreenDialog(activity, AdConfig.adpid_screen, null);
		dialog.setListener(listener);
		dialog.show();
		BaseReqBean info = ServiceUtils.comJson(context, new BaseReqBean());
		info.setAdpid(AdConfig.adpid_screen);
		info.setVerno(verno_gettablead);
		AdService.getInstance(context).getAdScreenInfo(info, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String reply) {
				dialog.getAdScreenInfo(reply);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// The dialog closes on failure. listener may be null, as showAdWall passes.
				dialog.dismiss();
				if (listener != null) {
					listener.onFailedToRequest(t, errorNo, strMsg);
				}
			}
		});
	}

	/** Asks the player in the quit-game dialog, with an ad; callback gets the answer. */
	public void quitGame(Activity activity, TwQuitGameCallback callback) {
		QuitGameDialog dialog = new QuitGameDialog(activity, AdConfig.adpid_quit);
		dialog.setQuitGameCallback(callback);
		dialog.show();
	}

	/** Uploads up to batches batches of the access logs the server has not taken yet. */
	public void accesslog(final int batches) {
		// Each successful upload calls this again with one batch fewer, so batches caps the
		// rounds; 3 allows at most three uploads.
		if (batches <= 0) {
			return;
		}
		final AdService service = AdService.getInstance(context);
		final List<AccessLogBean> logs = service.loadAccessLog();
		// An empty list ends the chain.
		if (logs.isEmpty()) {
			return;
		}
		AccessLogReqBean info = (AccessLogReqBean) ServiceUtils.comJson(context, new AccessLogReqBean());
		info.setDatalist(logs);
		service.accesslog(info, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String reply) {
				if (ServiceUtils.handleSuccess(context, ServiceUtils.JsonToBean(reply, BaseJson.class))) {
					for (AccessLogBean log : logs) {
						// Logs are marked posted only after a "0000" reply. A refused or failed
						// upload keeps them and stops the chain.
						log.setIsPost(1);
					}
					service.updateAccessLogList(logs);
					accesslog(batches - 1);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				LogUtils.i(TAG, "access logs kept: " + errorNo + " " + strMsg);
			}
		});
	}
}
