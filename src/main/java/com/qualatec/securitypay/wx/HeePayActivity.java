package com.qualatec.securitypay.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import com.heepay.plugin.api.HeepayPlugin;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 汇付宝后台初始化sdk后，根据返回结果调用sdk提供的pay接口
 */
public class HeePayActivity extends Activity {
    /**初始化SDK的返回码*/
    private static final int INIT_RESULT = 1001;
    private static final int INIT_FAILED = 1003;
    /**查询订单结果的返回码*/
    private static final int QUERY_RESULT = 1002;
    private static String _agentBillNo;
    // 标识测试
    private boolean mFalg = false;
    /**保存初始化SDK需要的参数*/
    private PaymentInfo _paymentInfo;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case INIT_RESULT:
                PaymentInfo p = (PaymentInfo) msg.obj;
                if (p.hasError()) {
                    Toast.makeText(HeePayActivity.this, p.getMessage(), 0).show();
                    RequestHelper.sendMessage(HeePayManager.getInstance().callback, 1000, p.getMessage());
                    finish();
                } else {
                    // 调用汇付宝SDK支付主入口
                    startHeepayServiceJar();
                }
                break;
            case INIT_FAILED:
                RequestHelper.sendMessage(HeePayManager.getInstance().callback, 1000,
                        Resource.getString(HeePayActivity.this, "tw_paying_failed"));
                finish();
                break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("HeePayActivity onCreate");

