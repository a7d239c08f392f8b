/*
 * Demo screen that drives the public calls of TwOfflineSDK from buttons: init, login, pay,
 * declaration messages, exit, and key/value set and get. Each result arrives as a JSON string, is
 * mapped to a result bean with Tools.ToObject, and is then switched on its numeric code to show a
 * Toast. The Activity lifecycle callbacks are forwarded to the matching TwOfflineSDK hooks, so the
 * SDK sees the same lifecycle as the screen.
 */
package com.qualatec.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.qualatec.angrybirdspop.cm.R;

import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private Button initBtn;
	private Button btnPay;
	private Button login; //登录
    private Button declareBtn;//申明信息
    private Button exitBtn;//退出
    private Button setBtn;//set数据
    private Button getBtn;//get数据
	/**
	 * These inputs are read again on each set or get click. The key field supplies the storage key
	 * for both calls, while the value field is only used by set.
	 */
	private EditText key;
    private EditText value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The SDK's onCreate hook runs right after the layout is set and before any listener is
		// attached, so no button can reach the SDK before the SDK has seen creation.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		//在Activity的各生命周期中调用TwOfflineSDK对应的方法
		TwOfflineSDK.onCreate(MainActivity.this);
		
		// The set/get buttons and the key/value fields keep ids whose names do not match their
		// role, so follow the ids, not the names.
		this.initBtn = (Button)this.findViewById(R.id.initBtn);
		this.btnPay = (Button)this.findViewById(R.id.btnPay);
		this.login = (Button)this.findViewById(R.id.login);
		this.declareBtn = (Button)this.findViewById(R.id.declareBtn);//声明信息
		this.exitBtn = (Button)this.findViewById(R.id.exitBtn);//退出游戏
		this.setBtn = (Button)this.findViewById(R.id.pop_disclaimer_textview);//set
		this.getBtn = (Button)this.findViewById(R.id.pop_gold);//get
		
		this.key = (EditText)this.findViewById(R.id.login_uly);
		this.value = (EditText)this.findViewById(R.id.pop_version_textview);
		
		
		initBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The game's app id, as in the shipped config; init has to succeed before login
                // or pay give meaningful results.
                String appId="203";
				// The callback parses the result string into InitResultBean. Code 4000 means
				// success and 4001 means failure; any other code is ignored without a Toast.
				TwOfflineSDK.init(MainActivity.this, appId, new TwOfflineCallback() {
					@Override
					public void onResponse(int eventCode, String result) {
						System.out.println("onResponse result is " + result);
						 InitResultBean initResultBean = (InitResultBean) Tools.ToObject(result, InitResultBean.class);
						 switch (initResultBean.code) {
						case 4000:
							//初始化成功处理
							Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG).show();
							break;
						case 4001:
							//初始化失败处理
							Toast.makeText(MainActivity.this, "Init game failed ", Toast.LENGTH_LONG).show();
							break;

						default:
							break;
						}
						
					}
				});
			}
		});
		
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TwOfflineSDK.login(MainActivity.this, new TwOfflineCallback() {
					@Override
					public void onResponse(int eventCode, String result) {
						System.out.println("onResponse result is " + result);
						// Codes 3000 and 3006 are both treated as a successful login, 3001 as a
						// failure and 3002 as a cancellation. Any other code shows nothing.
						LoginResultBean loginResultBean = (LoginResultBean) Tools.ToObject(result,
								LoginResultBean.class);
						switch (loginResultBean.code) {
						case 3000:
							//登录成功处理
							Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
							break;

						case 3001:
							//登录失败处理
							Toast.makeText(MainActivity.this, "login failed", Toast.LENGTH_SHORT).show();
							break;

						case 3002:
							Toast.makeText(MainActivity.this, "login cancer", Toast.LENGTH_SHORT).show();
							//登录取消处理
							break;
							//登录成功处理
						case 3006:
							Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
						}
					
					}
				});
			}
		});
		
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pay code is fixed here, so each click buys the same item under a new order
				// number.
				String payCode="40010903";
				// A UUID string is 36 characters in 8-4-4-4-12 hex groups. The first 17 characters
				// are the first two groups, their two hyphens and three hex digits of the third
				// group, for example 1b4e28ba-2fa1-11d. This gives a fresh order number on each
				// click.
				String orderNumber = UUID.randomUUID().toString().substring(0, 17); //订单号
				System.out.println("orderNumber is " + orderNumber);
				TwOfflineSDK.pay(payCode,orderNumber, MainActivity.this, new TwOfflineCallback() { 
					@Override
					public void onResponse(int eventCode, String result) {
						System.out.println("onResponse result is " + result);
						  PayResultBean payResultBean = (PayResultBean) Tools.ToObject(result, PayResultBean.class);
					        // Code 9999 is a delivered purchase and 1000 a failed one, the same
					        // codes ZhuoYiManager posts. Code 2000 is a user cancel. Any unknown
					        // code falls through to the failure Toast, which shows the bean's msg.
					        switch (payResultBean.code) {
					        case 9999:
					                //已收货
					                Toast.makeText(MainActivity.this, "successful orderNumber is " + payResultBean.orderId, Toast.LENGTH_LONG).show();
					                break;
					        case 1000:
					                //交易失败
					                Toast.makeText(MainActivity.this, "failed error msg is " + payResultBean.msg, Toast.LENGTH_LONG).show();
					                break;
					        case 2000:
					                //用户取消交易
					                Toast.makeText(MainActivity.this, "cancer orderNumber is " + payResultBean.orderId, Toast.LENGTH_LONG).show();
					                break;

					        default:
					                Toast.makeText(MainActivity.this, "failed error msg is " + payResultBean.msg, Toast.LENGTH_LONG).show();
					        }
						
					
					}
				});
			}
		});
		
	    //声明信息
				declareBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//您可以循环此list获得声明信息
						String msgList = TwOfflineSDK.getDeclareMsg();
						System.out.println(msgList);
						 //提取list里的全部msg
						try {
							// getDeclareMsg returns an empty string when the SDK call throws.
							// Building a JSONArray from that throws JSONException, which the catch
							// below prints, so no Toast appears.
							JSONArray jsonArray = new JSONArray(msgList);
							for (int i = 0; i < jsonArray.length(); i++) {
								// getInt below throws JSONException if an entry has no numeric
								// type field, and that abandons every remaining entry in the
								// array.
								JSONObject object = (JSONObject) jsonArray.get(i);
								System.out.println(object.toString());
								//筛选出类型为1的信息
								if(object.getInt("type") == 1){
									Toast.makeText(MainActivity.this,"declareMsg is " + object.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				
				exitBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 TwOfflineSDK.destory(MainActivity.this,  new TwOfflineCallback() {
							@Override
							public void onResponse(int eventCode, String result) {
								System.out.println("onResponse result is " + result);
								//您可以在回调中看到用户选择退出，或取消退出
								ExitResultBean twExitBean = (ExitResultBean) Tools.ToObject(result, ExitResultBean.class);
								// Code 5000 means the user chose to exit and 5001 that the user
								// cancelled. TwOfflineSDK.destory also reports 5000 itself when
								// the exit call throws, so that path ends the process too.
								switch (twExitBean.code) {
					                case 5000: //处理退出成功操作
										Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG).show();
										//强行杀掉进程退出游戏
										 System.exit(0);
								         MainActivity.this.finish();
					                break;
					                case 5001:  //处理取消退出操作
										Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG).show();
					                break;
					
					                default:
					                break;
					            }
							}
						});
					}
				});
				
				//set数据
				setBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The set callback has three outcomes. Success passes the key. Error
						// passes a numeric code, and TwOfflineSDK passes 1005 when the call itself
						// throws. Conflict exposes both the local and the cloud value for the key.
						// Each handler here returns null.
						TwOfflineSDK.set(key.getText().toString(), value.getText().toString(), new TwStorageSetCallBack() {
							@Override
							public String onSuccess(String key) {
								System.out.println("onSuccess");
								Toast.makeText(MainActivity.this, "onSuccess key is "+ key,2).show();
								return null;
							}
							@Override
							public String onError(String key,int error) {
								System.out.println("onError");
								Toast.makeText(MainActivity.this, "onError key is "+ key + " errorCode is " + error,2).show();
								return null;
							}
							@Override
							public String onConflict(String key,String localValue,String cloudValue) {
								System.out.println("onConflict");
								Toast.makeText(MainActivity.this, "onConflict key is "+ key + " localValue is " + localValue + " remoteValue is " + cloudValue,2).show();
								return null;
							}
						});
					
						
					}
				});
				
				//get数据
				getBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the value stored under the key field's text. On success the
						// callback receives the key and its value. On error it receives a numeric
						// code, which is 1005 if the SDK call itself throws.
						TwOfflineSDK.get(key.getText().toString(),new TwStorageGetCallBack() {
							@Override
							public String onSuccess(String key, String value) {
								Toast.makeText(MainActivity.this, "onSuccess key is "+ key + " value is " + value,2).show();
								return null;
							}
							@Override
							public String onError(String key,int errorCode) {
								Toast.makeText(MainActivity.this, "onError key is "+ key + " errorCode is " + errorCode,2).show();
								return null;
							}
						});
					}
					});
				
	}
	
	@Override
	protected void onResume() {
	    // onResume and onPause call super before the SDK hook, while onStop, onRestart, onStart,
	    // onNewIntent, onActivityResult and onDestroy call the SDK first.
	    super.onResume();
	    TwOfflineSDK.onResume(MainActivity.this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    TwOfflineSDK.onPause(MainActivity.this);
	}

	@Override
	protected void onStop() {
	    TwOfflineSDK.onStop(MainActivity.this);
	    super.onStop();
	}

	@Override
	protected void onRestart() {
	    TwOfflineSDK.onRestart(MainActivity.this);
	    super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// TwOfflineSDK.onNewIntent logs and drops a null intent itself, so only non-null intents
		// reach MobilePayerImpl.
		TwOfflineSDK.onNewIntent(intent);
	    super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    TwOfflineSDK.onActivityResult(requestCode, resultCode, data);
	    super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {	    
	    // SDK teardown runs before super.onDestroy, matching the SDK-first order of the overrides
	    // around it.
	    TwOfflineSDK.onDestroy(MainActivity.this);        
	    super.onDestroy();   
	}

	@Override
	protected void onStart() {
		TwOfflineSDK.onStart(MainActivity.this);
	    super.onStart();
	}
}
