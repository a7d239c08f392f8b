package com.qualatec.game.ad.bean;

/**
 * A screen ad (the ad wall and the quit-game dialog): its image, where a tap leads, and whether it
 * was shown or selected and is the placeholder. Kept in the ad database, keyed by iid.
 */
public class ScreenBean {
	private int iid;
	/**
	 * The strings start as "", so a field absent from the reply is empty. AdUtils.getAdClickAction
	 * treats "" the same as no target.
	 */
	private String adid = "";
	private String title = "";
	private String img1_v = "";
	private String url = "";
	private String openappurl = "";
	private String downappurl = "";
	/**
	 * show, isDefault and select are plain flags with getters and setters, all false until set.
	 */
	private boolean show;
	private boolean isDefault;
	private boolean select;

	public int getIid() {
		return iid;
	}

	public void setIid(int iid) {
		this.iid = iid;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getTitle() {
		return title;
	}

	public String getImg1_v() {
		return img1_v;
	}

	public void setImg1_v(String img1_v) {
		this.img1_v = img1_v;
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

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

}
