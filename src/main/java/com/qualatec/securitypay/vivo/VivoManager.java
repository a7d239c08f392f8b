/*
 * Asks a server for order data for a goods id and then starts VivoPayActivity with the returned
 * order number, signature and amount. initVivo loads app settings into AppSetBean and must run
 * first, because the request head, channel id and app key come from there. getOrderInfo stores the
 * result handler, context, serial and product name in static fields, then builds the head and
 * request JSON. It encrypts each with Des, signs them with an MD5 and posts them with
 * HttpAsyncTask. The response reaches mHandler, which parses it and either starts the activity or
 * sends code 1000 to twCallback. The state is static, so a new getOrderInfo call overwrites the
 * previous call's values.
 */
package com.qualatec.securitypay.vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.qualatec.securitypay.PayConstant;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.twOfflineSdk.bean.AppSetBean;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class VivoManager {
    /**
     * Public so that VivoPayActivity can read it and report the final payment result to the same
     * handler.
     */
    public static Handler twCallback;
    private static String mOrderSerial;
    private static String mProductName;
    private static Context mContext;

    // 处理订单查询结果
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the raw response string that responseData packed into the message.
            String orderJson = (String) msg.obj;
            System.out.println("vivoOrderMsg----" + orderJson);
            double price = 0;
            String vivoOrder = null;
            JSONObject reply, content, orderParams;
            String vivoSignature = null;
            try {
                reply = new JSONObject(orderJson);
                // Only code "0000" counts as success. "content" and "channelOrderParamStr" are
                // both JSON encoded as strings, so each is parsed again, and a missing key throws
                // into the catch, which reports failure code 1000.
                if (reply.getString("code").equals("0000")) {
                    content = new JSONObject(reply.getString("content"));
                    // 订单金额
                    price = content.getDouble("orderAmount");

                    orderParams = new JSONObject(content.getString("channelOrderParamStr"));
                    // 订单号
                    vivoOrder = orderParams.getString("vivoOrder");
                    // 验证串
                    vivoSignature = orderParams.getString("vivoSignature");
                    // Starts the activity from the context stored by getOrderInfo, with extra keys
                    // that VivoPayActivity reads back by the same names.
                    Intent intent = new Intent(mContext, VivoPayActivity.class);
                    intent.putExtra("vivoOrder", vivoOrder);
                    intent.putExtra("vivoSignature", vivoSignature);
                    intent.putExtra("price", price);
                    intent.putExtra("orderSerial", mOrderSerial);
                    intent.putExtra("productName", mProductName);
                    mContext.startActivity(intent);
                } else { // 返回错误码，给出提示
                    RequestHelper.sendMessage(twCallback, 1000, Resource.getString(mContext, "tw_paying_failed"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                RequestHelper.sendMessage(twCallback, 1000, Resource.getString(mContext, "tw_paying_failed"));
            }
        }
    };

    /**
     * Reads the settings file from assets through Tools, then sets the app id on AppSetBean.
     */
    public static void initVivo(Activity context, String twAppId) {
        Tools.getAppSetBeanFromAssets(context, "twonlinepay.xml");
        AppSetBean.setTwAppId(twAppId);
        System.out.println("voviInit success");
    }

    /**
     * 查询订单信息，成功后启动支付
     *
     * @param context     当前Activity上下文
     * @param goodId      商品编号
     * @param orderSerial 当前应用自己生成的流水号
     * @param productName 商品名称
     * @param callback    支付结果回调
     */
    @SuppressLint("NewApi")
    public static void getOrderInfo(Activity context, String goodId, String orderSerial, String productName, Handler callback) {
        // These static fields are read later by mHandler when the response arrives, so they must
        // be set before the request starts.
        twCallback = callback;
        mContext = context;
        mOrderSerial = orderSerial;
        mProductName = productName;
        try {
            System.out.println("twGetOrd:" + AppSetBean.getOrderMsgUrl() + AppSetBean.buildHead()
                    + payRequestData(goodId, orderSerial));
            String head = Des.encryption(AppSetBean.buildHead());
            String payRequestData = Des.encryption(payRequestData(goodId, orderSerial));
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("head", head);
            param.put("payRequestData", payRequestData);
            // The signature is the MD5 of the encrypted head, then the encrypted data, then the
            // app key, concatenated in that order.
            param.put("md5",
                    Des.encodeByMD5(head + payRequestData + AppSetBean.getTwAppKey()));
            HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new TwCallback() {

                @Override
                public void responseData(String returnObject) {
                    // Passes the response to mHandler instead of handling it inside the callback.
                    Message msg = new Message();
                    msg.obj = returnObject;
                    mHandler.sendMessage(msg);
                }
            }, param);
            // Build.VERSION.SDK is a string and is parsed here; on Honeycomb and later the task
            // runs on AsyncTask's shared thread pool.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
                httpAsyncTask.execute(PayConstant.initpayconfig_flag);
            } else {
                httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        PayConstant.VIVO_UPLOAD_ORDERINFO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building, encrypting or starting the request is reported as
            // failure code 1000.
            RequestHelper.sendMessage(twCallback, 1000, Resource.getString(mContext, "tw_paying_failed"));
        }

    }

    /**
     * Builds the request JSON, putting orderSerial into both appOrderCode and gameBak, with a
     * fixed userId "0" and an empty memo. If building the JSON throws, it returns an empty string.
     * getOrderInfo calls it twice, and each call builds a new object.
     */
    public static String payRequestData(String goodId, String orderSerial) {
        String json = "";

        JSONObject payRequestData = new JSONObject();
        try {
            // 支付请求参数
            payRequestData.put("goodId", goodId);
            payRequestData.put("channelUserId", AppSetBean.getChannelId());
            payRequestData.put("userId", "0");
            payRequestData.put("appOrderCode", orderSerial);
            payRequestData.put("gameBak", orderSerial);
            payRequestData.put("memo", "");
            json = payRequestData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

}
