/*
 * Holds the parsed settings of one app run as plain properties. Feature switches are booleans, the
 * splash time is an int, and identifiers, keys, prices, messages and the per-store channel lists
 * are strings. Each setter only stores its argument and each getter only returns it. Nothing here
 * parses, checks or combines values, so the meaning of each string is left to the code that reads
 * it.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * The settings of asset twOfflinePay.xml, as Tools.getSettingFromAssets fills them. The channel lists
 * default to "" so that a missing tag matches no channel.
 */
public class TwOfflineSettingBean {
	/**
	 * Booleans start false, so a flag whose setter is never called reads as off.
	 */
	private boolean displayPayView;
	private boolean ucSDKUsed;
	private boolean twOnlineLogin;
	private boolean twOnline;
	/**
	 * yybEnvironment is a string, not a switch, and is stored as given.
	 */
	private String yybEnvironment;
	private boolean enterGameShow;
	private boolean xmSDKUsed;
	/**
	 * This channelId is an instance field, separate from the static AppSetBean.channelId, and
	 * filling one does not fill the other.
	 */
	private String channelId;
	private String configFileVersion;
	private String updateTime;
	private String declareMsg;
	/**
	 * Prices are kept as strings, and nothing here converts them to numbers.
	 */
	private String xmOpenedPrice;
	/**
	 * appKey and sdkVersion are independent of TwPaySetting's static appKey and sdkVersion, so a
	 * value set here does not reach a request head unless it is copied there.
	 */
	private String appKey;
	private String sdkVersion;
	/**
	 * splashTime is the only int setting.
	 */
	private int splashTime;
	/**
	 * verifyCode, like the keys, is held as plain text in memory.
	 */
	private String verifyCode;
	/**
	 * payWayId is held as text, not as a number.
	 */
	private String payWayId;
	/**
	 * telephone and spName are stored as given, with no format check.
	 */
	private String telephone;
	private String spName;
	private String onlyThirdPrice;
	private String thirdOpenedPrice;
	/**
	 * The getter of twAdOpen is getTwAdOpen, not isTwAdOpen, unlike every other boolean getter in
	 * this class.
	 */
	private boolean twAdOpen;
	private boolean twExitOpen;
	private boolean channelSplash;
	/**
	 * buglyOpen, buglyAppId and buglyAppKey are stored independently, and no check ties the switch
	 * to the presence of an id or key.
	 */
	private boolean buglyOpen;
	private String buglyAppId;
	private String buglyAppKey;
	private boolean egameLaunch;
	private boolean cmpay;
	private boolean bdPaySupport;
	/**
	 * youWanGameKey and callbackUrl are plain strings, and callbackUrl is not checked to be a URL.
	 */
	private String youWanGameKey;
	private String callbackUrl;
	private String promptMsg;
	/**
	 * landScape is only stored, and nothing here applies an orientation.
	 */
	private boolean landScape;
	/**
	 * The empty-string defaults keep these getters from returning null before a setter runs, so
	 * string methods can be called on the result without a null check; a setter given null puts
	 * null back.
	 */
	private String channelBD = "";
	private String channel360 = "";
	private String channelUC = "";
	private String channelXM = "";
	private String channelTX = "";
	private String channelCTCC = "";
	private String channelCMCC = "";
	private String channelCUCC = "";
	private String channelMM = "";
	private String channelWDJ = "";
	private String channelCS = "";
	private String channelAZ = "";
	private String channelOpoo = "";
	private String channelZY = "";
	private String channelAB = "";
	private String channelJL = "";
	private String channelLS = "";
	/**
	 * channel4399 follows the same rule as the other channel fields, and its format is whatever
	 * the setter stored.
	 */
	private String channel4399 = "";
	private String channelYYB = "";
	private String channelMMY = "";
	private String channelVivo = "";
	private String channelMeiZu = "";
	private String channelChangBa = "";

	public void setDisplayPayView(boolean displayPayView) {
		this.displayPayView = displayPayView;
	}

