/*
 * Acts as the static entry point of a game payment SDK on Android: it initialises shared settings
 * and routes pay, login, exit and activity-lifecycle calls to the handler for the configured
 * channel or pay method. It also wraps a few HTTP services for key-value storage, session checks
 * and redeem codes. All routing reads shared singletons: PaySettings holds the init and login
 * state and the pay config, and InitPayService holds the channel id and the twOfflineSetting
 * switches. For that reason init has to run before pay, login or the lifecycle hooks do anything
 * useful. Results go back as JSON built by Tools.ToJson through TwOfflineCallback.onResponse,
 * whose first argument marks the event kind: 2 for login, 3 for pay, 4 for exit.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nearme.game.sdk.common.util.AppUtil;
import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.anzhi.AnZhiSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.callback.IPayResultCallback;
import com.qualatec.securitypay.changba.ChangBaManager;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.online.OnlineManager;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.securitypay.qihoo360.QiHoo360Manager;
import com.qualatec.securitypay.third.MiManager;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.ui.TwLoginDialog;
import com.qualatec.securitypay.ui.TwSplashActivity;
import com.qualatec.securitypay.util.DesUtil;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.securitypay.util.TwOfflinePayUtil;
import com.qualatec.securitypay.yyb.YSDKManager;
import com.qualatec.twOfflineSdk.bean.CacheModel;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.ReturnModel;
import com.qualatec.twOfflineSdk.bean.UserBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.tools.ActivityTools;
import com.qualatec.twOfflineSdk.tools.CallBackTools;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.TwOnlineSDK;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融合多支付的重点类，第三方厂商统一在这里处理。
 */
@SuppressLint("NewApi")
public class MobilePayerImpl {
	
	/**
	 * Set by init through setAppId and read back by redeemCode through getAppId; it stays null
	 * until init has run.
	 */
	private static String appId;

	private static Activity activity = null;

	/**
	 * Pay callback captured by the auto-selecting pay overload. onPayCallback reports every pay
	 * result through this field, so it holds whichever caller last used that overload, not a
	 * per-order callback.
	 */
	private static TwOfflineCallback callback;

	/**
	 * Shared result bean used by the AZ login callbacks and by doLogin's no-dialog path. Its code
	 * and userId fields are overwritten on each use and never reset, so values persist from one
	 * login to the next.
	 */
	private static LoginResultBean loginResultBean = new LoginResultBean();
	
	/**
	 * Set to true only by the explicit-method pay overload. The auto-selecting overload returns
	 * silently while it is true. onPayCallback and each early error exit of the explicit overload
	 * set it back to false.
	 */
	private static boolean isPaying = false;

	public static boolean isPaying() {
		return isPaying;
	}

