package com.qualatec.game.ad.bean;

import java.io.Serializable;

/**
 * A push ad: its notice (title, content, icon) and where a tap leads; handed to AdClickReceiver as
 * the notification's extra "data". Kept in the ad database, keyed by iid.
 */
public class NoticeBean implements Serializable {
	private int iid;
	/**
	 * The strings start as "", so a field absent from the server's JSON reads as empty, not null.
	 */
	private String adid = "";
	private String adpid = "";
	private String verno = "";
	private String packageName = "";
	private String url = "";
	/**
	 * AdUtils.getAdClickAction and openApp read this value as a package name and look up its
	 * launch intent.
	 */
	private String openappurl = "";
	private String downappurl = "";
	private String title = "";
	private String content = "";
	private String icon = "";

	public int getIid() {
		return iid;
	}

	public void setIid(int iid) {
		this.iid = iid;
	}

	public String getAdid() {
		return adid;
	}

	public String getAdpid() {
		return adpid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public String getVerno() {
		return verno;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public String getOpenappurl() {
		return openappurl;
	}

	public String getDownappurl() {
		return downappurl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Serializable, because the whole bean travels as the notification's extra "data".
	 */
	private static final long serialVersionUID = 1L;

}
