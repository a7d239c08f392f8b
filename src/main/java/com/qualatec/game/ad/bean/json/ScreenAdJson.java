package com.qualatec.game.ad.bean.json;

import com.qualatec.game.ad.bean.ScreenBean;

import java.util.List;

/**
 * The ad server's screen ads for an ad place, and their version.
 */
public class ScreenAdJson extends BaseJson {
	private String verno;
	/**
	 * Stays null when the reply carries no list, so check it before use.
	 */
	private List<ScreenBean> datalist;

	public String getVerno() {
		return verno;
	}

	public List<ScreenBean> getDatalist() {
		return datalist;
	}
}
