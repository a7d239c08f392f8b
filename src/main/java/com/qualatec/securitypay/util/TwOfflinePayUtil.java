/*
 * Holds one shared instance that shows a payment dialog listing the available pay methods in a
 * grid and passes the user's choice to a PayHelper. setContext must be called before doPayDialog,
 * which stores the order number, callback and helper in fields. It then fills the dialog's title,
 * prompt, app name and amount, and wires the grid and close button. A grid click starts a payment
 * only when MobilePayerImpl reports none in progress. The close image dismisses the dialog, sends
 * a cancel result with code 2000 to the callback and clears that paying flag.
 */
package com.qualatec.securitypay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualatec.sdk.orm.model.PaywayInfo;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.ArrayList;

public class TwOfflinePayUtil {
	/**
	 * Created on the first getTwPayUtil call and reused after that, so fields set by one
	 * doPayDialog stay until the next call overwrites them.
	 */
	private static TwOfflinePayUtil twPayUtil;
	/**
	 * Set to true by doPayDialog; this class never clears it except through setOpened.
	 */
	private boolean isOpened = false;
	private Context context;
	private String orderNumber;
	private String payCode;
	private Dialog dialog;
	private View dialogView,payView;
	private PaywayInfo paywayInfo;
	private TwOfflineCallback payCallBack;
	private PayHelper payHelper;
	private PayResultBean payResultBean;
	
	/**
	 * Dismisses only when a dialog exists and is showing; any exception from dismiss is printed
	 * and not rethrown.
	 */
	public void dismissDialog(){
		if(dialog!=null&&dialog.isShowing()){
			try{
				dialog.dismiss();
			}catch(Exception e){
				System.out.println("dialog.dismiss:"+e.getMessage());
			}
		}
	}
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	public boolean isOpened() {
		return isOpened;
	}
	public void setOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

	public static TwOfflinePayUtil getTwPayUtil() {
		if(twPayUtil==null){
			twPayUtil = new TwOfflinePayUtil();
		}
		return twPayUtil;
	}
		
	/**
	 * Each call builds a new Dialog with the style resource named "MyDialog" and replaces the
	 * stored dialog field.
	 */
	private Dialog getDialog(Context context) {
		dialog = new Dialog(context, Resource.getStyle(context, "MyDialog"));
		return dialog;
	}
	
