/*
 * Stand-in for Vivo's payment app (PaymentActivity): answers at once with the result Bundle
 * "pay_info": result_code 9000 when a test has set standin.StandIns to pay, else 4000 (failed).
 */
package com.bbkmobile.iqoo.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.StandIns;

public class PaymentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle params = getIntent().getBundleExtra("payment_params");
		Bundle info = new Bundle();
		info.putString("transNo", params == null ? null : params.getString("transNo"));
		info.putBoolean("pay_result", StandIns.paying());
		info.putString("result_code", StandIns.paying() ? "9000" : "4000");
		info.putString("pay_msg", StandIns.paying() ? "paid" : "not paid");
		setResult(RESULT_OK, new Intent().putExtra("pay_info", info));
		finish();
	}
}
