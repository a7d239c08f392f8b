package com.qualatec.sdk.orm.model;

/**
 * A way to pay offered by the pay server (only held, by TwOfflinePayUtil).
 */
public class PaywayInfo {
}
