/*
 * Builds an MD5-signed payment request for the Meizu game SDK and starts a single payment, turning
 * the SDK's result code into a message on the caller's Handler. initMeiZu must run first, because
 * it stores the app id and secret in static fields that generatePayInfo reads when it builds the
 * signed Bundle. payMeiZu builds that Bundle, passes it to MzGameCenterPlatform.singlePay and,
 * when the listener fires, sends 9999 for success, 2000 for cancel or 1000 for failure.
 */
package com.qualatec.securitypay.meizu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;

/**
 * 魅族的支付管理器
 */
public class MeiZuManager {
    /**
     * 魅族应用ID
     */
    private static String mAppId;
    /**
     * 魅族应用秘钥
     */
    private static String mAppSecret;
    
    /**
     * 初始化魅族SDK，并保存应用ID和应用秘钥
     * @param context
     */
    public static void initMeiZu(Activity context, String appId, String appKey, String appSecret) {
        // The id and secret are stored before the SDK call, so they stay set even if init throws.
        // Any exception is printed as a missing SDK and swallowed, so the caller gets no failure
        // signal.
        try {
            mAppSecret = appSecret;
            mAppId = appId;
            MzGameCenterPlatform.init(context, appId, appKey);
            System.out.println("MeiZu Init Success");
        } catch (Exception e) {
            System.err.println("not find meizuSdk");
        }
    }
    
    public static void payMeiZu(final Activity context, String orderId, String productId, String totalPrice,
            String productName, final Handler callback) {
        System.out.println("Start payMeiZu!");
        // orderId is used both as the order id and as the pass-through user info in the signed
        // request.
        Bundle bundle = generatePayInfo(orderId, productId, totalPrice, productName);
        if (bundle != null) {
            MzGameCenterPlatform.singlePay(context, bundle, new MzPayListener() {

                @Override
                public void onPayResult(int code, Bundle info, String msg) {
                    // Falls back to an empty id when the SDK delivers no info Bundle.
                    String orderId = "";

                    if (info != null) {
                        orderId = info.getString("orderId");
                    }

                    // Maps SDK codes to Handler whats: 0 gives 9999, 2 gives 2000, and 5, 6 and
                    // any unlisted code give 1000. Only the default branch also shows a Toast with
                    // the raw code and message.
                    switch (code) {
                    // Code -1 sends nothing to the callback, so the caller receives no result
                    // message for it.
                    case -1:
                        break;
                    case 0:
                        /**
                         * 支付成功
                         */
                        System.out.println("支付成功:" + orderId);
                        RequestHelper.sendMessage(callback, 9999,
                                                  Resource.getString(context, "tw_paying_success"));
                        break;
                    case 2:
                        /**
                         * 支付取消
                         */

                        System.out.println("用户取消:" + orderId);
                        RequestHelper.sendMessage(callback, 2000,
                                                  Resource.getString(context, "tw_paying_canceled"));
                        break;
                    case 5:
                        /**
                         * 支付错误
                         */
                        System.out.println("支付错误" + msg);
                        RequestHelper.sendMessage(callback, 1000,
                                                  Resource.getString(context, "tw_paying_failed"));
                        break;
                    case 6:
                        /**
                         * 重复支付订单
                         */

                        System.out.println("重复支付:" + orderId);
                        RequestHelper.sendMessage(callback, 1000,
                                                  Resource.getString(context, "tw_paying_failed"));
                        break;
                    default:
                        /**
                         * 支付失败
                         */
                        System.out.println("支付失败:" + code + "," + msg);
                        Toast.makeText(context, "支付失败:" + code + "," + msg, Toast.LENGTH_SHORT).show();
                        RequestHelper.sendMessage(callback, 1000,
                                                  Resource.getString(context, "tw_paying_failed"));
                        break;
                    }
                    // Runs for every code, including -1.
                    Log.i("MzGameSDK", msg + code);
                }
            });
        }
    }

    /**
     * 生成支付参数
     * 
     * @param cpUserInfo
     * @param productId
     * @param productPerPrice
     * @param productSubject
     * @return
     */
    public static Bundle generatePayInfo(String cpUserInfo, String productId, String productPerPrice,
            String productSubject) {
        // Reads the static id set by initMeiZu. Before that call it is null, and string
        // concatenation writes the text "null" into the signed string.
        String orderAppid = mAppId;// 应用id
        String cpOrderId = cpUserInfo; // Cp侧订单id

        String signType = "md5";
        // Keys are joined in alphabetical order with "&", then ":" and the app secret are
        // appended. For example, id A, order O, product P, subject S, price 6 and secret K give
        // "app_id=A&cp_order_id=O&product_id=P&product_subject=S&total_price=6&user_info=O:K",
        // which MD5Utils.sign hashes into the sign value.
        String str = "app_id=" + orderAppid + "&";
        str += "cp_order_id=" + cpOrderId + "&";
        str += "product_id=" + productId + "&";
        str += "product_subject=" + productSubject + "&";
        str += "total_price=" + productPerPrice + "&";
        str += "user_info=" + cpUserInfo;
        str += ":";
        str += mAppSecret;// App在魅族开放平台的密钥
        String signStr = MD5Utils.sign(str);

        // The Bundle repeats the signed values under the SDK's own key names. Changing a value
        // here without changing the signed string above makes the sign disagree with the Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("orderAppid", orderAppid);
        bundle.putString("cpInfo", cpUserInfo); // Cp透传信息
        bundle.putString("amount", productPerPrice);// 金额
        bundle.putString("orderId", cpUserInfo);// 订单id
        bundle.putString("productId", productId);// 商品ID
        bundle.putString("productSubject", productSubject);// 商品描述

        bundle.putString("sign", signStr);// 签名信息
        bundle.putString("signType", signType);// 签名方式

        bundle.putBoolean("dis_sms", true);// 不使用短信
        return bundle;
    }
}
