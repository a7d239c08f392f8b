/*
 * Wraps a game platform SDK with two payment methods: onCreateJL initializes the platform from the
 * Application with an API key and private key, initJL initializes its plugin from an Activity, and
 * wxPayJL or alipayJL build an order and pay it. Calls should follow that order, since pay uses
 * GamePlatform.getInstance() and, unlike the init methods, catches no exceptions. Each payment
 * takes its own Handler and reports success as 9999 and failure as 1000 with localized strings.
 */
package com.qualatec.securitypay.jinli;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.gionee.game.offlinesdk.AppInfo;
import com.gionee.game.offlinesdk.GamePlatform;
import com.gionee.game.offlinesdk.InitPluginCallback;
import com.gionee.game.offlinesdk.OrderInfo;
import com.gionee.game.offlinesdk.PayCallback;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;

public class JinLiManager {

    /**
     * Plugin init events are received and ignored.
     */
    private static InitPluginCallback mInitPluginCallback = new InitPluginCallback() {
        @Override
        public void onEvent(int event) {

        }
    };

    /**
     * Exceptions are swallowed without logging, so the caller cannot tell whether platform init
     * succeeded.
     */
    public static void onCreateJL(String apiKey, String privateKey,
                                  Application application) {
        try {
            AppInfo appInfo = new AppInfo();
            appInfo.setApiKey(apiKey);
            appInfo.setPrivateKey(privateKey);
            appInfo.setSpecificPayMode();

            GamePlatform.init(application, appInfo);
        } catch (Exception e) {

        }
    }

    /**
     * Like onCreateJL, any failure is swallowed silently.
     */
    public static void initJL(Activity mContext) {
        try {
            GamePlatform.getInstance().initPlugin(mContext, mInitPluginCallback);
        } catch (Exception e) {

        }

    }

    /**
     * Passes payment method code 2; alipayJL passes 1, and both then share the same pay path.
     */
    public static void wxPayJL(Activity mContext, String orderNum, String productName, String totalFee, Handler callback) {

        //金立微信支付
        OrderInfo orderInfo = createOrderInfo(2, orderNum, productName, totalFee);
        pay(mContext, orderInfo, callback);
    }

    public static void alipayJL(Activity mContext, String orderNum, String productName, String totalFee, Handler callback) {

        //金立支付宝支付
        OrderInfo orderInfo = createOrderInfo(1, orderNum, productName, totalFee);
        pay(mContext, orderInfo, callback);
    }

    /**
     * Fields are set as given, with no parsing or null checks; totalFee stays the caller's string.
     */
    public static OrderInfo createOrderInfo(int payMethod, String orderNum, String productName, String totalFee) {

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderNum(orderNum);//订单号
        orderInfo.setProductName(productName);
        orderInfo.setTotalFee(totalFee);
        orderInfo.setPayMethod(payMethod);   //支付方式
        System.out.println("orderNum-" + orderNum + ",productName-" + productName + ",totalFee-" + totalFee);
        return orderInfo;
    }

    /**
     * mContext and callback are final so the anonymous PayCallback can use them when the result
     * arrives; errCode and errDescription are only printed, and the Handler gets the generic
     * failure string.
     */
    public static void pay(final Activity mContext, OrderInfo orderInfo, final Handler callback) {
        GamePlatform.getInstance().pay(mContext, orderInfo, new PayCallback() {
            @Override
            public void onSuccess() {
                System.out.println("JinLi Pay Success----");

                RequestHelper.sendMessage(callback, 9999,
                        Resource.getString(mContext, "tw_paying_success"));
            }

            @Override
            public void onFail(String errCode, String errDescription) {
                System.out.println("JinLi Pay Fail code----" + errCode + ",des：" + errDescription);
                RequestHelper.sendMessage(callback, 1000,
                        Resource.getString(mContext, "tw_paying_failed"));
            }
        });

    }

}
