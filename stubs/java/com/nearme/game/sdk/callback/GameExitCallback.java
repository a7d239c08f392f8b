/*
 * Stand-in for Oppo's game center SDK: told that the player leaves the game.
 */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
	void exitGame();
}
