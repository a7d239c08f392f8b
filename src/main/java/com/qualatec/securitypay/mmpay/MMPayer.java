/*
 * Calls the MM purchase SDK in mm.purchasesdk only through reflection and dynamic proxies, so this
 * class has no compile-time dependency on it. Results go to a caller's Handler as 9999 (success),
 * 2000 (cancel) or 1000 (failure with text). mmStart loads the billing component and init
 * registers the app id and key with the Purchase singleton, and both record their state in
 * PaySettings flags. pay parses a JSON order, initializes if needed, resolves result codes once,
 * and then either orders at once or starts init and orders from the proxy's onInitFinish. All
 * state lives in static fields, so each pay call replaces the listener and order values of the one
 * before.
 */
package com.qualatec.securitypay.mmpay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MMPayer{
	private static final String TAG = "MobliePayerImpl";
	/**
	 * Order parameters from the most recent init or pay call. pay overwrites all four from its
	 * JSON.
	 */
	static String appid = null;
	static String appkey = null;
	static String paycode = null;
	static String orderNumber = "";

	/**
	 * Purchase singleton fetched in pay. The proxy's order call and onBillingFinish's getReason
	 * call both run against it, so pay must set it before either fires.
	 */
	private static Object mPurchase = null;
	/**
	 * Purchase singleton as fetched by init.
	 */
	private static Object mmm= null ;
	/**
	 * The most recently created OnPurchaseListener proxy. pay replaces the one made by init and
	 * passes the new one to order.
	 */
	private static Object mListener = null;
	
	/**
	 * -1 marks a code not yet read from PurchaseCode. pay fills each field once from that class's
	 * String constants, parsed to int.
	 */
	private static int ORDER_OK = -1;
	private static int ORDER_OK_TIMEOUT= -1;
	private static int BILL_CANCEL_FAIL= -1;
	private static int BILL_NOORDER= -1;
	private static int BILL_PAYCODE_ERR= -1;
	private static int BILL_PAYCODE_NULL= -1;
	private static int BILL_INVALID_SIGN= -1;
	private static int BILL_SMS_ERR= -1;
	
	private static int AUTH_OK= -1;
	private static int BILL_ORDER_OK= -1;
	
	/**
	 * 初始化短信支付功能。
	 * @param context
	 * @return
     */
	public static boolean init(Context context, String appId,String appKey) {
		try{
            // Loads the billing component only once per PaySettings flag. Casting requires context
            // to be an Activity, and any other Context throws here and makes init return false.
            if(PaySettings.getInstance().isMMstart() == false) {
                Application application = ((Activity)context).getApplication();
                mmStart(application);

            }
	    	Log.i(TAG, "initialize MM SDK begin.");
			appid = appId;
			appkey = appKey;
			Log.i(TAG, "initialize MM OK.");

			Class<?> mm = Class.forName("mm.purchasesdk.Purchase");
			Log.i(TAG, "initialize MM OK.");
			Class<?> purchaseListener = Class.forName("mm.purchasesdk.OnPurchaseListener");
			Log.i(TAG, "initialize OnSMSPurchaseListener OK.");
            
			// Only onInitFinish(String) is handled: it sets the PaySettings init flag and returns
			// 1. Every other listener call returns -1 and is otherwise ignored.
			mListener = Proxy.newProxyInstance(purchaseListener.getClassLoader(),
					new Class[]{purchaseListener},
					new InvocationHandler() {

						@Override
						public Object invoke(Object proxy, final Method method, final Object[] args)
								throws Throwable {
							final String methodName = method.getName();
							final Class[] paramTypes = method.getParameterTypes();
							
							if("onInitFinish".equals(methodName) && 1 == paramTypes.length ){
	                            Class classType = paramTypes[0];
	                            if( java.lang.String.class == classType ){
									Log.e("MM-APPID", "onInitFinish");

	                            	try {
                                        PaySettings.getInstance().setMmInit(true);
										return 1;
									} catch (Exception e) {
										e.printStackTrace();
									}
	                            }
	                        }
							return -1;
						}
					});
			Method initMethod = null;
			if (mm != null) {
				Log.e(TAG, appid);
				Method getInstance = mm.getMethod("getInstance");
				// Order matters: setAppInfo must register the id and key on the singleton before
				// init, which passes the listener that later reports onInitFinish.
				Method setAppInfo = mm.getMethod("setAppInfo",
						new Class[] { String.class, String.class });
				mmm = getInstance.invoke(null);
				setAppInfo.invoke(mmm, new Object[] { appid, appKey });
				initMethod = mm.getMethod("init", new Class[] {
				          Context.class, purchaseListener });
				initMethod.invoke(mmm, new Object[] { context, mListener });
    
				Log.e(TAG, "calling mmInit.");
			} else {
				Log.e(TAG, "mm is null ");
			}

			// true only means the reflective calls did not throw. Whether the SDK actually
			// finished initializing is known only when onInitFinish sets the PaySettings flag.
			return true;
			
		}catch(Exception e){
			Log.e(TAG, "mm has error");
			e.printStackTrace();
		}
		return false;
	}
	
	public void pay(String jsSMSOrder ,Activity activity, final Handler callback) {
		// A null argument returns silently, without any Handler message.
		if(jsSMSOrder == null || activity == null || callback == null) {
			return;
		}
		//如果未初始化，就初始化

		try {
			// All four keys are required. A missing key or invalid JSON throws JSONException,
			// which sends 1000 with the invalid-payinfo text and stops.
			JSONObject smsOrder = new JSONObject(jsSMSOrder);
			appid = smsOrder.getString("appid");
			appkey = smsOrder.getString("appkey");
			paycode = smsOrder.getString("paycode");
			orderNumber = smsOrder.getString("orderNumber");
			System.out.println("paycode is " + paycode);

			// init runs here with the id and key just parsed, but it sets the init flag only from
			// its listener, so isMmInit below may still be false.
			if(PaySettings.getInstance().isMmInit() == false) {
                Log.i("MMPayer", "begin to init MiGame...");
                init(activity, appid, appkey);
            }
		} catch (JSONException e) {
			RequestHelper.sendMessage(callback, 1000, Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
			return;
		}
		
		try {
			Class<?> purchase = Class.forName("mm.purchasesdk.Purchase");
			Class<?> purchaseListener
					= Class.forName("mm.purchasesdk.OnPurchaseListener");
			Class<?> purchaseCode = Class.forName("mm.purchasesdk.core.PurchaseCode");
			// The SDK types and methods are looked up again on every call. A missing class, method
			// or field lands in the matching catch block below and is sent to the Handler as 1000
			// with the exception message.
			Method getInstance = purchase.getMethod("getInstance");
			Method smsOrder = purchase.getMethod("order",new Class[] {Context.class,
					String.class,int.class,String.class,boolean.class, purchaseListener});
			Method setAppInfo = purchase.getMethod("setAppInfo",
					new Class[] {String.class, String.class});
			Method smsInit = purchase.getMethod("init",
					new Class[] {Context.class, purchaseListener});
			Method getReason = purchase.getMethod("getReason", new Class[] {String.class});
			
			// Each code is resolved only while still -1, so the lookups happen on the first
			// successful pay and are skipped afterwards.
			if(-1 == ORDER_OK){
				ORDER_OK = Integer.parseInt( (String) purchaseCode.getField("WEAK_ORDER_OK").get(null));
			}
			if(-1 == ORDER_OK_TIMEOUT){
				ORDER_OK_TIMEOUT = Integer.parseInt( (String) purchaseCode.getField("WEAK_ORDER_OK_TIMEOUT").get(null));
			}
			if(-1 == BILL_CANCEL_FAIL){
				BILL_CANCEL_FAIL = Integer.parseInt( (String) purchaseCode.getField("WEAK_BILL_CANCEL_FAIL").get(null));
			}
			if(-1 == BILL_NOORDER){
				BILL_NOORDER = Integer.parseInt( (String) purchaseCode.getField("WEAK_BILL_NOORDER").get(null));
			}
			if(-1 == BILL_PAYCODE_ERR){
				BILL_PAYCODE_ERR = Integer.parseInt( (String) purchaseCode.getField("WEAK_BILL_PAYCODE_ERR").get(null));
			}
			if(-1 == BILL_PAYCODE_NULL){
				BILL_PAYCODE_NULL = Integer.parseInt( (String) purchaseCode.getField("WEAK_BILL_PAYCODE_NULL").get(null));
			}
			if(-1 == BILL_SMS_ERR){
				BILL_SMS_ERR = Integer.parseInt( (String) purchaseCode.getField("WEAK_BILL_SMS_ERR").get(null));
			}
			
			
			if(-1 == AUTH_OK){
				AUTH_OK = Integer.parseInt( (String) purchaseCode.getField("AUTH_OK").get(null));
			}
			if(-1 == BILL_ORDER_OK){
				BILL_ORDER_OK = Integer.parseInt( (String) purchaseCode.getField("BILL_ORDER_OK").get(null));
			}
			
			// The proxy dispatches by name and parameter types, because the SDK interface is not
			// known at compile time. onBillingFinish(String, HashMap) parses the String as an int
			// code and hands it on. onInitFinish(String) places the order and marks init done. Any
			// other call returns -1.
			mListener = Proxy.newProxyInstance(purchaseListener.getClassLoader(),
					new Class[]{purchaseListener},
					new InvocationHandler() {

						@Override
						public Object invoke(Object proxy, final Method method, final Object[] args)
								throws Throwable {
							final String methodName = method.getName();
							final Class[] paramTypes = method.getParameterTypes();
							
							if("onBillingFinish".equals(methodName) && 2 == paramTypes.length ){
	                            Class classType = paramTypes[0];
	                            if( java.lang.String.class == classType ){
	                            	classType = paramTypes[1];
		                            if( java.util.HashMap.class == classType ){
		                            	onBillingFinish(callback, getReason, Integer.parseInt( (String) args[0] ), (HashMap) args[1]);
		                            	
		                            	return 1;
		                            }
	                            } 
	                        }
							if("onInitFinish".equals(methodName) && 1 == paramTypes.length ){
	                            Class classType = paramTypes[0];
	                            if( java.lang.String.class == classType ){
	                                  try {
	                                	  // Places the order only after init has completed, using
	                                	  // the paycode of the current call and the fixed
	                                	  // arguments 1, "0" and true. A failure here is sent to
	                                	  // the Handler as 1000.
	                                	  smsOrder.invoke(mPurchase,
	  												activity,
	  												paycode,
	  												1,
	  												"0",
	  												true,
	  												mListener);
	  										PaySettings.getInstance().setMmInit(true);
	  										return 1;
	  									} catch (Exception e) {
	  										e.printStackTrace();
	  										RequestHelper.sendMessage(callback, 1000, e.getMessage());
	  									}
	                            }
	                        }
							return -1;
						}
					});
			
			// Fetched before either branch, because the listener's order and getReason calls read
			// mPurchase.
			mPurchase = getInstance.invoke(null);
			// Already initialized: order at once. Otherwise register the app info and start init,
			// and the order is placed later from onInitFinish.
			if(PaySettings.getInstance().isMmInit()) {
				smsOrder.invoke(mPurchase,
						activity,
						paycode,
						1,
						"0",
						true,
						mListener);
			}else {
				try {
					setAppInfo.invoke(mPurchase, appid, appkey);
					smsInit.invoke(mPurchase,
							activity,
							mListener);
				} catch (Exception e) {
					e.printStackTrace();
					RequestHelper.sendMessage(callback, 1000, "\ufffd\ufffd\ufffd\u6fee\ufffd\ufffd\ufffd\ufffd\u6fb6\u8fab\u89e6");
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(callback, 1000, e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(callback, 1000, e.getMessage());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(callback, 1000, e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(callback, 1000, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			RequestHelper.sendMessage(callback, 1000, e.getMessage());
		}
	}
	
	/**
	 * Example: a code equal to BILL_CANCEL_FAIL sends 2000 with no text, and any of the four
	 * success codes sends 9999 with no text. Every other code, including the named error codes,
	 * sends 1000 with the SDK's getReason text for that code. If getReason throws, the catch block
	 * sends 1000 with the exception message instead.
	 */
	public void onBillingFinish(Handler callback, Method getReason, int code, HashMap arg1){
		try {
		System.out.println("code      :"+code);
		if(ORDER_OK == code || ORDER_OK_TIMEOUT == code
				|| BILL_ORDER_OK == code || AUTH_OK == code) {
			RequestHelper.sendMessage(callback, 9999, null);
		} else if(BILL_CANCEL_FAIL == code){
			RequestHelper.sendMessage(callback, 2000, null);
		} else if(BILL_NOORDER == code) {
			RequestHelper.sendMessage(callback, 1000, (String) getReason.invoke(mPurchase, String.valueOf(code)));
		} else if(BILL_PAYCODE_ERR == code) {

			RequestHelper.sendMessage(callback, 1000, (String) getReason.invoke(mPurchase, String.valueOf(code)));
		} else if(BILL_PAYCODE_NULL == code) {

			RequestHelper.sendMessage(callback, 1000, (String) getReason.invoke(mPurchase, String.valueOf(code)));
		} else {

			RequestHelper.sendMessage(callback, 1000, (String) getReason.invoke(mPurchase, String.valueOf(code)));
		}
	} catch (Exception e) {
		e.printStackTrace();
		RequestHelper.sendMessage(callback, 1000, e.getMessage());
	}
	}

    /**
     * 加载MM计费组件。
     */
    public static void mmStart(Application application) {
        try {
            // Any failure, including a missing helper class, is logged and clears the MMstart
            // flag, so init will try mmStart again on its next call.
            Class<?> helper = Class.forName("com.secneo.mmb.Helper");
            Method installMethod = helper.getMethod("install", Application.class);
            installMethod.invoke(helper, application);
            Log.w("TwApplication", "load mmbilling succeed");
            PaySettings.getInstance().setMMstart(true);
        } catch (Exception e) {
            Log.w("TwApplication", "load mmbilling failed");
            System.out.println(e.toString());
            e.printStackTrace();
            PaySettings.getInstance().setMMstart(false);
        }
    }
}
