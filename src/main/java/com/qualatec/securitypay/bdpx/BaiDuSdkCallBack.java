package com.qualatec.securitypay.bdpx;

/**
 * Init is called only with true, after the ad init step.
 */
public abstract class BaiDuSdkCallBack {
	public void Init(Boolean blInit){}
}
