package com.qualatec.securitypay.callback;

/**
 * Receives the result of a pay-result query (MobilePayerImpl.queryPayResult).
 */
public interface IPayResultCallback {
}
