/*
 * Stand-in for Heepay's WeChat pay plugin: its pay screen, which answers at once with result 4128:
 * respCode "01" when a test has set standin.StandIns to pay, else a failure ("99").
 */
package com.heepay.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.StandIns;

public class HeepayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] data = String.valueOf(getIntent().getStringExtra("data")).split(",");
		Intent result = new Intent();
		result.putExtra("status", StandIns.paying() ? 1 : 0);
		result.putExtra("respCode", StandIns.paying() ? "01" : "99");
		result.putExtra("token_id", data[0]);
		result.putExtra("result_message", StandIns.paying() ? "paid" : "not paid");
		setResult(4128, result);
		finish();
	}
}
