/*
 * Charges China Mobile game items through one of two SDKs and wraps GameInterface's exit dialog
 * and extras. pay reads cmccCode from a JSON order, then calls Payment.buy when the offline
 * setting enables cmpay and com.cmnpay.api.Payment loads, and otherwise GameInterface.doBilling.
 * Both paths report to the Handler saved by pay: 9999 for success, 1000 for failure and, for
 * GameInterface, 2000 for any other result. pay initializes only while the static isCMInit flag is
 * false, and init's GameInterface branch also sets it, so the first successful initialization
 * stops pay from running either one again. The static helpers reach GameInterface by reflection
 * and only print their errors.
 */
package com.qualatec.securitypay.cmpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.cmnpay.api.Payment;
import com.cmnpay.api.PaymentCallback;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.cocos2dx.adolby.GameProxy;
import org.json.JSONException;
import org.json.JSONObject;

public class CMPayer {

    private static final String TAG = "CMPayer";
    /**
     * Set true after every initialization attempt in pay, even a failed one, and by init's
     * GameInterface branch; it is never reset.
     */
    private static boolean isCMInit = false;
    /**
     * Set by each pay call and read by the SDK callbacks, so a second pay on the same instance
     * sends the first payment's results to the newer Handler.
     */
    Handler callHandler;
    Activity activity;

