/*
 * Stand-in for China Mobile MM's purchase SDK: told the end of init and of a billing.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(String code);

	void onBillingFinish(String code, HashMap info);
}
