/*
 * Stand-in for Unicom's pay shield (unipay): notes that it was installed into the app.
 */
package com.unicom.shield;

import android.app.Application;
import android.content.Context;

import standin.Ui;

public class unipay {

	public static void install(Application app, Context base) {
		Ui.log("unipay", "install");
	}
}
