/*
 * Bridges the app's payment flow to a payment library reached mostly through reflection, so most
 * of its calls name classes only as strings. Startup runs attachBaseContext, which calls
 * unipay.install and then creates and attaches the library's own Application into the static
 * mApplication, and then init, which runs that instance's onCreate. pay reads cuccCode from a JSON
 * sign string and calls Utils.pay with a dynamic-proxy listener that forwards results to
 * payResult. payResult reports to the caller's Handler as 9999 success, 1000 failure or 2000
 * cancel. The static onPause, onResume and moreGame helpers each fetch the Utils singleton and
 * forward one call to it.
 */
package com.qualatec.securitypay.cupay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.unicom.shield.unipay;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CUPayer {

    private static final String TAG = "CUPayer";
    /**
     * Set by each pay call and read later by payResult, so a second pay before the first result
     * arrives sends the first result to the newer handler.
     */
    Activity activity;
    Handler handler;
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Singleton from Utils.getInstances, overwritten by every onPause, onResume and moreGame call;
     * pay uses its own local instead of this field.
     */
    private static Object utils;

    /**
     * Flag values received through the listener's PayResult; payResult maps 1, 2 and 3 to Handler
     * codes 9999, 1000 and 2000, and any other flag sends nothing.
     */
    private static int SUCCESS_SMS = 1;
    private static int FAILED = 2;
    private static int CANCEL = 3;

    /**
     * Library Application created by loadApplication; null means it was never loaded or loading
     * failed, and then init does nothing.
     */
    public static Application mApplication;

    public static String mApplicationName = "com.unicom.dcLoader.UnicomApplication";

    /**
     * Creates the class named by mApplicationName through the context's class loader and calls
     * Application's non-public attach(Context) by reflection to give it a base context. Runs only
     * while mApplication is null; any failure resets it to null so a later call can try again.
     */
    public static void loadApplication(Context context) {
        if (mApplication == null) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class<?> clazz = classLoader.loadClass(mApplicationName);
                mApplication = (Application) clazz.newInstance();

                Method attach = Application.class.getDeclaredMethod("attach",
                        Context.class);
                attach.setAccessible(true);
                attach.invoke(mApplication, context);
            } catch (Exception exception) {
                mApplication = null;
                exception.printStackTrace();
            }
        }
    }

    /**
     * Meant to be called from the host Application's attachBaseContext, before init. Class.forName
     * throws ClassNotFoundException when the class is absent, which is logged as a warning and
     * leaves mApplication null.
     */
    public static void attachBaseContext(Application app, Context context) {
        if (mApplication == null) {
            try {
                Class<?> unipayClass = Class
                        .forName("com.unicom.shield.unipay");
                if (unipayClass != null) {
                    unipay.install(app, context);
                    CUPayer.loadApplication(context);
                }
            } catch (ClassNotFoundException e) {
                LogUtils
                        .w("unipayClass not found");
            }
        }
    }

    /**
     * Must follow attachBaseContext: it only forwards onCreate to the loaded Application, and
     * returns true whether or not one was loaded.
     */
    public static boolean init(Context context) {
        // 如果代理包替换不会加载mApplication，则CUPayer不会初始化成功，也就不会支持支付sdk的支付
        if (mApplication != null) {
            mApplication.onCreate();
        }
        return true;
    }

    /**
     * 支付请求 void
     */
    public void pay(String sign, Activity activity, Handler handler) {

        // Any null argument makes pay return at once without sending a Handler message, even when
        // a handler was given.
        if (null == sign) {
            return;
        }

        if (null == activity) {
            return;
        }

        if (null == handler) {
            return;
        }

        this.activity = activity;
        this.handler = handler;

        String cuccCode = null;
        try {
            // sign must be a JSON object with a string field cuccCode, e.g. {"cuccCode":"X"}
            // yields X; bad JSON or a missing field throws JSONException and sends the
            // invalid-payinfo string with code 1000.
            JSONObject json = new JSONObject(sign);
            cuccCode = json.getString("cuccCode");
            Log.i("cuccCode", "cuccCode is " + cuccCode);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("CUPayer", e.getStackTrace().toString());
            RequestHelper.sendMessage(handler, 1000,
                    Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
            return;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            RequestHelper.sendMessage(handler, 1000,
                    Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
            return;
        }

        // Library types and methods are looked up by name here; any reflection failure is reported
        // to the handler as code 1000 with the exception message.
        try {
            Class<?> utilsClass = Class.forName("com.unicom.dcLoader.Utils");
            Class<?> payResultListener = Class
                    .forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");

            Method getInstances = utilsClass.getMethod("getInstances");
            Method pay = utilsClass.getMethod("pay", Context.class, String.class,
                    payResultListener);

            // 动态代理 UnipayPayResultListener接口实现
            Object listener = Proxy.newProxyInstance(
                    payResultListener.getClassLoader(),
                    new Class[]{payResultListener}, new InvocationHandler() {

                        // Only PayResult(String, int, int, String) is forwarded, with its third
                        // argument ignored; the proxy returns 1 for it and -1 for any other method
                        // or signature.
                        public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                            String methodName = method.getName();
                            Class<?>[] type = method.getParameterTypes();

                            if ("PayResult".equals(methodName)
                                    && 4 == type.length) {
                                if ((String.class == type[0])
                                        && (int.class == type[1])
                                        && (int.class == type[2])
                                        && (String.class == type[3])) {
                                    // args[1] arrives boxed as Integer and is unboxed into
                                    // payResult's int flag.
                                    payResult((String) args[0],
                                            (Integer) args[1],
                                            (String) args[3]);
                                    return 1;
                                } else {
                                    return -1;
                                }

                            }
                            return -1;
                        }

                    });

            // getInstances is static, hence the null receiver.
            Object utils = getInstances.invoke(null);

            // The activity serves as the Context; the payment result comes later through the proxy
            // listener, not from this call.
            pay.invoke(utils, activity, cuccCode, listener);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            RequestHelper.sendMessage(handler, 1000, e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            RequestHelper.sendMessage(handler, 1000, e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            RequestHelper.sendMessage(handler, 1000, e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            RequestHelper.sendMessage(handler, 1000, e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            RequestHelper.sendMessage(handler, 1000, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            RequestHelper.sendMessage(handler, 1000, e.getMessage());
        }
    }

    /**
     * Success and cancel send fixed text; only the failure case passes the library's message
     * through to the handler.
     */
    public void payResult(String transactionid, int flag, String message) {
        LogUtils.i("联通支付结果:" + message);
        if (SUCCESS_SMS == flag) {

            RequestHelper.sendMessage(handler, 9999, "支付成功");
        } else if (FAILED == flag) {

            RequestHelper.sendMessage(handler, 1000, message);
        } else if (CANCEL == flag) {
            RequestHelper.sendMessage(handler, 2000, "支付取消");
        }

    }

    /**
     * Lifecycle forwarders meant for the host Activity's matching callbacks; every exception,
     * including a missing class, is only printed, so without the library a call does nothing
     * beyond a stack trace.
     */
    public static void onPause(Context ctx) {
        try {
            Class<?> utilsClass = Class.forName("com.unicom.dcLoader.Utils");
            if (utilsClass != null) {
                Method getInstances = utilsClass.getMethod("getInstances");
                utils = getInstances.invoke(null);
                Method doOnPause = utilsClass.getMethod("onPause", Context.class);

                doOnPause.invoke(utils, ctx);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public static void onResume(Context ctx) {
        try {
            Class<?> utilsClass = Class.forName("com.unicom.dcLoader.Utils");
            if (utilsClass != null) {
                Method getInstances = utilsClass.getMethod("getInstances");
                utils = getInstances.invoke(null);
                Method doOnResume = utilsClass.getMethod("onResume", Context.class);

                doOnResume.invoke(utils, ctx);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Same pattern as onPause, calling the library's MoreGame(Context).
     */
    public static void moreGame(Context ctx) {
        try {
            Class<?> utilsClass = Class.forName("com.unicom.dcLoader.Utils");
            if (utilsClass != null) {
                Method getInstances = utilsClass.getMethod("getInstances");
                utils = getInstances.invoke(null);
                Method moreGame = utilsClass.getMethod("MoreGame", Context.class);

                moreGame.invoke(utils, ctx);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
