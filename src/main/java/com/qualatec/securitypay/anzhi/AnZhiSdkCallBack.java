/*
 * Every hook has an empty body, so a subclass overrides only the AnZhiManager results it needs.
 */
package com.qualatec.securitypay.anzhi;

public abstract class AnZhiSdkCallBack {
	public void initAZ(boolean blAnzhi) {
	}

	public void loginSuccessAZ(String uid) {
	}

	public void loginErrorAZ(int codeError, String descError) {
	}

	public void quitAZ() {
	}

	public void payAZ(String jsonStr) {

	}

}
