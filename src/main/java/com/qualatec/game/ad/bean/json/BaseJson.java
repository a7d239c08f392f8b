package com.qualatec.game.ad.bean.json;

/**
 * What every reply of the ad server carries: resultcode ("0000" is success) and resultmsg.
 */
public class BaseJson {
	/**
	 * ServiceUtils.handleSuccess compares this with "0000"; any other value, null included, counts
	 * as refused.
	 */
	private String resultcode;
	private String resultmsg;

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}
}