	public void doPayDialog(String payCode,String orderNumber,TwOfflineCallback twPayCallBack
			,PayHelper payHelper,ArrayList<GoodsPayInfo> payList){
		boolean isLandScape;
		this.isOpened = true;
		this.payCode = payCode;
		this.orderNumber = orderNumber;
		this.payCallBack = twPayCallBack;
		// These fields must be set before selectShowView and setPayAmount run, because both read
		// payHelper.
		this.payHelper = payHelper;
		// context comes from setContext; every layout, id and string lookup below depends on it.
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = this.getDialog(context);
		
		isLandScape = MobileUtil.isLandScape(context);
		// Passes both the portrait and the landscape layout ids together with the orientation
		// flag, and Tools returns the inflated view.
		dialogView =Tools.setSDKDialogScreen(isLandScape ,inflater
				,Resource.getLayout(context, "tw_offline_dialog_port")
				,Resource.getLayout(context, "tw_offline_dialog"));
		
		// payView must be found before the helper methods below, because each of them looks up its
		// views inside it.
		payView = dialogView.findViewById(Resource.getId(context, "payView"));
		
		selectShowView();
		
		dialog.setContentView(dialogView);
		dialog.show();
		
		// With cancel disabled and the back key consumed below, the dialog closes only through the
		// close image or dismissDialog.
		dialog.setCancelable(false);
		
		setAppName();	
		setPayAmount();

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				// Returning true for BACK consumes the key; every other key returns false and gets
				// the default handling.
				boolean flag = false;
				switch(keyCode)
				{
				case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
					flag = true; 
					break;
				default:
					break;
				}
				return flag;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});
		
		// 将话费支付移到列表最前
		for(int i=0;i<payList.size();i++){
	 		  // Each PHONEPAY entry is copied, removed at i and reinserted at index 0; for example
	 		  // [A, P, B] at i=1 becomes [P, A, B], and entries after i keep their positions, so
	 		  // the loop continues correctly with B at i=2.
	 		  if(payList.get(i).getPayType()==MobilePayerImpl.PayMethodType.PHONEPAY){
	 			 GoodsPayInfo goodsPayInfo = new GoodsPayInfo();
	 			 goodsPayInfo.clone(payList.get(i));
	 			 payList.remove(i);
	 			 payList.add(0, goodsPayInfo);
	 		  }
	 	  }
		
		// The grid adapter and the click handler both receive this reordered list, so grid
		// positions match list indexes.
		setGridView(payList,payCallBack,payHelper);
		
	}
	
	/**
	 * Shows the pay area, hooks up the close image and sets the title. The prompt text comes from
	 * the helper's first pay method type, and the layout's prompt is kept when that list is empty
	 * or the message is missing.
	 */
	private void selectShowView(){
		payView.setVisibility(View.VISIBLE);
		
		dialogView.findViewById(Resource.getId(context, "closeImg")).setOnClickListener(clickListener);
		
		TextView titleTxt = (TextView)payView.findViewById(Resource.getId(context, "titleTxt"));
		TextView payPrompt = (TextView)payView.findViewById(Resource.getId(context, "payPrompt"));	
		
		titleTxt.setText(Resource.getString(context, "payCenter"));
		
		
		if(payHelper.getPayMethodTypeList().length>0){
			MobilePayerImpl.PayMethodType payTypeInfo = payHelper.getPayMethodTypeList()[0];
			Paytype payType = payHelper.getPaytypeByPayMethodType(payTypeInfo);
			System.out.println("payType is "+payType.getName());
			System.out.println("payType getMessage is "+payType.getMessage());
			// The text is set only when a prompt view exists in the layout and the message is
			// present.
			if(payType.getMessage()!=null&&payType.getMessage()!=""&&payPrompt!=null){
				payPrompt.setText(payType.getMessage());
			}
		}
		
		
	}
	
	private void setGridView(final ArrayList<GoodsPayInfo> goodsPayInfoList, final TwOfflineCallback callback, PayHelper payhelper){
		
		// The adapter and the item-click positions use the same goodsPayInfoList.
		MyGridView mGridView = (MyGridView)payView.findViewById(Resource.getId(context, "payGridView"));
		
		 PayTypeAdapter payTypeAdapter = new PayTypeAdapter(context,goodsPayInfoList,payhelper);
		 mGridView.setAdapter(payTypeAdapter);
	 
		 mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		 @Override
		 public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			 // The shared paying flag is set before payHelper.pay, so a second tap during a
			 // payment is ignored until something clears the flag.
			 if(MobilePayerImpl.isPaying()){
				 System.out.println("MobilePayerImpl.isPaying true");
				 return;
			 }else{
				 MobilePayerImpl.setPaying(true);
				 System.out.println("MobilePayerImpl.isPaying false");
				 // position indexes the same list the adapter shows, so the tapped cell maps to
				 // its GoodsPayInfo.
				 MobilePayerImpl.PayMethodType payMethod = goodsPayInfoList.get(position).getPayType();
				 System.out.println("payMethod is "+payMethod);
				 payHelper.pay(payMethod);
			 }
		 }
	
		 });
		
	}
	private void setAppName(){
		TextView appNameTxt = (TextView)payView.findViewById(Resource.getId(context, "payAppName"));
		appNameTxt.setText(MobileUtil.getApplicationName(context));
	}
	/**
	 * A null amount from the helper becomes an empty string, so the view then shows only the
	 * "yuan" string.
	 */
	private void setPayAmount(){
		TextView orderAmountTxt = (TextView)payView.findViewById(Resource.getId(context, "orderAmount"));
		String money = "";
		if(payHelper.getMoney()!=null){
			money = payHelper.getMoney();
		}
		orderAmountTxt.setText(Resource.getString(context, "yuan")+money);
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The clicked view is matched against the id resolved by name, because Resource looks
			// ids up at run time.
			if (v.getId() == Resource.getId(context, "closeImg")) {
				dismissDialog();
				payResultBean= new PayResultBean();
				payResultBean.code = 2000;//用户取消
				payResultBean.msg = Resource.getString(context, "tw_paying_canceled");
				payResultBean.orderId = orderNumber;
				
				// The dialog is closed first, then the callback receives result type 3 with a JSON
				// body holding code 2000 and the stored order number, and finally the paying flag
				// is cleared so a new payment can start.
				payCallBack.onResponse(3, Tools.ToJson(payResultBean
						));
				MobilePayerImpl.setPaying(false);
			}
			
		}
	};
}