    static public boolean init(Activity activity) {
        boolean ret = false;
        Class<?> cls = null;
        try {
            cls = Class.forName("org.cocos2dx.adolby.GameProxy");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有找到GameProxy的class");
        }
        // GameProxy is initialized only when its class loads, and this step does not affect the
        // return value.
        if (cls != null) {
            LogUtils.i("调用adolby初始化");
            GameProxy.initialize(activity);
        }
        ret = true;
        cls = null;
        try {
            cls = Class.forName("com.cmnpay.api.Payment");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有找到payment的class");
        }
        // GameInterface is initialized only when the Payment path will not be used, that is, cmpay
        // is off or Payment is missing; otherwise init returns true without initializing any
        // billing SDK.
        if (!InitPayService.getInstance().twOfflineSetting.isCmpay() || cls == null) {
            try {
                Class gameInterface = Class.forName("cn.cmgame.billing.api.GameInterface");
                if (gameInterface != null) {
                    GameInterface.initializeApp(activity);
                    isCMInit = true;
                    Log.e("MobilePayer", "calling GameIterface.initializeApp.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A GameInterface failure is the only case in which init returns false.
                ret = false;
            }
        }
        return ret;
    }

    static public boolean isCmccMusicEnabled() {
        boolean bret = false;
        try {
            Class c = Class.forName("cn.cmgame.billing.api.GameInterface");
            if (c != null) {
                Method m = c.getMethod("isMusicEnabled");
                // The method is static, so the Class only fills the receiver argument; any
                // reflection failure, including a missing class, leaves the result false.
                bret = (Boolean) m.invoke(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bret;
    }

    static public void cmccViewMoreGames(Context c) {
        try {
            Class gameInterface = Class.forName("cn.cmgame.billing.api.GameInterface");
            if (gameInterface != null) {
                Method viewMoreGames = gameInterface.getMethod("viewMoreGames", Context.class);
                // Errors are printed and ignored, so a missing SDK makes this call do nothing.
                viewMoreGames.invoke(gameInterface, c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public boolean cmccExit(Activity act) {
        boolean bret = true;
        try {
            Class c = Class.forName("cn.cmgame.billing.api.GameInterface");
            // Runs initializeApp before exit on every call; if either call fails, the activity is
            // finished directly and false is returned.
            Method m = c.getMethod("initializeApp", Activity.class);
            m.invoke(c, act);
            Method exit = c.getMethod("exit", Context.class);
            exit.invoke(c, act);
        } catch (Exception e) {
            e.printStackTrace();
            act.finish();
            bret = false;
        }
        return bret;
    }

    public static boolean cmccExit(Activity act, final TwOfflineCallback mCallback) {
        boolean bret = true;
        try {
            Class gameInterfaceClazz = Class.forName("cn.cmgame.billing.api.GameInterface");
            Class gameExitCallbackClazz = Class.forName("cn.cmgame.billing.api.GameInterface$GameExitCallback");

            Method initializeAppMethod = gameInterfaceClazz.getMethod("initializeApp", Activity.class);
            initializeAppMethod.invoke(gameInterfaceClazz, act);
            Method exitMethod = gameInterfaceClazz.getMethod("exit", Context.class, gameExitCallbackClazz);
            // GameExitCallback is reached only by reflection, so a dynamic proxy implements it: a
            // no-argument onConfirmExit sends code 5000 and onCancelExit sends 5001, each as JSON
            // from Tools.ToJson with type 4 through mCallback.
            Object dynamicProxy = Proxy.newProxyInstance(gameExitCallbackClazz.getClassLoader(), new Class[]{gameExitCallbackClazz},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args)
                                throws Throwable {
                            ExitResultBean exitbean = new ExitResultBean();
                            Integer result = -1;
                            String methodName = method.getName();
                            Class[] parameterTypes = method.getParameterTypes();
                            if ("onConfirmExit".equals(methodName)
                                    && parameterTypes.length == 0) {
                                exitbean.code = 5000;
                                mCallback.onResponse(4, Tools.ToJson(exitbean));
                                result = 1;
                            } else if ("onCancelExit".equals(methodName)
                                    && parameterTypes.length == 0) {
                                exitbean.code = 5001;
                                mCallback.onResponse(4, Tools.ToJson(exitbean));
                                result = 1;
                            }
                            // Any other method called on the proxy gets -1 back and does not
                            // notify mCallback.
                            return result;
                        }
                    });
            exitMethod.invoke(gameInterfaceClazz, act, dynamicProxy);
        } catch (Exception e) {
            e.printStackTrace();
            // False means the SDK classes or the exit method could not be reached, so no exit
            // callback will arrive.
            bret = false;
        }
        return bret;
    }

    //直接计费
    public void pay(String strOrderInfo, Activity activity, Handler callback) {
        // Returns without sending any message when an argument is null, so in that case the
        // caller's Handler hears nothing.
        if (strOrderInfo == null || activity == null || callback == null) {
            return;
        }

        this.activity = activity;
        callHandler = callback;

        boolean isRepeat = true;
        String cmccCode;
        Class cls = null;
        try {
            JSONObject jsonmsg = new JSONObject(strOrderInfo);
            cmccCode = jsonmsg.getString("cmccCode");
            // orderNumber is read only to require it: an order such as {"cmccCode":"X"} with no
            // orderNumber throws JSONException and is rejected with 1000.
            jsonmsg.getString("orderNumber");
        } catch (JSONException e) {
            RequestHelper.sendMessage(callback, 1000,
                    Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
            return;
        }

        try {
            cls = Class.forName("com.cmnpay.api.Payment");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有找到payment的class");
        }
        // The Payment path needs both the setting and the class; if either is missing, billing
        // falls back to GameInterface.
        if (InitPayService.getInstance().twOfflineSetting.isCmpay() && cls != null) {
            if (!isCMInit) {
                try {
                    Payment.init(activity);
                    Log.i(TAG, "Payment init 成功");
                } catch (Exception e) {
                    Log.w(TAG, "Payment init 失败");
                }
                // Set even when Payment.init fails, so it is tried only once; if CMPayer.init set
                // the flag earlier, Payment.init is skipped here.
                isCMInit = true;
            }
            Log.d(TAG, "cmccCode: " + cmccCode);
            try {
                // Both OK callbacks report 9999 and both failure callbacks report 1000 through
                // callHandler; no cancel code is sent on this path.
                Payment.buy(cmccCode, "1", new PaymentCallback() {

                    @Override
                    public void onBuyProductOK(String itemCode) {
                        String text = "购买道具成功！";
                        RequestHelper.sendMessage(callHandler,
                                9999, text);
                    }

                    @Override
                    public void onBuyProductFailed(String itemCode, int errCode,
                                                   String errMsg) {
                        RequestHelper.sendMessage(callHandler,
                                1000, "pay failed");
                    }

                    @Override
                    public void onProductOrderOK(String itemCode) {
                        String text = "购买道具成功！";
                        RequestHelper.sendMessage(callHandler,
                                9999, text);
                    }

                    @Override
                    public void onProductOrderFail(String itemCode, int errCode,
                                                   String errMsg) {
                        RequestHelper.sendMessage(callHandler,
                                1000, "pay failed");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                RequestHelper.sendMessage(callHandler, 1000,
                        "pay failed");
            }
        } else {
            if (!isCMInit) {
                try {
                    // CMPayer.init returns false instead of throwing when GameInterface fails, so
                    // the success log here is printed even then.
                    CMPayer.init(activity);
                    Log.i(TAG, "CM init 成功");
                } catch (Exception e) {
                    Log.w(TAG, "CM init 失败");
                }
                isCMInit = true;
            }
            try {
                Log.d("CMPayer.pay", "cmccCode: " + cmccCode);

                // Results arrive in payCallback, which reads callHandler; the catch below uses the
                // callback argument, which is the same Handler for this call.
                GameInterface.doBilling(activity, true, isRepeat, cmccCode,
                        null, payCallback);
            } catch (Exception e) {
                System.out.println("调用移动游戏基地SDK异常");
                e.printStackTrace();
                RequestHelper.sendMessage(callback, 1000,
                        "调用移动游戏基地SDK异常, cause:" + e.getCause() + " message:"
                                + e.getMessage());
            }
        }
    }

    /**
     * Maps resultCode to messages: 1 sends 9999 with no text, 2 sends 1000 with a text naming
     * billingIndex, and every other code counts as a cancel and sends 2000 with no text; for
     * example, resultCode 3 for index "001" gives 2000.
     */
    final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
        @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {
            String result = null;
            switch (resultCode) {
                case 1: {
                    result = "购买道具：[" + billingIndex + "] 成功！";
                    RequestHelper.sendMessage(callHandler,
                            9999, null);
                }
                break;
                case 2: {
                    result = "购买道具：[" + billingIndex + "] 失败！";
                    RequestHelper.sendMessage(callHandler,
                            1000, result);
                }
                break;
                default: {
                    result = "购买道具：[" + billingIndex + "] 取消！";
                    RequestHelper.sendMessage(callHandler,
                            2000, null);
                }
            }
        }
    };

}
