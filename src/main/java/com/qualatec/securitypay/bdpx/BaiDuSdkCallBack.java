package com.qualatec.securitypay.bdpx;

/**
 * init is called only with true, after the ad init step.
 */
public abstract class BaiDuSdkCallBack {
	public void init(Boolean blInit){}
}
