/*
 * Shows a full-width login dialog anchored at the bottom of the screen. Which buttons it shows
 * depends on the channel id and on the online-login setting read from assets, and it reports the
 * user's choice to the supplied offline callback as a JSON login result under type 2. The login
 * button needs a network connection and either starts QQ login for the YYB channel or hands off to
 * third-party login. The guest and enter-game buttons close the dialog and report code 3006,
 * except that enter-game starts WeChat login on the YYB channel. doOneKeyRegister posts a
 * DES-encrypted, MD5-signed registration with a random six-digit password, and oneKeyTwCallback
 * saves the returned user together with that password's hash.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.vo.RegisterInfo;
import com.qualatec.sdk.vo.ReturnObject;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PayConstant;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.securitypay.yyb.YSDKManager;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.bean.UserBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TwLoginDialog extends Dialog {
	
	private Context context;
	
	private String channelId;
	
	private Button twLoginBtn;
	
	private Button twGuestBtn;
	
	private Button twEnterGameBtn;
	
	private TwOfflineCallback callback;
	
	/**
	 * Plain six-digit password from the last doOneKeyRegister call; oneKeyTwCallback hashes it, so
	 * registration must run before its response is handled.
	 */
	private String pwd;
	
	/**
	 * Shared by all three button handlers; its code is overwritten before each report, and only
	 * the login path sets userId, to an empty string.
	 */
	private LoginResultBean loginResultBean;

	/**
	 * Handles the one-key registration response and acts only on result code 0000. It DES-decrypts
	 * the content into JSON holding userId, userNick and token, then saves the user with the MD5
	 * of pwd. A missing key or a decrypt failure is caught and printed, so nothing is stored.
	 */
	private TwCallback oneKeyTwCallback = new TwCallback() {

		@Override
		public void responseData(String returnObject) {
			if(returnObject != null){
				System.out.println(returnObject);
				ReturnObject newObj =(ReturnObject) new ReturnObject().decode(returnObject);
                System.out.println(newObj.resultCode);
				
                if(newObj.resultCode.equals("0000")){
                	try {
						JSONObject j = new JSONObject(Des.decrypt(newObj.getContent()));
						// A local bean, separate from the field, used only to build the stored
						// UserBean; the dialog's callback is not notified here.
						LoginResultBean loginResultBean = new LoginResultBean();
						loginResultBean.code = 3000;
						loginResultBean.userId = j.getString("userId");
						loginResultBean.nickName =  j.getString("userNick");
						loginResultBean.token=j.getString("token");
						Tools.setLoginUserBean(context, new UserBean(loginResultBean.userId,loginResultBean.token,MD5.getMD5(pwd),loginResultBean.nickName,""),false);
						
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
			}
		}
	};
	
	
	
	
	public TwLoginDialog(Context context) {
		super(context);
		this.context=context;
	}
	public TwLoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
    }
	/**
	 * Use this constructor for a dialog that is shown: it sets channelId, callback and
	 * loginResultBean, which init() and the click handlers read, and context, which must be an
	 * Activity because init() casts it.
	 */
	public TwLoginDialog(Context context,int theme,String channelId,TwOfflineCallback callback) {
		super(context,theme);
		this.context=context;
		this.channelId=channelId;
		this.callback=callback;
		loginResultBean=new LoginResultBean();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init() looks up the buttons by id in whichever layout was set, so it must run after
		// setContentView.
		if(MobileUtil.isLandScape(context)){
			setContentView(Resource.getLayout(context, "tw_offline_login_l"));
		}else{
			setContentView(Resource.getLayout(context, "tw_offline_login_p"));
		}
		init();
	}
	public void dismissSelf(){
		// Cancels only while the dialog is showing, so calling this on a hidden dialog does
		// nothing.
		if (isShowing()) {
			cancel();
		}
	}
	private void init(){
		twLoginBtn=(Button)findViewById(Resource.getId(context, "tw_offline_login"));
		twGuestBtn=(Button)findViewById(Resource.getId(context, "tw_offline_guest"));
		twEnterGameBtn=(Button)findViewById(Resource.getId(context, "tw_offline_enterGame"));
		twLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("twLoginBtn clicked ");
				// The login flag is set before the network check, so it stays set even when the
				// toast reports no network.
				PaySettings.getInstance().setLogin(true);
				if(!DeviceUtil.haveInternet(context)){
					Toast.makeText(context, Resource.getString(context, "tw_err_network"), Toast.LENGTH_SHORT).show();
				}else{
					if(channelId.equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())){
						LogUtils.i("进入QQ登录");
						YSDKManager.loginQQYSDK();
					}else{
						// On channels other than YYB the dialog closes and third-party login
						// starts, then code 3000 with an empty userId is reported through
						// callback.
						TwLoginDialog.this.dismiss();
						MobilePayerImpl.doThirdPartLogin((Activity)context,callback);
						loginResultBean.code = 3000;
						loginResultBean.userId="";
						callback.onResponse(2, Tools.ToJson(loginResultBean));
					}
					
				}
			}
		});
		twGuestBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog closes first. If a stored user with a non-blank userId and token
				// exists, that session is checked. Code 3006 is reported whether or not a stored
				// user was found.
				cancel();
				PaySettings.getInstance().setLogin(true);
				UserBean loginUserBean = Tools.getLoginUserBean(context, true);
				if(loginUserBean!=null&&loginUserBean.userId!=null&&!loginUserBean.userId.trim().equals("")){
					if(loginUserBean.token!=null&&!loginUserBean.token.trim().equals("")){
						MobilePayerImpl.doCheckSession(loginUserBean.userId, loginUserBean.token);
					}
				}
				loginResultBean.code=3006;
				callback.onResponse(2, Tools.ToJson(loginResultBean));
				Toast.makeText(context, "建议您在有网络的时候尽快采用账号登录!", Toast.LENGTH_LONG).show();
				
			}
		});
		
		twEnterGameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On YYB this starts WeChat login and leaves the dialog open; elsewhere it reports
				// code 3006 like the guest button, without a session check.
				if(channelId.equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())){
					LogUtils.i("进入微信登录");
					YSDKManager.loginWXYSDK();
				}else{
					cancel();
					PaySettings.getInstance().setLogin(true);
					loginResultBean.code = 3006;
					callback.onResponse(2, Tools.ToJson(loginResultBean));
					Tools.getUserId(context);
				}
			}
		});
		// With online login on, the 360 channel gets its own login image, YYB gets QQ and WeChat
		// images, and other channels keep the layout defaults. With it off, YYB looks the same and
		// every other channel hides login and guest, leaving only enter-game.
		TwOfflineSettingBean paySetBean = Tools.getSettingFromAssets(context);
		if(paySetBean.isTwOnlineLogin()){
			if(channelId.equals(InitPayService.getInstance().twOfflineSetting.getChannel360())){
				twLoginBtn.setBackgroundResource(Resource.getDrawable(context, "tw_offline_360_login"));
				twGuestBtn.setVisibility(Button.VISIBLE);
			}else if(channelId.equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())){
				System.out.println("显示应用宝的登录按钮");
				twLoginBtn.setBackgroundResource(Resource.getDrawable(context, "tw_offline_qq_login"));
				twEnterGameBtn.setBackgroundResource(Resource.getDrawable(context, "tw_offline_wx_login"));
				twGuestBtn.setVisibility(Button.VISIBLE);
			}
		}else{
			if(channelId.equals(InitPayService.getInstance().twOfflineSetting.getChannelYYB())){
				System.out.println("显示应用宝的登录按钮");
				twLoginBtn.setBackgroundResource(Resource.getDrawable(context, "tw_offline_qq_login"));
				twEnterGameBtn.setBackgroundResource(Resource.getDrawable(context, "tw_offline_wx_login"));
				twGuestBtn.setVisibility(Button.VISIBLE);
			}else{
				twLoginBtn.setVisibility(Button.GONE);
				twGuestBtn.setVisibility(Button.GONE);
			}
		}
		
		// Casting context to Activity requires the dialog to be created from an Activity.
		WindowManager wm = ((Activity) context).getWindowManager();
		Display display = wm.getDefaultDisplay();
	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    //这两个属性的使用 要获得屏幕显示高度
		params.height = display.getHeight();
		params.width = display.getWidth();
		//设置提示窗口全屏
		getWindow().setAttributes(params);
		//提示框显示在最下面
		getWindow().setGravity(Gravity.BOTTOM);
		// With cancel disabled, neither the back key nor a touch outside closes the dialog; only
		// the button handlers or dismissSelf do.
		setCancelable(false);
	}
	
	
	/**
	 * 游客自动注册功能
	 */
	public void doOneKeyRegister(){
		try {
			RegisterInfo userInfo = new RegisterInfo();
			// 六位随机数字密码
			pwd = String.valueOf(1000000 + new SecureRandom().nextInt(1000000));
			// 1000000 plus nextInt(1000000) spans 1000000 to 1999999, and dropping the leading 1
			// leaves exactly six digits, keeping leading zeros; for example 42 gives 1000042, then
			// 000042.
			pwd = pwd.substring(1);
			userInfo.setPassword(MD5.getMD5(pwd));
			userInfo.setRegisterImei(Tools.getMoblieImei(context));
			userInfo.setRegisterIdfa(Tools.genarateUUID());
			String jsonstr = userInfo.toJson();
			// The signature covers the plain JSON plus the app key, not the encrypted form sent
			// under registerInfo.
			String md5temp =MD5.getMD5(jsonstr+TwPaySetting.appKey);
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("head", TwPaySetting.getHead().encode());
			param.put("registerInfo", Des.encrypt(jsonstr));
			param.put("md5", md5temp);
			// The response is handled by oneKeyTwCallback; an exception while building the request
			// is only printed, and no request is sent.
			HttpAsyncTask httpAsyncTask=new HttpAsyncTask(oneKeyTwCallback,param);
			httpAsyncTask.execute(PayConstant.OneKeyRegister_flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
