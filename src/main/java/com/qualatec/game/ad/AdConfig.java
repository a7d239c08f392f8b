package com.qualatec.game.ad;

/**
 * The ad places of the game on the ad server.
 */
public class AdConfig {
	/** The push notice. */
	public static String adpid_push = "1";
	/** The screen ad (ad wall). */
	public static String adpid_screen = "2";
	/** The quit-game dialog. */
	public static String adpid_quit = "3";
}
