/*
 * Stand-in for 4399's single-game SDK (SingleOperateCenter). A recharge is reported as not made
 * unless a test has set standin.StandIns to pay.
 */
package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.recharge.RechargeOrder;

import standin.StandIns;
import standin.Ui;

public class SingleOperateCenter {
	private static SingleOperateCenter instance;
	private SingleRechargeListener listener;

	public interface SingleRechargeListener {
		boolean notifyDeliverGoods(boolean isSuccess, RechargeOrder order);

		void onRechargeFinished(boolean isSuccess, String message);
	}

	public static SingleOperateCenter getInstance() {
		if (instance == null) {
			instance = new SingleOperateCenter();
		}
		return instance;
	}

	public void init(Activity activity, SingleRechargeListener listener) {
		this.listener = listener;
	}

	public void recharge(Activity activity, final String money, final String productName) {
		Ui.post(new Runnable() {
			public void run() {
				boolean paid = StandIns.paying();
				if (paid) {
					listener.notifyDeliverGoods(true, new RechargeOrder(money, productName));
				}
				listener.onRechargeFinished(paid, paid ? "paid" : "not paid");
			}
		});
	}
}