	public static void setPaying(boolean isPaying) {
		MobilePayerImpl.isPaying = isPaying;
	}

	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String appId) {
		MobilePayerImpl.appId = appId;
	}

	/**
     * 初始化方法,请在 activity 的 onCreate()中调用。
     * @param context
     * @param appId
     *            为分配给开发商的SDK Platform ID
     * @param initCallback
     *            回调函数，回传初始化信息。
     */
    public static void init(Activity context, final String appId,
            final TwOfflineCallback initCallback) {

        // Stored before any other step, so getAppId returns this id even if doInit later fails.
        setAppId(appId);

        // PaySettings receives the context and the device-info array first. redeemCode later reads
        // element 0 of that array as the user id.
        PaySettings.getInstance().setContext(context);
        PaySettings.getInstance().setDeviceInfo(DeviceUtil.getDeviceInfo(context));
        
        InitPayService initPayService = InitPayService.getInstance();
        //存储activity
        ActivityTools.setMainActivity(context);
        //存储初始化回调到CallBackTools
        CallBackTools.setInitCallback(initCallback);
        
        //启动splash界面
        int time = InitPayService.getInstance().twOfflineSetting.getSplashTime();
        // A splash time of 0 skips the splash screen. Any other value launches TwSplashActivity.
        // startActivity returns at once, so doInit below runs while the splash is still coming up.
        if(time!=0){
        	System.out.println("start TwSplashActivity");
            Intent intent = new Intent(context, TwSplashActivity.class);
            context.startActivity(intent);
        }
    	
    	//执行初始化
        initPayService.doInit( context, appId,
                initCallback);

    }


    /**
     * 交易方法
     * @param payCode 计费代码
     * @param orderNumber 厂商生成的交易单号
     * @param activity 主activity
     * @param payCallback 支付结果的回调
     */
    public static void pay(String payCode, String orderNumber, Activity activity,
            TwOfflineCallback payCallback) {
    	System.out.println("payCode is " + payCode);
    	// Stored before any check, so this callback replaces the earlier one even when the call is
    	// rejected just below.
    	callback = payCallback;
    	
    	// This overload needs both an initialised SDK and a logged-in user. The rejection carries
    	// code 1000, sets orderId, and is the only error path here that also shows a toast.
    	if(!PaySettings.getInstance().isInit() || !PaySettings.getInstance().isLogin()){
    		PayResultBean payResultBean = new PayResultBean();
            payResultBean.code = 1000;
            payResultBean.msg = "not logined";
            payResultBean.orderId = orderNumber;
            payCallback.onResponse(3, Tools.ToJson(payResultBean));
            Toast.makeText(activity, "You haven't logined, pls do login first!", Toast.LENGTH_SHORT).show();
    		return;
    	}
        // One bean is shared by the remaining error paths. None of them set orderId, so those
        // replies carry only code 1000 and a message.
        PayResultBean payResultBean = new PayResultBean();
        // 传递的参数检查。
        if (payCode == null || orderNumber == null || activity == null
                || payCallback == null) {
            payResultBean.code = 1000;
            payResultBean.msg = "params error";
        	payCallback.onResponse(3, Tools.ToJson(payResultBean));
            return;
        }

        // Goods and portal data in the pay config are only used after isEndInit reports true.
        // isEndInit is a separate flag from the isInit checked above.
        if (!PaySettings.getInstance().isEndInit()) {

            payResultBean.code = 1000;
            payResultBean.msg = Resource.getString(activity, "tw_err_paysettings_notinit");
        	payCallback.onResponse(3, Tools.ToJson(payResultBean));
            return;

        }
        
        // 自动选择支付方式
        PayHelper payHelper = new PayHelper(payCode, orderNumber, activity, false, payCallback);
        // When PayHelper.init returns false, this method sends no result of its own and just
        // returns.
        if(!payHelper.init()){
            return;
        }
        // The number of channels configured for this pay code decides the flow: more than one
        // opens a chooser dialog, exactly one is resolved through the portal, and none is reported
        // as tw_err_pay_nopaymethod.
        ArrayList<GoodsPayInfo> goodsPayInfos = payHelper.getGoodsPayInfoList(payCode);
        System.out.println("goodsPayInfos.size is " + goodsPayInfos.size());
        if(goodsPayInfos.size()>1){
        	// A payment already in flight makes the call return with no callback at all, so the
        	// caller gets no reply for this order.
        	if(isPaying){
            	System.out.println("MobilePayerImpl.isPaying true");
        		return;
            }else{	
            	System.out.println("MobilePayerImpl.isPaying false");
            	//支付方式大于1，则弹出支付选择框。
            	TwOfflinePayUtil.getTwPayUtil().setContext(activity);
                TwOfflinePayUtil.getTwPayUtil().doPayDialog(payCode, orderNumber, payCallback, payHelper, goodsPayInfos);
            }	
        	
        }else if(goodsPayInfos.size()==1){
        	if(isPaying){
            	System.out.println("MobilePayerImpl.isPaying true");
        		return;
            }else{
            	//配置的支付通道为1个时，按portal确定支付方式
            	InitPayService.getInstance();
            	// Resolution for a single channel. Portal NONE or MIGAME uses that channel's own
            	// pay type. MM, CMCC, CUCC and CTCC force the matching carrier type whatever the
            	// channel says. Any other portal, a null one included, falls through to the error
            	// branch. For example, portal "CUCC" with an ALIPAY channel still pays as CUCC.
            	String portal = PaySettings.getInstance().getTwPayConfig().getPortal();
            	System.out.println("portal is " + portal);
            	PayMethodType payType = null;
	      		 if(portal != null && (portal.equals("NONE") || portal.equals("MIGAME"))){
	       		  payType = goodsPayInfos.get(0).getPayType();
		        }else if("MM".equals(portal)){
		       		 payType = PayMethodType.MM;
		        }else if("CMCC".equals(portal)){
		       		 payType = PayMethodType.CMCC;
		        }else if("CUCC".equals(portal)){
		       		 payType = PayMethodType.CUCC;
		        }else if("CTCC".equals(portal)){
		       		 payType = PayMethodType.CTCC;
		        }else{
	              System.err.println("没有配置支付方式");
      		       payResultBean.code = 1000;
      		       payResultBean.msg = Resource.getString(activity, "tw_err_pay_nopaymethod");
      	        payCallback.onResponse(3, Tools.ToJson(payResultBean));
      	       isPaying = false;
      	       return;
	  }
               payHelper.pay(payType);
            }
        }else{
      	  // An empty channel list ends here with tw_err_pay_nopaymethod and clears the in-progress
      	  // flag.
      	  System.err.println("没有配置支付方式");
        	payResultBean.code = 1000;
            payResultBean.msg = Resource.getString(activity, "tw_err_pay_nopaymethod");
        	payCallback.onResponse(3, Tools.ToJson(payResultBean));
        	isPaying = false;
        }    
    }
    /**
     * 交易方法
     * @param payCode 计费代码
     * @param orderNumber 厂商生成的交易单号
     * @param activity 主activity
     * @param payCallback 支付结果的回调
     * @param payMethod 跳转到指定支付方式去支付
     */
    public static void pay(String payCode, String orderNumber, Activity activity,
            TwOfflineCallback payCallback, int payMethod) {
    	// Unlike the auto-selecting overload, this one requires only initialisation, not a
    	// logged-in user. The reply and the toast text are the same, and the in-progress flag is
    	// cleared.
    	if(!PaySettings.getInstance().isInit()){
    		PayResultBean payResultBean = new PayResultBean();
            payResultBean.code = 1000;
            payResultBean.msg = "not logined";
            payResultBean.orderId = orderNumber;
            payCallback.onResponse(3, Tools.ToJson(payResultBean));
            Toast.makeText(activity, "You haven't logined, pls do login first!", Toast.LENGTH_SHORT).show();
            isPaying = false;
    		return;
    	}
    	PayResultBean payResultBean = new PayResultBean();
        // 传递的参数检查。
        if (payCode == null || orderNumber == null || activity == null
                || payCallback == null) {
            // Parameter errors carry code 1000 and "params error" with no orderId. Every early
            // exit in this overload also clears isPaying.
            payResultBean.code = 1000;
            payResultBean.msg = "params error";
        	payCallback.onResponse(3, Tools.ToJson(payResultBean));
        	isPaying = false;
            return;
        }

        if (!PaySettings.getInstance().isEndInit()) {

            payResultBean.code = 1000;
            payResultBean.msg = Resource.getString(activity, "tw_err_paysettings_notinit");
        	payCallback.onResponse(3, Tools.ToJson(payResultBean));
            isPaying = false;
            return;

        }
        // This overload points PaySettings at the paying activity before building PayHelper; the
        // auto-selecting overload does not do this.
        PaySettings.getInstance().setContext(activity);
        PayHelper payHelper = new PayHelper(payCode, orderNumber, activity, payCallback);
        if(!payHelper.init()){
        	return;
        }
        System.out.println("MobilePayerImpl.isPaying false");
		// The flag is raised only once PayHelper.init has succeeded. It is not checked beforehand,
		// so this overload starts a payment even while another one is marked as in progress.
		isPaying =true;
        // payMethod is a numeric code mapped onto a PayMethodType: 1000 gives ALIPAY, 4000 gives
        // CMCC, 9000 gives MIGAME and 13000 gives WEIXIN. 2000 lets the configured portal decide.
        // An unlisted code such as 3000 is answered with tw_err_pay_invalidpayinfo and clears the
        // flag.
        switch (payMethod) {
		case 1000:
			payHelper.pay(PayMethodType.ALIPAY);
			break;
		case 2000:
			TwPayConfig twPayConfig = PaySettings.getInstance().getTwPayConfig();
	        String portal = twPayConfig.getPortal();
	        // For code 2000, portals NONE and MIGAME both pay as PHONEPAY, whereas the
	        // auto-selecting overload uses the channel's own type for them. Carrier and store
	        // portals map to the constant of the same name. Anything else, a null portal included,
	        // is reported as invalid pay info.
	        if(portal != null && portal.equals("NONE")){
		        payHelper.pay(PayMethodType.PHONEPAY);
	        }else if("MM".equals(portal)){
	        	payHelper.pay(PayMethodType.MM);
	        }else if("CMCC".equals(portal)){
	        	payHelper.pay(PayMethodType.CMCC);
	        }else if("CUCC".equals(portal)){
	        	payHelper.pay(PayMethodType.CUCC);
	        }else if("CTCC".equals(portal)){
	        	payHelper.pay(PayMethodType.CTCC);
	        }else if("CTESTORE".equals(portal)){
	        	payHelper.pay(PayMethodType.CTESTORE);
	        }else if("CMCARTOON".equals(portal)){
	        	payHelper.pay(PayMethodType.CMCARTOON);
	        }else if("CUBROADBAND".equals(portal)){
	        	payHelper.pay(PayMethodType.CUBROADBAND);
	        }else if("MIGAME".equals(portal)){
	        	payHelper.pay(PayMethodType.PHONEPAY);
	        }else if("CUREADING".equals(portal)){
	        	payHelper.pay(PayMethodType.CUREADING);
	    
	        }else{
	        	 payResultBean.code = 1000;
	            payResultBean.msg = Resource.getString(activity, "tw_err_pay_invalidpayinfo");
	            payResultBean.orderId = orderNumber;
	          	payCallback.onResponse(3, Tools.ToJson(payResultBean));
	            isPaying = false;
	            return;
	        }
			break;
		case 3001:
			payHelper.pay(PayMethodType.CUCC);
			break;
		case 4000:
			payHelper.pay(PayMethodType.CMCC);
			break;
		case 5000:
			payHelper.pay(PayMethodType.CTCC);
			break;
		case 5001:
			payHelper.pay(PayMethodType.CTESTORE);
			break;
		case 6000:
			payHelper.pay(PayMethodType.MM);
			break;
		case 7000:
			payHelper.pay(PayMethodType.CMCARTOON);
			break;
		case 8000:
			payHelper.pay(PayMethodType.CUBROADBAND);
			break;
		case 9000:
			payHelper.pay(PayMethodType.MIGAME);
			break;
		case 10000:
			payHelper.pay(PayMethodType.CUREADING);
			break;
		case 11000:
			payHelper.pay(PayMethodType.QIHU);
			break;
		case 12000:
			payHelper.pay(PayMethodType.YYB);
			break;
		case 13000:
			payHelper.pay(PayMethodType.WEIXIN);
			break;
		default:
			payResultBean.code = 1000;
            payResultBean.msg = Resource.getString(activity, "tw_err_pay_invalidpayinfo");
            payResultBean.orderId = orderNumber;
          	payCallback.onResponse(3, Tools.ToJson(payResultBean));
            isPaying = false;
			break;
		}
    }


    /**
     * 支付结果回调
     * @param code
     * @param msg
     * @param orderNumber
     * @param payType
     */
    public static void onPayCallback(int code, String msg, String orderNumber,
            String payType) {
    	// Cleared first, so a new payment can start even if the dialog dismissal or the callback
    	// below throws.
    	isPaying = false;
    	Log.e("onPayCallback", "code is " + code + " msg is " + msg +" orderNumber" +orderNumber);
		// A chooser dialog still open from the auto-selecting flow is closed, so it does not stay
		// over the game once a result arrives.
		if(TwOfflinePayUtil.getTwPayUtil().isOpened()){
			TwOfflinePayUtil.getTwPayUtil().dismissDialog();
		}
		
        // The order number fills both orderId and tradeId, and the code, message and pay type are
        // passed through unchanged.
        PayResultBean payResultBean = new PayResultBean();
        payResultBean.code = code;
        payResultBean.msg = msg;
        payResultBean.orderId = orderNumber;
        payResultBean.tradeId = orderNumber;
        payResultBean.payType=payType;
        // This goes to the static callback field, so a payment started only through the
        // explicit-method overload is reported to whichever callback the auto-selecting overload
        // stored last.
        callback.onResponse(3, Tools.ToJson(payResultBean));
        Log.e("onPayCallback2", "code is " + code + " msg is " + msg);
    }


    /**
     * 退出方法 设置退出回调
     * @param mContext
     * @param callback
     */
    public static void twExit(final Activity mContext, final TwOfflineCallback callback) {
    	// One ExitResultBean is shared by whichever exit path runs. 5000 means the game is
    	// quitting and the activity is finished; 5001 means the player chose to stay.
    	final ExitResultBean exitResultBean = new ExitResultBean();
        // With no channel id set, the generic exit (an ad-SDK quit dialog, or a plain confirm
        // dialog) is used.
        if (InitPayService.getInstance().getChannelsId() == null) {
        	doTwExit(mContext,exitResultBean,callback);
        }else{
        	System.out.println("twExit start " +InitPayService.getInstance().getChannelsId());
        	// With the exit switch off, the activity finishes and 5000 is reported at once,
        	// without asking the player.
        	if(!InitPayService.getInstance().twOfflineSetting.isTwExitOpen()){
    				exitResultBean.code = 5000;
    				mContext.finish();
    				callback.onResponse(4, Tools.ToJson(exitResultBean));
        	}else if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {
        		try{
        			// If the BD exit throws, the generic exit runs instead, so the player still
        			// sees a prompt.
        			BaiduManager.baiduExit(mContext,callback);
            	}catch(Exception e){
            		e.printStackTrace();
            		System.err.println("执行tw退出");
            		doTwExit(mContext,exitResultBean,callback);
            	}
            }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCMCC())) {
                CMPayer.cmccExit(mContext, callback);
            }else if (InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())) {
                CTPayer.ctccExit(mContext, callback);
            }else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
            	     	
    	        	  UcManager.ucExit(mContext, exitResultBean,callback);
            }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())) {
                QiHoo360Manager.quit360(mContext,callback);
            }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelOpoo())) {
            	if(InitPayService.getInstance().twOfflineSetting.isTwExitOpen()){
            		OppoManager.onExitGame(mContext,callback);
            	}else{
            		exitResultBean.code = 5000;
            		mContext.finish();
            		callback.onResponse(4, Tools.ToJson(exitResultBean));
            		AppUtil.exitGameProcess(mContext);
            	}
            }else{
            	doTwExit(mContext, exitResultBean,callback);
            }
        }    
    }

	/**
	 * Prefers an ad SDK's quit dialog, found by reflection. Falls back to the plain confirm dialog
	 * when either class is absent or any reflective step throws.
	 */
	private static void doTwExit(final Activity context,final ExitResultBean exitResultBean,final TwOfflineCallback exitCallback) {
		try {
    		// Class.forName throws when a class is absent. Absence is therefore handled by the
    		// catch below, which calls doAndroidExit.
    		Class<?> adSdkManagerClass = Class.forName("com.qualatec.game.ad.AdSdkManager");
    		Class<?> quitGameCallbackClass = Class.forName("com.qualatec.game.ad.listener.TwQuitGameCallback");
    		if (adSdkManagerClass != null) {
        		// getInstance takes a Context and is static, hence the null receiver passed to
        		// invoke.
        		Method getInstance = adSdkManagerClass.getMethod("getInstance", Context.class);
        		final Object adSdkManager = getInstance.invoke(null,context);
        		// A dynamic proxy implements the ad SDK's callback interface, so this class
        		// compiles without that SDK on the classpath.
        		Object listener =  Proxy.newProxyInstance( 
        				quitGameCallbackClass.getClassLoader(), 
                    new Class[] { quitGameCallbackClass }, 
                    new InvocationHandler() { 
                       public Object invoke(Object proxy, Method method, Object[] args) 
                                throws Throwable { 
                            String methodName = method.getName(); 
                            Class[] paramTypes = method.getParameterTypes(); 
                            // Interface methods other than the two handled below do nothing and
                            // return -1 boxed as an Integer.
                            Integer result = -1;

                            // A no-argument quitGame finishes the activity before reporting 5000.
                            // A no-argument returnGame reports 5001 and leaves the activity open.
                            if ("quitGame".equals(methodName) && paramTypes.length == 0) { 
                            	context.finish();
                            	exitResultBean.code = 5000;
                        		exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
                               result = 1; 
                           }else if ("returnGame".equals(methodName) && paramTypes.length == 0){
                           	 exitResultBean.code = 5001;
                       		exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
                       		result = 1;
                           }
                           return result; 
                       } 
                    } 
                ); 
          		
               // The quit call takes the activity and the proxy, so the proxy methods above run
               // whenever the ad SDK's dialog resolves.
               Method quitGame = adSdkManagerClass.getMethod("quitGame", Activity.class, quitGameCallbackClass);
               quitGame.invoke(adSdkManager, context ,listener);
               Log.e("MobilePayer", "load qualatec ad exit");
    		}else{
    			doAndroidExit(context, exitResultBean, exitCallback);
    		}
    } catch (Exception e) {
    	e.printStackTrace();
    	doAndroidExit(context, exitResultBean, exitCallback);
    }
		
	}

	/**
	 * Fallback exit prompt. Confirm dismisses the dialog, finishes the activity and reports 5000.
	 * Cancel dismisses it and reports 5001. Either button reuses the caller's bean and callback.
	 */
	private static void doAndroidExit(final Activity context,
			final ExitResultBean exitResultBean,
			final TwOfflineCallback exitCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						context.finish();
						exitResultBean.code = 5000;
						exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
					}

				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						exitResultBean.code = 5001;
						exitCallback.onResponse(4, Tools.ToJson(exitResultBean));
					}
				});
		builder.create().show();
	}

    /**
     * 退出游戏需要调用此方法销毁悬浮窗
     * @param mContext
     */
    public static void stopSuspenstionService(Activity mContext){
        //百度退出
        if(InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())){
        	// Reached only for channels in the BD list. The payer class is loaded by reflection,
        	// so a build without it just prints the stack trace.
        	try {
				Class<?> baiduPayer = Class.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
				Method stopSuspenstionService = baiduPayer.getMethod("stopSuspenstionService", Activity.class);
				// The target method is static, so Method.invoke ignores the Class object passed as
				// its receiver.
				stopSuspenstionService.invoke(baiduPayer,mContext);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * 请求支付结果
     * @param activity
     * @param orderId
     * @param callback
     */
    public static void queryPayResult(final Activity activity,  String orderId ,
            final IPayResultCallback callback) {
    }


	/**
	 * 判断移动音乐是否可用
	 * @return 
	 */
	public static boolean isCmccMusicEnabled() {
		return CMPayer.isCmccMusicEnabled();
	}

	/**
	 * 移动音乐的更多游戏对应方法
	 * @param context
	 */
	public static void cmccViewMoreGames(Context context) {
		CMPayer.cmccViewMoreGames(context);
	}

	/**
	 * 移动和电信渠道的更多游戏入口
	 * @param context
	 */
	public static void viewMoreGames(Context context) {
		// Only the CMCC channel and the CTCC list have a more-games entry; any other channel does
		// nothing.
		if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCMCC())) {
			CMPayer.cmccViewMoreGames(context);
		} else if (InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())) {
			CTPayer.ctccViewMoreGames(context);
		}
	}

	/**
	 * 以Json的形式获取商品信息
	 */
	public static String loadCatalog() {
		 // Returns null before init ends or on any JSON error. Otherwise it returns a JSON array
		 // of {goodsId, goodsName, price} objects in config order; an empty goods list gives "[]".
		 if (!PaySettings.getInstance().isEndInit()) {
	            return null;
	        }
		 JSONArray goodsArray = new JSONArray();
		 List<Goods> goodsList = PaySettings.getInstance().getTwPayConfig().getGoodses();
		 try {
			for (int i = 0; i < goodsList.size(); i++) {
				JSONObject goods = new JSONObject();
				goods.put("goodsId", goodsList.get(i).getGoodsId());
				goods.put("goodsName", goodsList.get(i).getGoodsName());
				goods.put("price", goodsList.get(i).getPrice());
				goodsArray.put(goods);
			}
		} catch (JSONException e) {
			System.out.println(e.toString());
			return null;
		}
		 return goodsArray.toString();
	}

	/**
	 * 根据商品ID获取商品信息
	 * @param goodsId
	 * @return
	 */
	public static String getGoodsFromGoodsId(String goodsId) {
		 // An id that PayHelper.getGood does not know, or unfinished init, gives null. Otherwise
		 // the result is a single JSON object with the same three fields as loadCatalog.
		 if (!PaySettings.getInstance().isEndInit() || PayHelper.getGood(goodsId) == null) {
	            return null;
	     }
		 JSONObject goods = new JSONObject();
		 try {
			goods.put("goodsId", PayHelper.getGood(goodsId).getGoodsId());
			goods.put("goodsName", PayHelper.getGood(goodsId).getGoodsName());
			goods.put("price", PayHelper.getGood(goodsId).getPrice());
		} catch (JSONException e) {
			return null;
		}
		 return goods.toString();
	}
	public static String getOperatorCode(Activity activity) {
		   // Maps the device operator code onto one of three carrier names by comparing with the
		   // ICCID.OPERATOR codes. A null or unrecognised code gives null.
		   String operatorCode = DeviceUtil.getOperatorCode(activity);
	       if (operatorCode != null) {
		            if (ICCID.OPERATOR.CHINAMOBILE.getCode().equals(operatorCode)) {
		                return "CHINAMOBILE";
		            } else if (ICCID.OPERATOR.CHINAUNICOM.getCode().equals(operatorCode)) {
		            	return "CHINAUNICOM";
		            } else if (ICCID.OPERATOR.CHINATELECOM.getCode().equals(operatorCode)) {
		            	return "CHINATELECOM";
		            } 
		      } 
	       	return null;
	}
	
	/**
	 * 需要在主activity或者任意一个activity的onResume()中调用本方法。
	 * @param mContext
	 */
	public static void onResume(Activity mContext) {
	    System.out.println("onResume");
  		// Skipped when no channel id is set or the channel is the TX one. Otherwise the first
  		// matching channel in this order gets its resume hook: MM, CUCC, the BD list, the CTCC
  		// list, UC when enabled, YYB, then getChannelChangBa.
  		if (InitPayService.getInstance().getChannelsId() != null && !InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())) {
		    if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelMM())) {
				try {
				    // The MobileAgent class is loaded by reflection. If it is absent the hook is
				    // skipped, and only the stack trace is printed.
				    Class<?> mobileAgent = Class.forName("com.chinaMobile.MobileAgent");
				    if (mobileAgent != null) {
				        Method onResume = mobileAgent.getMethod("onResume", Context.class);
				        onResume.invoke(mobileAgent, mContext);
				        Log.e("MobilePayer", "calling MM onResume");
				    }
				} catch (Exception e) {
				    e.printStackTrace();
				}
		    }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCUCC())) {
		    	CUPayer.onResume(mContext);
		    }else if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {
		    	//百度			
		    	try {
					// The BD manager is loaded by name rather than called directly. Each
					// reflective failure is caught and printed, so a missing class never stops the
					// game's onResume.
					Class<?> baiduManager = Class.forName("com.qualatec.securitypay.bdpx.BaiduManager");
					Method onResume = baiduManager.getMethod("onResume", Context.class);
					onResume.invoke(baiduManager,mContext);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
		    }else if (InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())) {
		    	CTPayer.onResume(mContext);
		    }else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
            	UcManager.onResume(mContext);
  		    }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
		    	 YSDKManager.onResume(mContext);
  		    }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelChangBa())) {
  		    	 // Any exception from this channel's resume hook is swallowed without logging.
  		    	 try{
 	    	         ChangBaManager.onResume(mContext);
	                }catch(Exception e){
	                }
		    }
		}
    }
   /** 
    * 需要在主activity或者任意一个activity的onPause()中调用本方法 
    * @param mContext
    */
    public static void onPause(Activity mContext) {
    	 System.out.println("onPause");
    	 // Uses the same TX and null exclusion, the same channel order and the same reflective
    	 // calls as onResume, but with the pause hooks.
    	 if (InitPayService.getInstance().getChannelsId() != null && !InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())){
    		if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelMM())) {
    		    try {
    		         Class<?> mobileAgent = Class.forName("com.chinaMobile.MobileAgent");
    		         if (mobileAgent != null) {
    		             Method onPause = mobileAgent.getMethod("onPause", Context.class);
    		             onPause.invoke(mobileAgent, mContext);
     		        	 Log.e("MobilePayer", "calling MM opPause");
    		         }
    		   } catch (Exception e) {
    		         e.printStackTrace();
    		   }
    		}else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelCUCC())) {
    		   	 CUPayer.onPause(mContext);
    		} else if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {
		    	//百度
    	    	   try {
    	    		  Class<?> baiduManager = Class.forName("com.qualatec.securitypay.bdpx.BaiduManager");
    			      Method onPause = baiduManager.getMethod("onPause", Context.class);
    			      onPause.invoke(baiduManager,mContext);
    			   } catch (ClassNotFoundException e) {
    				  e.printStackTrace();
    			   } catch (NoSuchMethodException e) {
    				   e.printStackTrace();
    			   } catch (IllegalArgumentException e) {
    				   e.printStackTrace();
    			   } catch (IllegalAccessException e) {
    			   		e.printStackTrace();
    			   } catch (InvocationTargetException e) {
    				  e.printStackTrace();
    			   }
    		}else if (InitPayService.getInstance().twOfflineSetting.getChannelCTCC().contains(InitPayService.getInstance().getChannelsId())) {
		    	 CTPayer.onPause(mContext);
		    }else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
		    	UcManager.onPause(mContext);
		    }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
			    YSDKManager.onPause(mContext);
		    }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelChangBa())) {
  		    	 try{
 	    	         ChangBaManager.onPause(mContext);
	                }catch(Exception e){
	                }
  		    }
		}

    } 
    
    public static void onStop(Activity mContext) {
   	 // Only UC, when its SDK is enabled, and YYB have a stop hook; every other channel does
   	 // nothing.
   	 if (InitPayService.getInstance().getChannelsId() != null && !InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())){
		if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
	    	UcManager.onStop(mContext);
	    }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
		    YSDKManager.onStop(mContext);
	     }
 	  }
    } 
    
    public static void onDestroy(Activity mContext) {
    	// Channel-specific teardown runs first: BD stops its floating service by reflection, and
    	// 360, UC and YYB call their destroy hooks. The social module is torn down afterwards on
    	// every channel.
    	if (InitPayService.getInstance().twOfflineSetting.getChannelBD().contains(InitPayService.getInstance().getChannelsId())) {
	    	//百度
	    	try {					
	    		Class<?> baiduPayer = Class.forName("com.qualatec.securitypay.bdpx.BaiduPayer");
				Method stopSuspenstionService = baiduPayer.getMethod("stopSuspenstionService", Activity.class);
				stopSuspenstionService.invoke(baiduPayer,mContext);
	    	} catch (Exception e) {
			  e.printStackTrace();
            }	
        }else if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())){
        	TwOnlineSDK.onDestroy(mContext);
        }else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
	    	UcManager.onDestroy(mContext);
	    }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
		    YSDKManager.onDestroy(mContext);
	    }
    	
    	 //social通行证注销
    	try {					
    		// The social module is optional. Its static destroy is called by reflection, and any
    		// failure, its absence included, is only printed.
    		Class<?> social = Class.forName("com.qualatec.social.Social");
			Method destroy = social.getMethod("destroy", Activity.class);
			destroy.invoke(social,mContext);
    	} catch (Exception e) {
		  e.printStackTrace();
        }
    	
    }
    
	 public static void onRestart(Activity mContext) {
       // Only UC, when its SDK is enabled, and YYB have a restart hook, and neither is called for
       // the TX channel or when no channel id is set.
       if (InitPayService.getInstance().getChannelsId() != null && !InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())) {
		   if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
		    	UcManager.onRestart(mContext);
		     }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
			    YSDKManager.onRestart(mContext);
		     }
		}
	 }
   
    
	 public static void onStart(Activity mContext) {
	       // Only the UC channel, and only when its SDK is enabled, has a start hook. The null
	       // check comes before equals.
	       if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId() != null &&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
			    	UcManager.onStart(mContext);
	      }
	     }
    public static void onNewIntent(Intent intent) {
        // TX returns early. UC is given the main activity stored at init rather than the new
        // intent. YYB gets the intent itself.
        if(InitPayService.getInstance().getChannelsId()!=null&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelTX())) {
            //腾讯不调用
            return;
        }else if (InitPayService.getInstance().twOfflineSetting.isUcSDKUsed()&&InitPayService.getInstance().getChannelsId() != null&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())) {
          UcManager.onNewIntent(ActivityTools.getMainActivity());
     	}else if(InitPayService.getInstance().getChannelsId()!=null&&InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())){
    		YSDKManager.onNewIntent(intent);
    	}
    }

 	public static void doThirdPartLogin(Activity mContext ,
 			TwOfflineCallback callback) {
 		// Picks the login flow by channel. 360 (matched ignoring case) and XM hand off to their
 		// managers. AZ reports through the inline callback below. YYB stores the callback for its
 		// asynchronous result. A null id or any other channel does nothing and never calls back.
 		if(InitPayService.getInstance().getChannelsId()!=null ){
			if (InitPayService.getInstance().getChannelsId().equalsIgnoreCase(InitPayService.getInstance().twOfflineSetting.getChannel360())) {
        		OnlineManager.doOnlineSdkLogin(mContext,callback);
            }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelXM())) {
                MiManager.doMiLogin(mContext, callback);
            }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelAZ())) {
        		AnZhiManager.getInstance(mContext).loginAnZhi(new AnZhiSdkCallBack(){
        			
     				@Override
     				public void loginSuccessAZ(String userId) {
     					super.loginSuccessAZ(userId);
     					// AZ success sends 3000 with the user id and marks the user as logged in.
     					// Failure sends 3004 and clears the login flag, but leaves any userId from
     					// an earlier success in the shared bean.
     					loginResultBean.code = 3000;
     					loginResultBean.userId = userId;
     					callback.onResponse(2,Tools.ToJson(loginResultBean)); 
     					PaySettings.getInstance().setLogin(true);
     				}
     	 		
     				@Override
     				public void loginErrorAZ(int code, String errorMsg) {
     					super.loginErrorAZ(code, errorMsg);
     					loginResultBean.code = 3004;
     					callback.onResponse(2,Tools.ToJson(loginResultBean));
     					PaySettings.getInstance().setLogin(false);
     				}
       		});
             }else if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
       	        // Stored before the login starts, so the asynchronous login result can find the
       	        // callback in CallBackTools.
       	        CallBackTools.setLoginCallback(callback);
       	        YSDKManager.loginQQYSDK();
             }
		}
	}

 	/**
 	 * 第三方账号是否已登录
 	 * @return
 	 */
	public static boolean  isThirdPartAccoutLogined(){
		
		return PaySettings.getInstance().isThirdPartLogined();
	}
	
	public static void doLogin(Activity context ,final TwOfflineCallback callback ){
		
		System.out.println("doLogin");
		// Without init, a local bean replies with 3001 and a toast is shown. The shared field is
		// left untouched on this path.
		if (!PaySettings.getInstance().isInit()) {
			LoginResultBean loginResultBean = new LoginResultBean();
			loginResultBean.code = 3001;
    		callback.onResponse(2,Tools.ToJson(loginResultBean));
    		Toast.makeText(context, "You haven't inited, pls do init first!", Toast.LENGTH_SHORT).show();
    		System.out.println("You haven't inited, pls do init first!");
    		return;
		}
		// When the assets setting hides the enter-game button, the user counts as logged in at
		// once and 3006 is reported without a dialog. That setting is re-read from assets on every
		// call.
		if(!Tools.getSettingFromAssets(context).isEnterGameShow()){
			System.out.println("不显示登录按钮");
			PaySettings.getInstance().setLogin(true);
			loginResultBean.code = 3006;
    		callback.onResponse(2,Tools.ToJson(loginResultBean));
    		return;
		}
		System.out.println("显示登录按钮");
		// Otherwise the login dialog is built with the channel id and the callback. The dialog and
		// the callback are both stored in CallBackTools before show(), so they can be fetched from
		// there later.
		TwLoginDialog twLoginDialog = new TwLoginDialog(context, Resource.getStyle(context, "TwDialogStyle"),InitPayService.getInstance().getChannelsId(), callback);
		CallBackTools.setTwLoginDialog(twLoginDialog);
		CallBackTools.setLoginCallback(callback);
		twLoginDialog.show();
	}
	
	/**
	 * 不显示登录面板，按指定方式登录
	 * @param context
	 * @param callback 登陆回调
	 * @param loginType 登陆方式
	 */
	public static void doLoginWithoutUI(Activity context ,final TwOfflineCallback callback,int loginType ){
		// This local bean shadows the static field, so logins made here never change the shared
		// bean.
		LoginResultBean loginResultBean = new LoginResultBean();
		if (!PaySettings.getInstance().isInit()) {
			loginResultBean.code = 3001;
    		callback.onResponse(2,Tools.ToJson(loginResultBean));
    		return;
		}
		
		// loginType uses the codes listed by getLoginType: 100 for the third-party login and 101
		// for guest. Any other value returns without calling back.
		switch (loginType) {
		
		case 100:
			//360登录
			if (!DeviceUtil.haveInternet(context)) {
    			loginResultBean.code = 3001;
        		callback.onResponse(2,Tools.ToJson(loginResultBean));
        		Toast.makeText(context, Resource.getString(context, "tw_err_network"), Toast.LENGTH_SHORT).show();
        	}else{
        		doThirdPartLogin(context,callback);
        		PaySettings.getInstance().setLogin(true);
        	}
			break;
        case 101:
      	  	//游客登陆。
			UserBean userBean = Tools.getLoginUserBean(context ,true);
			if (userBean != null && userBean.userId != null &&
					!userBean.userId.trim().equals("") && userBean.token != null && !userBean.token.trim().equals("")) {
				doCheckSession(userBean.userId, userBean.token);
			}
			loginResultBean.code = 3006;
    		callback.onResponse(2,Tools.ToJson(loginResultBean));
    		PaySettings.getInstance().setLogin(true);
			break;
		default:
			break;
		}
		
	}

	public static String getDeclareMsg() {
		// Wraps the configured declare message in a one-element JSON array of {type "1", msg}. A
		// JSON error before the insert leaves the array empty, giving "[]".
		JSONArray msgList = new JSONArray();
	    JSONObject msg = new JSONObject();
			try {
				msg.put("type", "1");
			   msg.put("msg", InitPayService.getInstance().twOfflineSetting.getDeclareMsg());
			    msgList.put(0,msg);
			} catch (JSONException e) {
			e.printStackTrace();
		}
			   System.out.println(msgList.toString());
		       return msgList.toString();
	}

	//根据商品ID获取商品信息
	public static Goods getGoodById(String goodsId){
		Goods newGood = null;	
		// A null id returns null without asking PayHelper.
		if(goodsId != null){
			newGood = PayHelper.getGood(goodsId);
		}
		return newGood;
	}
	
	 public static void onActivityResult(int requestCode, int resultCode,
				Intent data) {
		 System.out.println("onActivityResult");
		 // Only the YYB channel needs activity results.
		 if (InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())) {
			 YSDKManager.onActivityResult(requestCode, resultCode, data);
		 }
	}

	public static void onCreate(Activity activity){
		// Only prints a log line; none of the channels needs create handling here.
		System.out.println("onActivityResult");
	}
	
	/**
	 * 加密后上传保存键值数据
	 * @param key
	 * @param value
	 */
	public static void set(String key, String value, TwStorageSetCallBack callback) {
		// A null or blank key or value fails synchronously with 1002, and no request is made.
		if(key == null || value == null || key.trim().equals("") || value.trim().equals("")){			
			callback.onError("key or value can not be null value", 1002);
		}else{
			CacheModel model = new CacheModel();
			// The stored key is a generated UUID prefix followed by the caller's key. get builds
			// its lookup key the same way, so the two agree only when genarateUUID returns the
			// same string on each call.
			String uuid = Tools.genarateUUID();
			model.setKey(uuid + key);
			model.setData(value);
			Gson gson = new Gson();
			String json = gson.toJson(model);
			try {
				// The model is serialised with Gson and then 3DES-encrypted with a fixed key
				// string. get and the conflict branch below decrypt with that same string, so all
				// three have to change together.
				String data = DesUtil.encrypt3des(json, "1234567890aba45678901234");
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("data", data);
				HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new TwCallback() {
					@Override
					public void responseData(String returnObject) {
						// A null reply or any parse or decrypt error gives 1005 with the key as
						// the message. Code 0000 with empty content is a success. 0000 with
						// content means the server already held a value: it is decrypted and
						// passed to onConflict along with the new value. Any other code gives 1005
						// with the server content as the message.
						if(returnObject != null){
							try {
								Gson gson1 = new Gson();
								ReturnModel returnModel = gson1.fromJson(returnObject, ReturnModel.class);
								if(returnModel.getCode().equals("0000")){
									if(returnModel.getContent() == null || returnModel.getContent().trim().equals("")){
										callback.onSuccess(key);
									}else{
										//服务端已有数据，返回冲突内容
										String decryptedString = DesUtil.decrypt3des(returnModel.getContent(), "1234567890aba45678901234");
										System.out.println("decryptedString is " + decryptedString);
										callback.onConflict(key,value,decryptedString);
									}
								}else{
									callback.onError(returnModel.getContent() , 1005);
								}
							} catch (Exception e) {
								callback.onError(key, 1005);
							}
						}else{
							callback.onError(key, 1005);
						}
					}
				} , param);
				// Build.VERSION.SDK is the API level as a string. Below Honeycomb (11) plain
				// execute is used because executeOnExecutor appeared in 11. From 11 on, the thread
				// pool keeps this request from queuing behind other AsyncTasks, which execute runs
				// one at a time.
				int sysVersion = Integer.parseInt(Build.VERSION.SDK);
				if (sysVersion < Build.VERSION_CODES.HONEYCOMB) {
					httpAsyncTask.execute(PayConstant.TwCache_Set_flag);
				} else {
					httpAsyncTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.TwCache_Set_flag);
				}		
					
			} catch (Exception e) {
				// Failures before the request is sent, such as encryption throwing, map to 1005.
				callback.onError(key, 1005);
			}
		}
	}
	
	/**
	 * 从服务端获取保存的键值数据
	 * @param key
	 */
	public static void get(final String key , final TwStorageGetCallBack callback){
		// A null or blank key fails synchronously with 1002.
		if(key == null  || key.trim().equals("") ){
			callback.onError("key can not be null value", 1002);
		}else{
			try {
				HashMap<String, String> param = new HashMap<String, String>();
				// The prefix is built as in set, so a value is found only under the same
				// UUID-plus-key string.
				param.put("key", Tools.genarateUUID() + key);
				HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new TwCallback() {
					@Override
					public void responseData(String returnObject) {
						// A null reply or a parse or decrypt error gives 1005. Code 0000 with
						// empty content means no stored value and is reported as 1001, the same
						// code as a server error. Stored content is decrypted and handed to
						// onSuccess with the original key.
						if(returnObject != null){
							try {
								Gson gson = new Gson();
								ReturnModel returnModel = gson.fromJson(returnObject, ReturnModel.class);
								if(returnModel.getCode().equals("0000")){
									if(returnModel.getContent() == null || returnModel.getContent().trim().equals("")){
										callback.onError(returnModel.getContent(), 1001);
									}else{
										String decryptedString = DesUtil.decrypt3des(returnModel.getContent(), "1234567890aba45678901234");
										System.out.println("decryptedString is " + decryptedString);
										callback.onSuccess(key, decryptedString);
										
									}
								}else{
									callback.onError(returnModel.getContent(), 1001);
								}							
							} catch (Exception e) {
								callback.onError(key, 1005);
							}						
						}else{
							callback.onError(key, 1005);
						}
					}					
				} , param);
				int sysVersion = Integer.parseInt(Build.VERSION.SDK);
				if (sysVersion < Build.VERSION_CODES.HONEYCOMB) {
					httpAsyncTask.execute(PayConstant.TwCache_Get_flag);
				} else {
					httpAsyncTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.TwCache_Get_flag);
				}		
			} catch (Exception e) {
				callback.onError(key, 1005);
			}
		}
	}
	
	public static void doCheckSession(String userId, String token){
		try {
			HashMap<String, String> param = new HashMap<String, String>();
			// The four values are joined with no separators before hashing. For example appId "A",
			// userId "U", token "T" and verifyCode "V" sign the string "AUTV".
			String appId = PaySettings.getInstance().getTwPayConfig().getApplicationId();
			String verifyCode = InitPayService.getInstance().twOfflineSetting.getVerifyCode();
			param.put("appId", appId);	
			param.put("userId", userId);
			param.put("sessionCheckId", token);
			// 签名值的计算：MD5(appId + userId + sessionCheckId + verifyCode)
			param.put("verifyCode", MD5.getMD5(appId + userId + token + verifyCode));
			HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String returnObject) {
					// The reply is only printed. Nothing is reported to a caller, and any setup
					// error is just printed, so a failed check does not affect the guest login
					// that triggered it.
					if(returnObject != null){
						//仅打印返回结果
						System.out.println(returnObject);				
					}				
				}
			} , param);
			int sysVersion = Integer.parseInt(Build.VERSION.SDK);
			if (sysVersion < Build.VERSION_CODES.HONEYCOMB) {
				httpAsyncTask.execute(PayConstant.CheckLogin_flag);
			} else {
				httpAsyncTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.CheckLogin_flag);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	public static List<LoginTypeBean> getLoginType(){
		// Guest login (101) is always listed first. 360 login (100) is added only on the
		// getChannel360 channel. These are the codes doLoginWithoutUI accepts.
		List<LoginTypeBean> typeList = new ArrayList<LoginTypeBean>();
		 LoginTypeBean loginTypeBeanGuest = new LoginTypeBean();
		 loginTypeBeanGuest.setLoginType(101);
		 loginTypeBeanGuest.setLoginTypeName("游客登录");
		 typeList.add(loginTypeBeanGuest);
		if(InitPayService.getInstance().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannel360())){
			 LoginTypeBean loginTypeBean360 = new LoginTypeBean();
			 loginTypeBean360.setLoginType(100);
			 loginTypeBean360.setLoginTypeName("360登录");
			 typeList.add(loginTypeBean360);
		}
		return typeList;
	}
	
	/**
	 * redeem code
	 * @param code
	 * @param callback
	 */
	public static void redeemCode(final String code , final TwRedeemCallback callback){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("appId", getAppId());
		// The user id is element 0 of the device-info array that init stored in PaySettings.
		param.put("userId", PaySettings.getInstance().getDeviceInfo()[0]);
		param.put("activityCode", code);
		System.out.println("begin to do redeem");
		int sysVersion = Integer.parseInt(Build.VERSION.SDK);
		System.out.println("redeem sysVersion  is " +sysVersion);
		try {
			HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String returnObject) {
					// Result codes 0051 to 0055 map to 10000 plus their number, so "0053" becomes
					// 10053 NotYetValid. "0000" passes the whole reply to onSuccess, and other
					// codes give 10061. A null reply or a parse failure, including a non-string
					// resultCode failing the cast, gives 10060.
					if (returnObject != null) {
						try {
							System.out.println("redeem returns " + returnObject);
							JSONObject returnModel = new JSONObject(returnObject);
							String returnCode = (String)returnModel.get("resultCode");
							System.out.println("redeem returnCode is " + returnCode);
							if (returnCode.equals("0000")) {
								callback.onSuccess(code, returnModel.toString());
							} else if (returnCode.equals("0051")) {
								callback.onError(10051, "CodeNotFound");
							} else if(returnCode.equals("0052")){
								callback.onError(10052, "MaxRedeemsExceeded");
							} else if(returnCode.equals("0053")){
								callback.onError(10053, "NotYetValid");
							} else if(returnCode.equals("0054")){
								callback.onError(10054, "MaxAccountsExceeded");
							} else if(returnCode.equals("0055")){
								callback.onError(10055, "CodeExpired");
							} else{						
								callback.onError(10061, "Unknown");	
							}
						} catch (Exception e) {
							callback.onError(10060, "ERROR_NETWORK_FAILURE");
						}
					} else {
						System.out.println("redeem returnObject is null");
						callback.onError(10060, "ERROR_NETWORK_FAILURE");
					}			
				}
			}, param); 
			System.out.println("redeem httpAsyncTask " + httpAsyncTask.getStatus().toString());
		    if (sysVersion < Build.VERSION_CODES.HONEYCOMB) {
				httpAsyncTask.execute(PayConstant.REDEEM_FLAG);
			} else {
				httpAsyncTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.REDEEM_FLAG);
			}
		} catch (Exception e) {
			// Failures while building or starting the task are reported as 10061 Unknown.
			System.out.println("redeem e " + e.getMessage());
			callback.onError(10061, "Unknown");	
		}
	}

	
	/**
	 * 计费类型
	 */ 
	public enum PayMethodType {
		/**
		 * 支付宝支付
		 */
		ALIPAY, 
		/**
		 * 话费支付
		 */
		PHONEPAY, 
		/**
		 * 电信
		 */
		CTCC, 
		/**
		 * 联通沃商店
		 */
		CUCC, 
		/**
		 * 移动
		 */
		CMCC, 
		/**
		 * 移动MM
		 */
		MM, 
		/**
		 * 移动漫画
		 */
		CMCARTOON, 
		/**
		 * 联通宽带
		 */
		CUBROADBAND, 
		/**
		 * 小米移动游戏
		 */
		MIGAME, 
		/**
		 *  天翼空间
		 */
		CTESTORE, 
		/**
		 *  沃阅读
		 */
		CUREADING,

		QIHU,
		YYB,
		WEIXIN,
		ANZHI,
		BAIDU,
		OPPO,
		ZHUOYI,
		AIBEI,
		LESHI,
		TW,
		WDJ,
		GAME4399,
		QQ,
		YYBWX,
		MUMAYI,
		JINLIWX,JINLIALIPAY,
		SANXING,
		//vivo
		VIVO,
		//拍游玩
		PYW,
		//小米微信
		XMWX,
		//华为支付
		HUAWEI,
		//酷派
		COOLPAD,
		//魅族
		MZ,
		CB
		

		;
		/**
		 * Only ALIPAY and PHONEPAY have localised labels. Every other constant, or a label that
		 * Resource.getString returns as null, falls back to name(), so CMCC gives "CMCC".
		 */
		public String toString(Context ctx) {
			String ret = null;
			switch(this) {
			case ALIPAY:
				ret = Resource.getString(ctx, "tw_paymethodtype_alipay");
				break;
			case PHONEPAY:
				ret = Resource.getString(ctx, "tw_paymethodtype_phonepay");
				break;
			default:
				break;
			}
			if (null == ret) {
				ret = name();
			}
			return ret;
		}
	}

	/**
	 * 支付方式的枚举类型
	 */ 
	public enum PayMethod {
		/**
		 * Each constant carries a numeric string code, which toString returns and getEnum maps
		 * back to the constant.
		 */
		ALIPAY("100000"),
		MMPAY("100001"),
		CMPAY("100002"),
		CUPAY("100003"),
		CTPAY("100004"),
		CMCARTOONPAY("100005"),
		CUPHONEPAY("100006"),
		MIGAME("100008"),
		CTESTORE("100009"),
		CUREADING("100010"),
		QIHU("100013"),
		YYB("100012"),
		WEIXIN("100014"),
		ANZHI("100015"),
		BAIDU("100016"),
		OPPO("100017"),
		ZHUOYI("112"),
		AIBEI("100019"),
		LESHI("100018"),
		TW("100021"),
		WDJ("100020"),
		GAME4399("100022"),
		QQ("100023"),
		YYBWX("100024"),
		MUMAYI("100025"),
		JINLIWX("100026"),
		JINLIALIPAY("100027"),
		SANXING("100028"),
		VIVO("100029"),
		PYW("100030"),
		XMWX("100038"),
		HUAWEI("100034"),
		COOLPAD("100031"),
		MZ("100035"),
		CB("100037");
		
			private PayMethod(String text) {
			this.text = text;
		}

		private final String text;

		@Override
		public String toString() {
			return text;
		}

		/**
		 * Linear scan over values() comparing the codes. A null or unmatched value gives null; for
		 * example "100014" returns WEIXIN.
		 */
		public static PayMethod getEnum(String value) {
			if (value != null) {
				for (PayMethod item : PayMethod.values()) {
					if (item.toString().equals(value)) {
						return item;
					}
				}
			} else {
				return null;
			}

			return null;
		}
	}

}
