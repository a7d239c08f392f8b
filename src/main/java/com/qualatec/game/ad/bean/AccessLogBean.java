package com.qualatec.game.ad.bean;

/**
 * One event of an ad (1 shown, 2 opened in the browser, 3 downloaded), kept until the ad server took
 * it (isPost 1).
 */
public class AccessLogBean {
	private int iid;
	private String adid;
	private String adpid;
	/**
	 * Kept as text, "1", "2" or "3", as the class describes.
	 */
	private String eventtype;
	/**
	 * 0 until the ad server accepts the upload; AdSdkManager.accesslog then sets 1.
	 */
	private int isPost;
	private String jobid;
	private String verno;
	private String logtime;

	public int getIid() {
		return iid;
	}

	public void setIid(int iid) {
		this.iid = iid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public int getIsPost() {
		return isPost;
	}

	public void setIsPost(int isPost) {
		this.isPost = isPost;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

}
