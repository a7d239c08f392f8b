/*
 * Stand-in for UC's pay SDK: the answer of SDKCore.pay and SDKCore.exitSDK.
 */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int status, String data);

	void onError(int errorCode, String msg);
}
