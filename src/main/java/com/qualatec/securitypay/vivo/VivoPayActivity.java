/*
 * Starts PaymentActivity with the order data passed in by VivoManager. It then turns the returned
 * result code into a message for VivoManager's shared handler: 9000 sends 9999 with the success
 * string, 6001 sends 2000 with the cancel string, and any other or unparsable code sends 1000 with
 * the failure string. The activity finishes after handling the result.
 */
package com.qualatec.securitypay.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bbkmobile.iqoo.payment.PaymentActivity;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;

public class VivoPayActivity extends Activity {

    /**
     * Copied from VivoManager.twCallback when the activity is created, so the result goes to the
     * handler of the latest getOrderInfo call.
     */
    private Handler callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set; the activity only launches the payment screen and waits for its
        // result.
        initData(getIntent());

    }

    private void initData(Intent intent) {
        try {
            callback = VivoManager.twCallback;
            // A missing price extra defaults to 0; the keys match the ones VivoManager's handler
            // puts into the intent.
            double price = intent.getDoubleExtra("price", 0);
            String vivoOrder = intent.getStringExtra("vivoOrder");
            String vivoSignature = intent.getStringExtra("vivoSignature");
            String orderSerial = intent.getStringExtra("orderSerial");
            String productName = intent.getStringExtra("productName");
            payVivo(vivoOrder, vivoSignature, price, productName, orderSerial);
        } catch (Exception e) {

        }
    }

    public void payVivo(String vivoOrder, String vivoSignature,
                        Double price, String productName, String orderSerial) {
        // Everything goes into one Bundle placed under the "payment_params" extra, and the app's
        // own package name is sent as "package".
        String packageName = getPackageName();
        Bundle bundle = new Bundle();
        bundle.putString("transNo", vivoOrder);
        bundle.putString("signature", vivoSignature);
        bundle.putString("package", packageName);
        bundle.putString("useMode", "00");
        bundle.putString("productName", productName);
        // 商品描述
        bundle.putString("productDes", orderSerial);
        // price arrives as a Double and is unboxed here.
        bundle.putDouble("price", price);
        bundle.putString("userId", "test");
        Intent intent = new Intent(VivoPayActivity.this,
                PaymentActivity.class);

        intent.putExtra("payment_params", bundle);
        System.out.println("前往vivopay-----vivoOrder--" + vivoOrder + ",price-" + price + ",vivoSignature-" + vivoSignature + ",orderserial-" + orderSerial);
        // Request code 1 is not checked in onActivityResult, so any returned result is handled the
        // same way.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // The result code is a string under "result_code" inside the "pay_info" bundle.
        Bundle bundle = data.getBundleExtra("pay_info");
        String resCode = bundle.getString("result_code");
        try {
            // A non-numeric code throws NumberFormatException, which the catch reports as failure
            // code 1000.
            switch (Integer.parseInt(resCode)) {
                case 1000:// 请求参数错误
                    System.out.println("请求参数错误---");
                    RequestHelper.sendMessage(callback, 1000, Resource.getString(this, "tw_paying_failed"));
                    break;
                case 4000:// 支付系统异常
                    System.out.println("支付系统异常---");
                    RequestHelper.sendMessage(callback, 1000, Resource.getString(this, "tw_paying_failed"));
                    break;
                case 6000:// 支付服务正在进行升级操作
                    System.out.println("支付服务正在进行升级操作--");
                    RequestHelper.sendMessage(callback, 1000, Resource.getString(this, "tw_paying_failed"));
                    break;
                case 6001:// 取消支付
                    System.out.println("取消支付--");
                    RequestHelper.sendMessage(callback, 2000, Resource.getString(this, "tw_paying_canceled"));
                    break;
                case 4012:// 订单信息无效
                    System.out.println("订单信息无效--");
                    RequestHelper.sendMessage(callback, 1000, Resource.getString(this, "tw_paying_failed"));
                    break;
                case 9000:// 订单支付成功
                    // Only this case reports success, and it maps to code 9999.
                    RequestHelper.sendMessage(callback, 9999, Resource.getString(this, "tw_paying_success"));
                    break;
                default:
                    RequestHelper.sendMessage(callback, 1000, Resource.getString(this, "tw_paying_failed"));
                    break;
            }
        } catch (Exception e) {
            RequestHelper.sendMessage(callback, 1000, Resource.getString(this, "tw_paying_failed"));
            return;
        } finally {
            // The finally block runs even after the return in the catch, so the activity always
            // finishes once a result has been handled.
            System.out.println("VivoPayActivity finished");
            finish();
        }
    }


}
