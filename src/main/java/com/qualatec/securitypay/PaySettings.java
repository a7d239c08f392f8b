/*
 * Holds process-wide payment state in one lazily created instance. This state covers readiness
 * flags for several payment channels, the current Activity, SIM and device strings, app details
 * and the loaded TwPayConfig. Other code writes these values through setters and reads them back
 * through getInstance(), so every caller sees the same values. Setters store their arguments as
 * given, with no checks or locking. The getters for distribution channel, ICCID, province,
 * operators and update time turn a null field into an empty string. Every boolean starts false
 * until a setter changes it.
 */
package com.qualatec.securitypay;

import android.app.Activity;

import com.qualatec.securitypay.bean.TwPayConfig;

public class PaySettings {
    /**
     * Stays null until the first getInstance() call.
     */
    private static PaySettings instance;
    // 是否初始化成功标志
    private boolean isCtInit = false;
    private boolean isMMstart = false;
    private boolean isCMstart = false;
    private boolean isEndInit = false;
    private boolean isEndSync = false;                                // 目录是否打开制动同步
    private boolean isMmInit = false;
    private boolean isMiGameInit = false;

    /**
     * 是否已加载界面
     */
    private boolean isInit;

    private boolean isLogin;
    /**
     * The Activity passed to setContext is held until it is replaced, so the last one set stays
     * reachable through this singleton.
     */
    private Activity context;

    private String updateTime;
    private String province;
    private String iccid;
    private String operators;

    private String appName;
    private String appDeveloperName;

    private String serviceCall;
    private String channelsId;
    private boolean isCartoonInit;   // 动画支付初始化成功
    private boolean isEndPaySync;    // 制动同步是否为支付初始化后
    private boolean isThirdPartLogined; //第三方渠道登陆

    /**
     * The array reference itself is stored and handed back, so a caller that changes an element
     * changes what every other reader sees.
     */
    private String[] deviceInfo;

    private TwPayConfig twPayConfig;

    private String distributionChannels;  // 分发渠道

    private PaySettings() {
    }


    public boolean isMMstart() {
        return isMMstart;
    }

    public void setMMstart(boolean mMstart) {
        isMMstart = mMstart;
    }

    public boolean isCMstart() {
        return isCMstart;
    }

    public void setCMstart(boolean CMstart) {
        isCMstart = CMstart;
    }

    public String[] getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String[] deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public boolean isMiGameInit() {
        return isMiGameInit;
    }

    public void setMiGameInit(boolean isMiGameInit) {
        this.isMiGameInit = isMiGameInit;
    }

    public boolean isMmInit() {
        return isMmInit;
    }

    public void setMmInit(boolean mmInit) {
        isMmInit = mmInit;
    }


    public boolean isCartoonInit() {
        return isCartoonInit;
    }

    public void setCartoonInit(boolean cartoonInit) {
        isCartoonInit = cartoonInit;
    }

    public boolean isEndPaySync() {
        return isEndPaySync;
    }

    public void setEndPaySync(boolean endPaySync) {
        isEndPaySync = endPaySync;
    }

    public boolean isEndSync() {
        return isEndSync;
    }

    public void setEndSync(boolean endSync) {
        isEndSync = endSync;
    }

    public boolean isEndInit() {
        return isEndInit;
    }

    public void setEndInit(boolean endInit) {
        isEndInit = endInit;
    }

    /**
     * Checks for null before and again after taking the class lock. If two threads both see null
     * on the first check, they enter the lock one at a time, and the second finds the instance
     * already built, so only one is created.
     */
    public static PaySettings getInstance() {
        if (instance == null) {
            synchronized (PaySettings.class) {
                if (instance == null) {
                    instance = new PaySettings();
                }
            }
        }
        return instance;
    }

    /**
     * Returns whatever was last passed to setTwPayConfig, or null if it was never set; unlike the
     * String getters, it has no empty default.
     */
    public TwPayConfig getTwPayConfig() {
        return twPayConfig;
    }

    public void setTwPayConfig(TwPayConfig twPayConfig) {
        this.twPayConfig = twPayConfig;
    }

    public boolean isThirdPartLogined() {
        return isThirdPartLogined;
    }

    public void setThirdPartLogined(boolean thirdPartLogined) {
        isThirdPartLogined = thirdPartLogined;
    }

    public String getAppName() {
        return appName;
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDeveloperName() {
        return appDeveloperName;
    }

    public void setAppDeveloperName(String appDeveloperName) {
        this.appDeveloperName = appDeveloperName;
    }

    public String getServiceCall() {
        return serviceCall;
    }

    public void setServiceCall(String serviceCall) {
        this.serviceCall = serviceCall;
    }

    public String getDistributionChannels() {
        // Whether the channel was never set or was set to null, this returns "", so callers can
        // concatenate or compare without a null check; an explicit empty string comes back
        // unchanged.
        return distributionChannels == null ? "" : distributionChannels;
    }

    public void setDistributionChannels(String distributionChannels) {
        this.distributionChannels = distributionChannels;
    }

    public String getIccid() {
        // Follows the same null-to-empty rule: "" comes back both when no ICCID was stored and
        // after setIccid(null).
        return iccid == null ? "" : iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOperators() {
        return operators == null ? "" : operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isCtInit() {
        return isCtInit;
    }

    public void setCtInit(boolean ctInit) {
        isCtInit = ctInit;
    }
}
