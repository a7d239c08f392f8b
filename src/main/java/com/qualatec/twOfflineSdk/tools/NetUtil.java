/*
 * Starts an HttpAsyncTask for a request flag and message, and reports any failure to start it by
 * calling the callback with null.
 */
package com.qualatec.twOfflineSdk.tools;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.TwCallback;

@SuppressLint("NewApi")
public class NetUtil {
	public static void doRequest(int requestFlag, String msg,
			TwCallback callback) {
		try {
			HttpAsyncTask httpAsyncTask = new HttpAsyncTask(callback, msg);
			// executeOnExecutor exists only from Honeycomb on, where it lets requests run in
			// parallel on the shared pool instead of serially.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
				httpAsyncTask.execute(requestFlag);

			} else {
				httpAsyncTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, requestFlag);

			}

		} catch (Exception e) {
			System.err.println("doRequest failed " + requestFlag);
			callback.responseData(null);
		}
	}

}
