/*
 * Stand-in for China Mobile MM's purchase SDK: its result codes (numbers as strings).
 */
package mm.purchasesdk.core;

public class PurchaseCode {
	public static final String INIT_OK = "100";
	public static final String WEAK_ORDER_OK = "1001";
	public static final String WEAK_ORDER_OK_TIMEOUT = "1002";
	public static final String WEAK_BILL_CANCEL_FAIL = "1003";
	public static final String WEAK_BILL_NOORDER = "1004";
	public static final String WEAK_BILL_PAYCODE_ERR = "1005";
	public static final String WEAK_BILL_PAYCODE_NULL = "1006";
	public static final String WEAK_BILL_SMS_ERR = "1007";
	public static final String AUTH_OK = "104";
	public static final String BILL_ORDER_OK = "102";
}