	/**
	 * The getter and setter pairs below are plain accessors: a getter returns the last value set,
	 * or the field's default.
	 */
	public boolean isUcSDKUsed() {
		return ucSDKUsed;
	}

	public void setUcSDKUsed(boolean ucSDKUsed) {
		this.ucSDKUsed = ucSDKUsed;
	}

	public boolean isTwOnlineLogin() {
		return twOnlineLogin;
	}

	public void setTwOnlineLogin(boolean twOnlineLogin) {
		this.twOnlineLogin = twOnlineLogin;
	}

	public boolean isTwOnline() {
		return twOnline;
	}

	public void setTwOnline(boolean twOnline) {
		this.twOnline = twOnline;
	}

	public void setYybEnvironment(String yybEnvironment) {
		this.yybEnvironment = yybEnvironment;
	}

	/**
	 * enterGameShow is read through isEnterGameShow and is false when never set.
	 */
	public boolean isEnterGameShow() {
		return enterGameShow;
	}

	public void setEnterGameShow(boolean enterGameShow) {
		this.enterGameShow = enterGameShow;
	}

	public void setXmSDKUsed(boolean xmSDKUsed) {
		this.xmSDKUsed = xmSDKUsed;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setConfigFileVersion(String configFileVersion) {
		this.configFileVersion = configFileVersion;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * declareMsg is returned exactly as stored and is null until set.
	 */
	public String getDeclareMsg() {
		return declareMsg;
	}

	public void setDeclareMsg(String declareMsg) {
		this.declareMsg = declareMsg;
	}

	public void setXmOpenedPrice(String xmOpenedPrice) {
		this.xmOpenedPrice = xmOpenedPrice;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	/**
	 * Returns 0 until setSplashTime runs, and this class does not fix the unit.
	 */
	public int getSplashTime() {
		return splashTime;
	}

	public void setSplashTime(int splashTime) {
		this.splashTime = splashTime;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getPayWayId() {
		return payWayId;
	}

	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}

	public void setOnlyThirdPrice(String onlyThirdPrice) {
		this.onlyThirdPrice = onlyThirdPrice;
	}

	public String getThirdOpenedPrice() {
		return thirdOpenedPrice;
	}

	public void setThirdOpenedPrice(String thirdOpenedPrice) {
		this.thirdOpenedPrice = thirdOpenedPrice;
	}

	public boolean getTwAdOpen() {
		return twAdOpen;
	}

	public void setTwAdOpen(boolean twAdOpen) {
		this.twAdOpen = twAdOpen;
	}

	public boolean isTwExitOpen() {
		return twExitOpen;
	}

	public void setTwExitOpen(boolean twExitOpen) {
		this.twExitOpen = twExitOpen;
	}

	public boolean isChannelSplash() {
		return channelSplash;
	}

	public void setChannelSplash(boolean channelSplash) {
		this.channelSplash = channelSplash;
	}

	public boolean isBuglyOpen() {
		return buglyOpen;
	}

	public void setBuglyOpen(boolean buglyOpen) {
		this.buglyOpen = buglyOpen;
	}

	public String getBuglyAppId() {
		return buglyAppId;
	}

	public void setBuglyAppId(String buglyAppId) {
		this.buglyAppId = buglyAppId;
	}

	public void setBuglyAppKey(String buglyAppKey) {
		this.buglyAppKey = buglyAppKey;
	}

	public boolean isEgameLaunch() {
		return egameLaunch;
	}

	public void setEgameLaunch(boolean egameLaunch) {
		this.egameLaunch = egameLaunch;
	}

	public boolean isCmpay() {
		return cmpay;
	}

	public void setCmpay(boolean cmpay) {
		this.cmpay = cmpay;
	}

	/**
	 * bdPaySupport, cmpay and egameLaunch are independent switches, and nothing here makes one
	 * exclude another.
	 */
	public boolean isBdPaySupport() {
		return bdPaySupport;
	}

	public void setBdPaySupport(boolean bdPaySupport) {
		this.bdPaySupport = bdPaySupport;
	}

	public void setYouWanGameKey(String youWanGameKey) {
		this.youWanGameKey = youWanGameKey;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setPromptMsg(String promptMsg) {
		this.promptMsg = promptMsg;
	}

	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	/**
	 * Returns "" until set, and never null unless null was set.
	 */
	public String getChannelBD() {
		return channelBD;
	}

	public void setChannelBD(String channelBD) {
		this.channelBD = channelBD;
	}

	public String getChannel360() {
		return channel360;
	}

	public void setChannel360(String channel360) {
		this.channel360 = channel360;
	}

	public String getChannelUC() {
		return channelUC;
	}

	public void setChannelUC(String channelUC) {
		this.channelUC = channelUC;
	}

	public String getChannelXM() {
		return channelXM;
	}

	public void setChannelXM(String channelXM) {
		this.channelXM = channelXM;
	}

	public String getChannelTX() {
		return channelTX;
	}

	public void setChannelTX(String channelTX) {
		this.channelTX = channelTX;
	}

	public String getChannelCTCC() {
		return channelCTCC;
	}

	public void setChannelCTCC(String channelCTCC) {
		this.channelCTCC = channelCTCC;
	}

	public String getChannelCMCC() {
		return channelCMCC;
	}

	public void setChannelCMCC(String channelCMCC) {
		this.channelCMCC = channelCMCC;
	}

	public String getChannelCUCC() {
		return channelCUCC;
	}

	public void setChannelCUCC(String channelCUCC) {
		this.channelCUCC = channelCUCC;
	}

	public String getChannelMM() {
		return channelMM;
	}

	public void setChannelMM(String channelMM) {
		this.channelMM = channelMM;
	}

	public void setChannelWDJ(String channelWDJ) {
		this.channelWDJ = channelWDJ;
	}

	public void setChannelCS(String channelCS) {
		this.channelCS = channelCS;
	}

	public String getChannelAZ() {
		return channelAZ;
	}

	public void setChannelAZ(String channelAZ) {
		this.channelAZ = channelAZ;
	}

	public String getChannelOpoo() {
		return channelOpoo;
	}

	public void setChannelOpoo(String channelOpoo) {
		this.channelOpoo = channelOpoo;
	}

	public String getChannelZY() {
		return channelZY;
	}

	public void setChannelZY(String channelZY) {
		this.channelZY = channelZY;
	}

	public String getChannelAB() {
		return channelAB;
	}

	public void setChannelAB(String channelAB) {
		this.channelAB = channelAB;
	}

	public String getChannelJL() {
		return channelJL;
	}

	public void setChannelJL(String channelJL) {
		this.channelJL = channelJL;
	}

	public void setChannelLS(String channelLS) {
		this.channelLS = channelLS;
	}

	public String getChannel4399() {
		return channel4399;
	}

	public void setChannel4399(String channel4399) {
		this.channel4399 = channel4399;
	}

	public String getChannelYYB() {
		return channelYYB;
	}

	public void setChannelYYB(String channelYYB) {
		this.channelYYB = channelYYB;
	}

	public void setChannelMMY(String channelMMY) {
		this.channelMMY = channelMMY;
	}

	public String getChannelVivo() {
		return channelVivo;
	}

	public void setChannelVivo(String channelVivo) {
		this.channelVivo = channelVivo;
	}

	/**
	 * channelMeiZu and channelChangBa share the empty-string default of the other channel lists.
	 */
	public String getChannelMeiZu() {
		return channelMeiZu;
	}

	public void setChannelMeiZu(String channelMeiZu) {
		this.channelMeiZu = channelMeiZu;
	}

	public String getChannelChangBa() {
		return channelChangBa;
	}

	/**
	 * Like every setter here, this accepts any value, null and empty strings included, without
	 * checks.
	 */
	public void setChannelChangBa(String channelChangBa) {
		this.channelChangBa = channelChangBa;
	}

}