        Intent i= getIntent();
        tokenId=i.getStringExtra("tokenId");
        aid=i.getStringExtra("agentId");
        orderNumber=i.getStringExtra("orderNumber");
        //商户提供传的过来的支付金额
        price=i.getStringExtra("price");
        //支付商品名称
        goodsName=i.getStringExtra("goodsName");
        //支付商品ID
        goodsId=i.getStringExtra("goodsId");
        Ip=i.getStringExtra("Ip");
        // 先提交SDKInit初始化参数
        initPay(price, goodsId, goodsName,Ip);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 4128) {
            HeePayManager.getInstance().setPayResultInfo(data);
            finish();
        }
    }


    /** 商户提供 tokenId agentId，orderNumber,paytype通过拼接传入 */
    private String tokenId;
    private  String aid;
    private  String orderNumber;
    private String price;
    private String goodsName;
    private String goodsId;
    private String Ip;
    /** 开始调用汇付宝提供的sdk 拼接商户提供的 tokenId、agentId、orderNumber、payType */
    private void startHeepayServiceJar() {
        //注意：参数之间使用","分隔
        String mData = tokenId + "," + aid + "," + orderNumber + ","
                + "30";
        System.out.println("token--"+tokenId+",agentId--"+aid+",orderNumber---"+orderNumber);
        HeepayPlugin.pay(this, mData);
    }

    /**
     * 上传订单信息（金额、商品、用户标识、IP等），获取初始化参数
     */
    public void initPay(String mAmt, String goodId, String goodsName,String IP) {

        String endPoint = "";
        List<NameValuePair> dataRequest = new ArrayList<NameValuePair>();

        //设置支付总金额
        String amt = mAmt;
        dataRequest.add(new BasicNameValuePair("pay_amt", amt));

        //设置商户号
        try {
            dataRequest.add(new BasicNameValuePair("agent_id", URLEncoder.encode(goodId,"UTF-8")));

        //设置商品名称
        dataRequest.add(new BasicNameValuePair("goods_name", URLEncoder.encode(goodsName,"UTF-8")));

        //设置商品缩略描述
        dataRequest.add(new BasicNameValuePair("goods_note", URLEncoder.encode(goodsName+amt,"UTF-8")));
        //设置备注
        dataRequest.add(new BasicNameValuePair("remark", URLEncoder.encode("无","UTF-8")));
        //上传用户标识

        dataRequest.add(new BasicNameValuePair("user_identity",
                generateUserIdentity()));

        //商品数量
        dataRequest.add(new BasicNameValuePair("goods_num", "1"));

        //用户IP
        dataRequest.add(new BasicNameValuePair("user_ip", IP));

        //设置支付方式
        dataRequest.add(new BasicNameValuePair("pay_type", "30"));

        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (mFalg) {
            endPoint = "https://192.168.2.95/DemoHeepay/SDK/SDKInit.aspx";
        } else {
            endPoint = "https://203.0.113.10/DemoHeepay/SDK/SDKInit.aspx";
        }
        System.out.println("开始支付----"+mAmt+","+amt+","+goodId+","+goodsName);
        postInitData(endPoint, dataRequest);
    }


    //http post 获得初始化参数
    private void postInitData(final String url,
            final List<NameValuePair> dataRequest) {
        new Thread() {
            public void run() {
                try {
                    HttpClient mClient = new DefaultHttpClient();
                    // 设置超时时间
                    mClient.getParams().setIntParameter("http.socket.timeout",
                            1000 * 60);// socket超时
                    mClient.getParams().setIntParameter(
                            "http.connection.timeout", 1000 * 60);// 连接超时
                    HttpPost mPost = new HttpPost(url);
                    // 包装post数据，编码方式为UTF-8
                    UrlEncodedFormEntity mEntity = new UrlEncodedFormEntity(
                            dataRequest, "UTF-8");
                    mPost.setEntity(mEntity);
                    HttpResponse mRes = mClient.execute(mPost);

                    // 判断是否请求是否成功
                    if (mRes.getStatusLine().getStatusCode() == 200) {
                        // 获得响应信息
                        InputStream is = mRes.getEntity().getContent();
                        InputStreamReader br = new InputStreamReader(is);


                        _paymentInfo = new PaymentInfo();
                        _paymentInfo = ParseInitReturnData(br, _paymentInfo);
                        br.close();

                        Message msg = Message.obtain();
                        msg.obj = _paymentInfo;
                        msg.what = INIT_RESULT;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(INIT_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(INIT_FAILED);
                }
            };
        }.start();
    }



    //解析上传商户订单流程中商户提起支付时的返回参数
    private PaymentInfo ParseInitReturnData(InputStreamReader reader,
            PaymentInfo p) throws Exception {
        XmlPullParser xmlParser = Xml.newPullParser();
        xmlParser.setInput(reader);

        int evtType = xmlParser.getEventType();
        StringBuilder retLog = new StringBuilder();

        while (evtType != XmlPullParser.END_DOCUMENT) {
            switch (evtType) {
            case XmlPullParser.START_TAG:
                String tag = xmlParser.getName();
                retLog.append("<" + tag + ">");

                String strTextValue = "";

                if (tag.equals("HasError")) {
                    strTextValue = xmlParser.nextText();
                    p.setHasError(!strTextValue.equalsIgnoreCase("false"));
                } else if (tag.equals("Message")) {
                    strTextValue = xmlParser.nextText();
                    p.setMessage(strTextValue);
                } else if (tag.equals("TokenID")) {
                    strTextValue = xmlParser.nextText();
                    p.setTokenID(strTextValue);
                } else if (tag.equals("AgentID")) {
                    strTextValue = xmlParser.nextText();
                    p.setAgentId(strTextValue);
                } else if (tag.equals("AgentBillID")) {
                    strTextValue = xmlParser.nextText();
                    _agentBillNo = strTextValue;
                    System.out.println("解析的商户订单是 ： " + strTextValue + " : "
                            + _agentBillNo);
                    p.setBillNo(strTextValue);
                }
                retLog.append(strTextValue);
                break;
            case XmlPullParser.END_TAG:
                tag = xmlParser.getName();
                retLog.append("<" + tag + "/>");
                break;
            }
            evtType = xmlParser.next();
        }
        System.out.println(retLog.toString());

        return p;
    }

    //md5签名算法
    public static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                String tmp=Integer.toHexString(bytes[i] & 0xFF);
                switch (tmp.length()) {
                case 0:
                   sb.append("00");
                   break;
                case 1:
                   sb.append("0");
                   sb.append(tmp);
                   break;
                   default:
                   sb.append(tmp);
                   break;
                }
            }

            return sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /*
     * 通过deviceId生成用户标识，取不到时使用随机UUID
     */
    private String generateUserIdentity(){
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String m_sPhoneID = tm.getDeviceId();
        if(!TextUtils.isEmpty(m_sPhoneID)){
            return HeePayActivity.md5(m_sPhoneID);
        }else{
            return HeePayActivity.md5(UUID.randomUUID().toString());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("HeePayActivity onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("HeePayActivity onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("HeePayActivity onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("HeePayActivity onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("HeePayActivity onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("HeePayActivity onStop");
    }

}
