/*
 * Handles the ad-click broadcast by reading the clicked NoticeBean from the "data" extra and
 * preparing an AccessLogBean for it with isPost 0, a job id taken from the current time in
 * milliseconds, and the ad ids and version. AdUtils.getAdClickAction then chooses the response: 0
 * downloads the app file, 1 opens the ad URL in a browser, 2 brings this app itself forward. An
 * access log is saved only when the chosen action is actually carried out, and any exception is
 * caught and printed so the receiver never throws.
 */
package com.qualatec.game.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualatec.android.utils.Utils;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.NoticeBean;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.LogUtils;

public class AdClickReceiver extends BroadcastReceiver {
	private static final String TAG = "AdClickReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.i(TAG, "AdClickReceiver");
		try {
			if ("com.qualatec.game.ad.android.intent.AD_CLICK_RECEIVED"
					.equals(intent.getAction())) {
				 NoticeBean info = (NoticeBean) intent.getSerializableExtra("data");
				if (info==null) {
					LogUtils.i(TAG, "info is null ");
					return;
				}
				LogUtils.i(TAG, "info:" + info.toString());
				LogUtils.i(TAG, "packageName:" + info.getPackageName());

				AccessLogBean accessInfo = new AccessLogBean();
				accessInfo.setAdid(info.getAdid());
				accessInfo.setAdpid(info.getAdpid());
				accessInfo.setIsPost(0);
				accessInfo.setJobid(String.valueOf(System.currentTimeMillis()));
				accessInfo.setLogtime(DateUtils.getSystemDate());
				accessInfo.setVerno(info.getVerno());

				int type = AdUtils.getAdClickAction(context,
						info.getUrl(),info.getOpenappurl(), info.getDownappurl());
				if (type == 0) {
					accessInfo.setEventtype("3");
					if (info.getDownappurl() != null
							&& !"".equals(info.getDownappurl())) {
						String downUrl = info.getDownappurl();
						String filePath = PathConfig.getServiceDownPath();
						// The file name is the text after the last slash, so ".../files/game.apk"
						// saves as "game.apk"; a URL with no slash gives lastIndexOf -1 and keeps
						// the whole string.
						String saveName = downUrl.substring(
								downUrl.lastIndexOf("/") + 1, downUrl.length());
						DownFileTool.downFile(context, info.getDownappurl(),
								filePath, saveName);
						accessInfo.setEventtype("3");
						AdService.getInstance(context).saveAccessLog(accessInfo);
					}

				} else if (type == 1) {
					accessInfo.setEventtype("2");
					if (info.getUrl() != null && !"".equals(info.getUrl())) {
						AdUtils.openBrowser(context, info.getUrl());
						accessInfo.setEventtype("2");
						AdService.getInstance(context).saveAccessLog(accessInfo);
					}
				} else if (type == 2) {
					// The app is launched only when it is not already in the foreground; otherwise
					// nothing is opened and no log is written.
					if (!Utils.isRunningForeground(context)) {
						String packageName= context.getPackageName();
						LogUtils.i(TAG, "packageName is "+packageName);
						AdUtils.openApp(context, packageName);
						accessInfo.setEventtype("1");
						AdService.getInstance(context).saveAccessLog(accessInfo);
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
