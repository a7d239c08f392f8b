package com.qualatec.twOfflineSdk.bean;

/**
 * Result of an exit request, sent as JSON with event 4: 5000 quit, 5001 stay.
 */
public class ExitResultBean {
	/**
	 * 0 until set, which is neither 5000 nor 5001.
	 */
	public int code;
}
