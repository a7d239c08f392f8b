/*
 * Stand-in for 4399's single-game SDK: a recharge order.
 */
package cn.m4399.recharge;

public class RechargeOrder {
	public final String money;
	public final String productName;

	public RechargeOrder(String money, String productName) {
		this.money = money;
		this.productName = productName;
	}
}
