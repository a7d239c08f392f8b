/*
 * Starts the payment and channel SDKs when the app process starts, doing so once and only in the
 * main process, whose name equals the package name. onCreateInit loads the offline settings from
 * assets and initialises the pay config. It then picks a carrier pay method from the config's
 * portal and starts that SDK, and finally starts each channel SDK whose channel list contains the
 * config's channel id. InitPayService's singleton carries the launched flag and the offline
 * settings between these steps.
 */
package com.qualatec.securitypay;

import android.app.Application;
import android.content.Context;

import cn.uc.paysdk.SDKCore;

import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.jinli.JinLiManager;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tencent.bugly.crashreport.CrashReport;

public class TwApplication extends Application {

    /**
     * Holds the channel id copied from TwPayConfig; with no config it keeps its previous value,
     * null at first.
     */
    public static String channelid;

    @Override
    public void onCreate() {
        super.onCreate();
        InitPayService initPayService = InitPayService.getInstance();

        // Returns before any work once InitPayService reports a launch, so setup that already ran
        // in this process is not repeated.
        if (initPayService.isLauched()) {
            return;
        }
        String processName = "";
        // A failure while reading the process name is swallowed and leaves the name as "". The
        // check below treats "" as not the main process and returns without setting the launched
        // flag.
        try {
            processName = DeviceUtil.getCurProcessName(getApplicationContext());
        } catch (Exception e) {

        }
        System.out.println("getCurProcessName:" + processName);
        System.out.println("getPackageName:" + getApplicationContext().getPackageName());
        // only initialize in the main process
        if (processName == null || processName.length() <= 0 || !processName.equalsIgnoreCase(getApplicationContext().getPackageName())) {
            return;
        }
        onCreateInit(this);
        initPayService.setLauched(true);
    }


    public void onCreateInit(Application mainApplication) {
        InitPayService initPayService = InitPayService.getInstance();

        // The offline settings are loaded first because the CTPAY branch and every channel check
        // below read them.
        InitPayService.getInstance().twOfflineSetting = Tools.getSettingFromAssets(mainApplication.getApplicationContext());

        initPayService.initTwConfig(mainApplication);
        MobilePayerImpl.PayMethod payType = null;
        TwPayConfig twPayConfig = PaySettings.getInstance().getTwPayConfig();
        // Without a config nothing further runs: no pay method is chosen and no channel SDK is
        // started.
        if (twPayConfig != null) {
            channelid = twPayConfig.getChannelsId();
            initPayService.setChannelsId(channelid);
            String portal = twPayConfig.getPortal();
            // "NONE" or "MIGAME" defer to InitPayService.getPayType(), and the four carrier codes
            // map straight to a method. Any other portal, null included, leaves payType null; for
            // example, "CUCC" selects CUPAY, which leads to CUPayer.init.
            if (portal != null && (portal.equals("NONE") || portal.equals("MIGAME"))) {
                payType = initPayService.getPayType();
            } else if ("MM".equals(portal)) {
                payType = MobilePayerImpl.PayMethod.MMPAY;
            } else if ("CMCC".equals(portal)) {
                payType = MobilePayerImpl.PayMethod.CMPAY;
            } else if ("CUCC".equals(portal)) {
                payType = MobilePayerImpl.PayMethod.CUPAY;
            } else if ("CTCC".equals(portal)) {
                payType = MobilePayerImpl.PayMethod.CTPAY;
            }

            if (payType != null) {
                switch (payType) {
                    case MMPAY:
                        System.out.println("MMSdk Init");
                        MMPayer.mmStart(mainApplication);
                        break;
                    case CMPAY:
                        try {
                            // A missing native library is only logged, and "init finished" is
                            // printed either way, so that line does not mean the load worked.
                            System.loadLibrary("megjb");
                        } catch (UnsatisfiedLinkError ex) {
                            System.out.println("CMPAY init faided");
                        }
                        System.out.println("CMPAY init finished");
                        break;
                    case CUPAY:
                        try {
                            CUPayer.init(mainApplication);
                            System.out.println("CUPayer init succeed");
                        } catch (UnsatisfiedLinkError ex) {
                            System.out.println(ex.getMessage());
                        }
                        break;
                    case CTPAY:
                        if (InitPayService.getInstance().twOfflineSetting.isEgameLaunch()) {
                            try {
                                System.loadLibrary("megjb");
                            } catch (UnsatisfiedLinkError ex) {
                                System.out.println("CTPAY init faided");
                            }
                            System.out.println("CTPAY init finished");
                        }
                        break;
                }
            }

            // The UC SDK needs three things: a UC channel list, the UC switch turned on, and the
            // current channel id in that list. Taking this branch skips every SDK in the else
            // branch, Bugly included.
            if (InitPayService.getInstance().twOfflineSetting.getChannelUC() != null && InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && InitPayService.getInstance().twOfflineSetting.getChannelUC().contains(channelid)) {
                System.out.println("UcSdk Init");
                SDKCore.registerEnvironment(mainApplication);
            } else {
                // The Baidu, JinLi and Oppo checks are independent, so a channel id listed for
                // several of them starts each matching SDK.
                if (InitPayService.getInstance().twOfflineSetting.getChannelBD() != null && InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(channelid)) {
                    System.out.println("BDSdk Init");
                    BaiduManager.doInit(mainApplication);
                }
                if (InitPayService.getInstance().twOfflineSetting.getChannelJL() != null && InitPayService.getInstance().twOfflineSetting.getChannelJL().contains(channelid)) {
                    String apiKey = InitPayService.getInstance().getJlApiKey();
                    String privatekey = InitPayService.getInstance().getJlPrivateKey();
                    System.out.println("JinLi Init");
                    JinLiManager.onCreateJL(apiKey, privatekey, mainApplication);
                }
                if (InitPayService.getInstance().twOfflineSetting.getChannelOpoo() != null && InitPayService.getInstance().twOfflineSetting.getChannelOpoo().contains(channelid)) {
                    System.out.println("Oppo Init");
                    OppoManager.onInit(getApplicationInfo().packageName, mainApplication);
                }

                if (InitPayService.getInstance().twOfflineSetting.isBuglyOpen()) {
                    //Bugly
                    if (InitPayService.getInstance().twOfflineSetting.getBuglyAppId() != null) {
                        System.out.println("bugly appId:" + InitPayService.getInstance().twOfflineSetting.getBuglyAppId());
                        CrashReport.initCrashReport(getApplicationContext(), InitPayService.getInstance().twOfflineSetting.getBuglyAppId(), true);
                    }
                }
            }


        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CUPayer.attachBaseContext(this, base);
    }
}
