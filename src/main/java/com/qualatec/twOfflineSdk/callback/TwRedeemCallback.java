package com.qualatec.twOfflineSdk.callback;

/**
 * Result of a redeem code: codes 10051-10055 refused by the server, 10060 network, 10061 unknown.
 */
public interface TwRedeemCallback {
	void onSuccess(String code, String json);

	/**
	 * Unlike onSuccess, code here is an int from the list above.
	 */
	void onError(int code, String msg);
}
