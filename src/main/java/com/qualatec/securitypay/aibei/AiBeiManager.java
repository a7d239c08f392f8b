/*
 * Wraps the IAppPay SDK for a single payment flow. initAB stores the app id and both keys in
 * static fields, then initializes the SDK with an orientation flag. payAB builds signed order data
 * through getTransdata, which reads those statics, and hands it to startPay. The startPay callback
 * turns SDK result codes into Handler messages. initAB must run before any payment, because
 * signing and result checking both depend on the keys it stores.
 */
package com.qualatec.securitypay.aibei;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.tools.Tools;

public class AiBeiManager {

    /**
     * Shared static state written only by initAB and read by getTransdata and the payment
     * callback; these stay null until initAB has run.
     */
    public static String appId;
    public static String privateKey;
    public static String publicKey;

    public static void initAB(final Activity mContext, String appId,
            String publicKey, String privateKey) {

        AiBeiManager.publicKey = publicKey;
        AiBeiManager.privateKey = privateKey;
        AiBeiManager.appId = appId;

        // Landscape gives 0 and portrait gives 1; any other reported orientation keeps the default
        // 0.
        int orientation = 0;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 0;
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
        }

        IAppPay.init(mContext, orientation, appId);
        System.out.println("AiBei Init Success---------");
    }

    public static void payAB(Activity mContext, int waresid, float price,
            String cporderid, final Handler callback) {

        String appuserid = Tools.genarateUUID();
        // The order id is reused as the private info carried with the order.
        String cpprivateinfo = cporderid;
        String transdata = getTransdata(appuserid, cpprivateinfo, waresid,
                price, cporderid);

        startPay(mContext, transdata, callback);
    }

    public static String getTransdata(String appuserid, String cpprivateinfo,
            int waresid, float price, String cporderid) {

        IAppPayOrderUtils utils = new IAppPayOrderUtils();
        utils.setAppid(appId);
        utils.setWaresid(waresid);
        utils.setCporderid(cporderid);
        utils.setAppuserid(appuserid);

        utils.setPrice(price);
        System.out.println("Appid-" + appId + ",waresid-" + waresid
                + ",cporderid-" + cporderid + ",appuserid-" + appuserid
                + ",price-" + price);
        // Signs the order fields with the private key stored by initAB, producing the transdata
        // string that startPay passes to the SDK.
        return utils.getTransdata(privateKey);
    }

    public static void startPay(final Activity mContext, String transdata,
            final Handler callback) {

        IAppPay.startPay(mContext, transdata, new IPayResultCallback() {

            @Override
            public void onPayResult(int resultCode, String signvalue,
                    String resultInfo) {

                switch (resultCode) {
                case 0:
                    // Success is only reported once the signature verifies
                    boolean payState = IAppPayOrderUtils.checkPayResult(
                            signvalue, publicKey);
                    if (payState) {
                        System.out.println("Pay Success----");
                        RequestHelper.sendMessage(
                                callback,
                                9999,
                                Resource.getString(mContext,
                                        "tw_paying_success"));
                    } else {
                        // A failed signature check sends 1000 with the pending text, the same
                        // result as code 4.
                        RequestHelper.sendMessage(callback,
                                1000, Resource
                                        .getString(mContext,
                                                "tw_alipay_paying"));
                    }
                    break;
                // Code 4 is reported as pending, not as a failure.
                case 4:
                    System.out.println("Pay paying----");
                    RequestHelper.sendMessage(callback,
                            1000, Resource.getString(
                                    mContext, "tw_alipay_paying"));
                    break;
                // Every other code also sends 1000, so the Handler can tell pending from failed
                // only by the message text.
                default:
                    System.out.println("Pay Faild----");
                    RequestHelper.sendMessage(callback,
                            1000, Resource.getString(
                                    mContext, "tw_paying_failed"));
                    break;
                }
            }
        });
    }

}
