/*
 * Stand-in for China Mobile MM's purchase SDK (Purchase). A billing is reported as not ordered
 * (WEAK_BILL_NOORDER) unless a test has set standin.StandIns to pay (BILL_ORDER_OK).
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseCode;

import standin.StandIns;
import standin.Ui;

public class Purchase {
	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		Ui.log("Purchase", "setAppInfo " + appId);
	}

	public void init(Context context, final OnPurchaseListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				listener.onInitFinish(PurchaseCode.INIT_OK);
			}
		});
	}

	public String order(Context context, final String payCode, int count, String data, boolean next,
			final OnPurchaseListener listener) {
		Ui.post(new Runnable() {
			public void run() {
				HashMap<String, String> info = new HashMap<String, String>();
				info.put("Paycode", payCode);
				listener.onBillingFinish(StandIns.paying() ? PurchaseCode.BILL_ORDER_OK : PurchaseCode.WEAK_BILL_NOORDER, info);
			}
		});
		return payCode;
	}

	public String getReason(String code) {
		return PurchaseCode.WEAK_BILL_NOORDER.equals(code) ? "未订购" : "计费失败(" + code + ")";
	}
}
