/*
 * Stand-in for the GameProxy that China Mobile's billing starts when the game has it; it only
 * notes that it was started.
 */
package org.cocos2dx.adolby;

import android.app.Activity;

import standin.Ui;

public class GameProxy {

	public static void initialize(Activity activity) {
		Ui.log("GameProxy", "initialize");
	}
}
