/*
 * Stand-in for Unicom's billing loader application, which CUPayer attaches and starts.
 */
package com.unicom.dcLoader;

import android.app.Application;

import standin.Ui;

public class UnicomApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Ui.log("UnicomApplication", "onCreate");
	}
}
