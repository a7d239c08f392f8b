package com.qualatec.securitypay.wx;

/**
 * The Heepay gateway's answer to an order (SDKInit.aspx): error, message, token, agent and bill.
 */
public class PaymentInfo {
	/**
	 * Defaults to false, so an answer never marked reads as no error.
	 */
	private boolean hasError;
	private String message;
	private String tokenID;
	private String agentId;
	private String billNo;

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTokenID(String tokenID) {
		this.tokenID = tokenID;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public boolean hasError() {
		return hasError;
	}

}
