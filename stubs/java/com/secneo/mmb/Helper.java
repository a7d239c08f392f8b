/*
 * Stand-in for the shield that China Mobile MM installs into the app: notes that it was installed.
 */
package com.secneo.mmb;

import android.app.Application;

import standin.Ui;

public class Helper {

	public static void install(Application application) {
		Ui.log("Helper", "install");
	}
}
