/*
 * Singleton that sends ad-SDK requests and keeps local ad data in the FinalDb database "AdDB".
 * Every request is a Gson-serialized bean, encrypted with MJDes and posted as the form field
 * "message" to a ServerPath URL, with the caller's AjaxCallBack receiving the reply. Screen ads,
 * push notices and access logs are stored in local tables. Access logs are saved with isPost 0,
 * read back ten unposted rows at a time in iid order, and written back through updateAccessLog.
 */
package com.qualatec.game.ad.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.qualatec.android.FinalDb;
import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.AjaxParams;
import com.qualatec.game.ad.ServerPath;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.AccessLogReqBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.NoticeBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.TerminalReqBean;
import com.qualatec.game.ad.bean.UploadAppsReqBean;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.MJDes;

import java.util.ArrayList;
import java.util.List;

public class AdService {
	private static final String TAG = "AdService";
	private FinalHttp fh;
	private Context context;
	private FinalDb fd;

	private static AdService mAdService;

	/**
	 * Created on the first call with the application context, so no Activity is held; later calls
	 * ignore their argument.
	 */
	public static AdService getInstance(Context context) {
		if (mAdService == null) {
			mAdService = new AdService(context.getApplicationContext());
		}
		return mAdService;
	}

	/**
	 * Calling the public constructor directly makes a separate instance with its own FinalHttp and
	 * database handle.
	 */
	public AdService(Context context) {
		this.context = context;
		fh = new FinalHttp();
		fd = FinalDb.create(context, "AdDB", 1);
	}

	

	public <T> void postData(String url, String jsonStr, AjaxCallBack<T> callBack) {
		String message = "";
		LogUtils.i(TAG, "jsonStr:" + jsonStr);
		try {
			// If encryption throws, message stays empty and the post is still sent.
			message = MJDes.encrypt(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AjaxParams params = new AjaxParams();
		params.put("message", message);
		fh.post(url, params, callBack);
	}

	public <T> void uploadTerminalInfo(TerminalReqBean info, AjaxCallBack<T> callBack) {
		String jsonStr = new Gson().toJson(info);
		postData(ServerPath.SERVER_UPLOADTERMINALINFO, jsonStr, callBack);
	}

	public <T> void getAdScreenInfo(BaseReqBean info, AjaxCallBack<T> callBack) {
		String jsonStr = new Gson().toJson(info);
		// Round-tripping through Gson copies the caller's bean into a plain BaseReqBean, leaving
		// the caller's object unchanged and dropping JSON fields BaseReqBean lacks.
		BaseReqBean baseRB = new Gson().fromJson(jsonStr, BaseReqBean.class);
		String appVerno = "";
		if (getPackageCode() != null) {
			appVerno = getPackageCode();
		}
		// Uses the app versionName, or an empty string when it cannot be read.
		baseRB.setAppverno(appVerno);
		jsonStr = new Gson().toJson(baseRB);
		postData(ServerPath.SERVER_GETTABLEAD, jsonStr, callBack);
	}

	/**
	 * Returns the installed versionName, not the version code, or null when the package lookup
	 * fails.
	 */
	private String getPackageCode() {
		String versionCode = null;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public boolean saveScreenAdInfo(List<ScreenBean> list) {
		boolean isSuccess = false;
		try {
			if (list != null) {
				int count = list.size();
				// Old rows are cleared only for a non-empty list; an empty list keeps them and
				// still returns true, while a null list returns false.
				if (count > 0) {
					fd.deleteAll(ScreenBean.class);
				}
				for (int i = 0; i < count; i++) {
					fd.save(list.get(i));
				}
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Returns null if the query throws.
	 */
	public List<ScreenBean> loadScreenAdInfo() {
		List<ScreenBean> list = null;
		try {
			list = fd.findAll(ScreenBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public <T> void getPushNoticeAdInfo(BaseReqBean info, AjaxCallBack<T> callBack) {
		String jsonStr = new Gson().toJson(info);
		BaseReqBean baseRB = new Gson().fromJson(jsonStr, BaseReqBean.class);
		String appVerno = "";
		if (getPackageCode() != null) {
			appVerno = getPackageCode();
		}
		baseRB.setAppverno(appVerno);
		jsonStr = new Gson().toJson(baseRB);
		postData(ServerPath.SERVER_GETPUSHAD, jsonStr, callBack);
	}

	/**
	 * Appends without clearing earlier notices; a null list throws inside the try and returns
	 * false.
	 */
	public boolean savePushNoticeAdInfo(List<NoticeBean> list) {
		boolean isSuccess = false;
		try {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				fd.save(list.get(i));
			}
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	public NoticeBean loadPushNoticeAdInfo() {
		NoticeBean info = null;
		try {
			// Sorting by iid descending makes the first row the most recently saved notice; null
			// is returned when none exist.
			List<NoticeBean> list = fd.findAll(NoticeBean.class, " iid desc ");
			if (list.size() > 0) {
				info = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public <T> void accesslog(AccessLogReqBean info, AjaxCallBack<T> callBack) {
		String jsonStr = new Gson().toJson(info);
		postData(ServerPath.SERVER_ACCESSLOG, jsonStr, callBack);
	}

	/**
	 * Job id is wall-clock milliseconds; the built bean is returned whether or not the save
	 * succeeded.
	 */
	public AccessLogBean saveAccessLog(String adid, String adpid, String eventtype, String verno) {
		AccessLogBean log = null;
		try {
			log = new AccessLogBean();
			log.setAdid(adid);
			log.setAdpid(adpid);
			log.setEventtype(eventtype);
			log.setIsPost(0);
			log.setJobid(String.valueOf(System.currentTimeMillis()));
			log.setLogtime(DateUtils.getSystemDate());
			log.setVerno(verno);
			saveAccessLog(log);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return log;
	}

	public boolean saveAccessLog(AccessLogBean info) {
		boolean isSuccess = false;
		try {
			fd.save(info);
			isSuccess = true;
			System.err.println("保存了点击日志---------------");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	public List<AccessLogBean> loadAccessLog() {
		List<AccessLogBean> list = new ArrayList<AccessLogBean>();
		try {
			// The table is checked first so the raw SQL has a table to query.
			fd.checkTableExist(AccessLogBean.class);
			// Oldest ten unposted logs; any failure leaves an empty list.
			list = fd.findAllBySql(AccessLogBean.class,
					" select * from AccessLogBean where isPost=0 order by iid limit 0,10");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Each log is updated on its own, so one failed update does not stop the rest.
	 */
	public void updateAccessLogList(List<AccessLogBean> list) {
		if (list != null) {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				updateAccessLog(list.get(i));
			}
		}
	}

	public void updateAccessLog(AccessLogBean info) {
		try {
			fd.update(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public <T> void checkAppVersion(BaseReqBean info, AjaxCallBack<T> callBack) {
		String jsonStr = new Gson().toJson(info);
		postData(ServerPath.SERVER_CHECKAPPVERSION, jsonStr, callBack);
	}

	public <T> void uploadAppsInfo(UploadAppsReqBean info, AjaxCallBack<T> callBack) {
		String jsonStr = new Gson().toJson(info);
		postData(ServerPath.SERVER_UPLOADAPPSINFO, jsonStr, callBack);
	}

}
