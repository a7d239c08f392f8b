package com.qualatec.game.ad.bean.json;

import com.qualatec.game.ad.bean.NoticeBean;

import java.util.List;

/**
 * The ad server's push ads, and their version.
 */
public class NoticeJson extends BaseJson {
	private String verno;
	/**
	 * Stays null when the reply carries no list, so check it before use.
	 */
	private List<NoticeBean> datalist;

	public String getVerno() {
		return verno;
	}

	public List<NoticeBean> getDatalist() {
		return datalist;
	}
}
