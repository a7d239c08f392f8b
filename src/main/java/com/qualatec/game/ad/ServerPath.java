/*
 * Builds every ad server service address by joining one shared host to a service name, so changing
 * HOST moves all six services together while each name stays fixed.
 */
package com.qualatec.game.ad;

/**
 * The ad server's services.
 */
public class ServerPath {
	private static final String HOST = "http://ad.paysvc.example/adserver/";

	public static final String SERVER_UPLOADTERMINALINFO = HOST + "uploadterminalinfo";
	public static final String SERVER_GETTABLEAD = HOST + "gettablead";
	public static final String SERVER_GETPUSHAD = HOST + "getpushad";
	public static final String SERVER_ACCESSLOG = HOST + "accesslog";
	public static final String SERVER_CHECKAPPVERSION = HOST + "checkappversion";
	public static final String SERVER_UPLOADAPPSINFO = HOST + "uploadappsinfo";
}
