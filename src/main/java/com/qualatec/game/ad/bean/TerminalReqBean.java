package com.qualatec.game.ad.bean;

/**
 * The terminal a game registers with the ad server: its device and screen.
 */
public class TerminalReqBean extends BaseReqBean {
	private String model;
	private String osversion;
	/**
	 * Width by height in pixels, as AdSdkManager.initAdSdk builds it, for example "720x1280".
	 */
	private String screen;

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}
}
