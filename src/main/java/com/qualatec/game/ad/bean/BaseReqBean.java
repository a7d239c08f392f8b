package com.qualatec.game.ad.bean;

/**
 * What every request to the ad server carries: the terminal, app, channel and ad place, and the
 * versions the terminal has.
 */
public class BaseReqBean {
	/**
	 * ServiceUtils.comJson fills tid, appid and channelid from the "tw_ad_config" preferences;
	 * each is "" until stored.
	 */
	private String tid;
	private String appid;
	private String channelid;
	private String imei;
	private String packagename;
	/**
	 * adpid and verno are set per request, such as the screen place and the version held for it.
	 */
	private String adpid;
	private String verno;
	private String appverno;

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public void setAppverno(String appverno) {
		this.appverno = appverno;
	}

}
