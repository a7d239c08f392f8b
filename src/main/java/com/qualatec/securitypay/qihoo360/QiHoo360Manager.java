/*
 * Drives the 360 game center SDK through Matrix for init, payment and the exit dialog. Static
 * fields hold the activity from init360, the Handler from the latest pay360 and the callback from
 * the latest quit360. The dispatcher callbacks read those fields, so init360 must come first for
 * string lookups, and a later pay redirects results to its own handler. Payment opens
 * ContainerActivity with function_code 1035, and exit uses 2050. The pay result's error_code
 * becomes a handler code, while the exit result's "which" becomes event 4 with 5000 or 5001.
 */
package com.qualatec.securitypay.qihoo360;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class QiHoo360Manager {

    /**
     * Set only by init360. mPayCallback uses it to load result strings.
     */
    public static Activity context;

    /**
     * Overwritten by each pay360 call, so every pay result goes to the most recent handler.
     */
    public static Handler mHandler;

    /**
     * Set by quit360 and read inside the exit dispatcher callback.
     */
    public static TwOfflineCallback callback;

    public static void init360(Activity mActivity) {
        // Stores the activity that later supplies the strings for payment result messages.
        Matrix.init(mActivity, false);
        context = mActivity;
    }

    /**
     * 360支付
     * @param mActivity
     * @param payInfo
     * @param handlerCallback
     */
    public static void pay360(Activity mActivity, QihooPayInfo payInfo, Handler handlerCallback) {
        mHandler = handlerCallback;
        Intent intent = getPayIntent(mActivity, MobileUtil.isLandScape(mActivity), payInfo);
        // function_code is added on the intent itself, next to the extras copied from
        // getPayIntent's bundle.
        intent.putExtra("function_code", 1035);
        Matrix.invokeActivity(mActivity, intent, mPayCallback);
    }

    public static Intent getPayIntent(final Activity mActivity, boolean isLandScape,
            QihooPayInfo pay) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        // Access token and user id are always passed as null.
        bundle.putString("access_token", null);
        bundle.putString("qihoo_user_id", null);
        bundle.putString("amount", pay.getMoneyAmount());
        bundle.putString("rate", pay.getExchangeRate());
        bundle.putString("product_name", pay.getProductName());
        bundle.putString("product_id", pay.getProductId());
        bundle.putString("notify_uri", pay.getNotifyUri());
        bundle.putString("app_name", pay.getAppName());
        bundle.putString("app_user_name", pay.getAppUserName());
        bundle.putString("app_user_id", pay.getAppUserId());
        
        // The same order id goes into app_ext_1, app_ext_2 and app_order_id.
        bundle.putString("app_ext_1", pay.getAppOrderId());// 订单号
        bundle.putString("app_ext_2", pay.getAppOrderId());
        
        
        bundle.putString("app_order_id", pay.getAppOrderId());
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        
        return intent;
    }

    /**
     * Shared by all pay360 calls. It reports through the static mHandler and context fields, not
     * through per-call arguments.
     */
    protected static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        
        @Override
        public void onFinished(String data) {
            Log.d("mPayCallback", "mPayCallback, data is " + data);
            // Null or empty data sends nothing to the handler.
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonRes = new JSONObject(data);
                    
                    // optInt returns 0 when error_code is missing or not numeric, which falls into
                    // case 0.
                    int errorCode = jsonRes.optInt("error_code");
                    System.out.println("mPayCallback"+errorCode);
                    switch (errorCode) {
                    case 0: //支付完成 
                        RequestHelper.sendMessage(mHandler, 9999, Resource.getString(context, "tw_paying_success"));
                        break;
                    case 1:
                    // Codes 1, 4009911 and 4010201 are failures and report 1000, the same as any
                    // unlisted code.
                    case 4009911:
                    case 4010201:
                        RequestHelper.sendMessage(mHandler, 1000, Resource.getString(context, "tw_paying_failed"));
                        break;
                    // -1 and -3 both report 2000 with the in-progress text.
                    case -1:
                    case -3: //支付中 
                        RequestHelper.sendMessage(mHandler, 2000, Resource.getString(context, "tw_alipay_paying"));
                        break;
                    case -2:
                        // -2 sends 1001 with a fixed literal message instead of a resource string.
                        RequestHelper.sendMessage(mHandler, 1001, "正在进行支付！");
                        break;  
                    default:
                        RequestHelper.sendMessage(mHandler, 1000, Resource.getString(context, "tw_paying_failed"));
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RequestHelper.sendMessage(mHandler, 1000, Resource.getString(context, "tw_paying_failed"));
                }
                    
            }
        }
    };

    public static void quit360(Activity mActivity, TwOfflineCallback mCallback) {
        callback = mCallback;
        System.out.println("islandScape---" + MobileUtil.isLandScape(mActivity));
        doSdkQuit(mActivity, MobileUtil.isLandScape(mActivity));
    }

    public static void doSdkQuit(final Activity mActivity, boolean isLandScape) {
        // A null callback is only logged, and the exit dialog still opens.
        if (callback == null) {
            System.out.println("callback is null ");
        }
        
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        intent.putExtras(bundle);
        Matrix.invokeActivity(mActivity, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                ExitResultBean exitResultBean=new ExitResultBean();
                System.out.println("quiltData--" + data);
                try {
                    JSONObject jsonRes = new JSONObject(data);

                    // A missing "which" defaults to -1, so it takes the default branch.
                    int which = jsonRes.optInt("which", -1);
                    switch (which) {
                    // 0 reports 5001 and leaves the activity open.
                    case 0:
                        exitResultBean.code = 5001;
                        callback.onResponse(4, Tools.ToJson(exitResultBean));
                        break;
                    // Any value other than 0 finishes the activity first and then reports 5000.
                    default:
                        mActivity.finish();
                        exitResultBean.code = 5000;
                        callback.onResponse(4, Tools.ToJson(exitResultBean));
                        break;
                    }
                } catch (Exception e) {
                    // Unparseable data reports 5001 and leaves the activity running.
                    e.printStackTrace();
                    exitResultBean.code = 5001;
                    callback.onResponse(4, Tools.ToJson(exitResultBean));
                }
            }
            
        });
    }
}
