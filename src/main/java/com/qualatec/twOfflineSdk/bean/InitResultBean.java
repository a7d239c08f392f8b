package com.qualatec.twOfflineSdk.bean;

/**
 * Result of init, sent as JSON with event 1: 4000 success, 4001 failure.
 */
public class InitResultBean {
	/**
	 * 0 until set, which is neither 4000 nor 4001.
	 */
	public int code;
}
