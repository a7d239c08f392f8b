package com.qualatec.game.ad.bean;

import java.util.List;

/**
 * The access logs a terminal uploads to the ad server.
 */
public class AccessLogReqBean extends BaseReqBean {
	/**
	 * The logs of one upload, sent together with the common fields of BaseReqBean.
	 */
	private List<AccessLogBean> datalist;

	public void setDatalist(List<AccessLogBean> datalist) {
		this.datalist = datalist;
	}
}
