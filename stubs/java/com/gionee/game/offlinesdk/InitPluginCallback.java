/*
 * Stand-in for Gionee's offline game SDK: told the plugin's init events.
 */
package com.gionee.game.offlinesdk;

public interface InitPluginCallback {
	void onEvent(int event);
}
