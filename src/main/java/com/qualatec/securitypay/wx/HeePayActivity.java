/*
 * Runs the payment screen for one order. onCreate reads the order and token extras from its
 * Intent, and initPay builds a form of amount, goods and user fields. postInitData posts that form
 * on a background thread to an SDKInit endpoint and parses the XML reply into a PaymentInfo. The
 * handler receives the PaymentInfo on the main thread and either reports the error and finishes,
 * or passes tokenId, agentId, orderNumber and a fixed type code to HeepayPlugin.pay.
 * onActivityResult forwards the plugin's result Intent to HeePayManager's singleton; HTTP and
 * parse failures, and replies with HasError set, go to the manager's callback with code 1000.
 */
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
    /**
     * Sent when the init request returns a status other than 200 or throws. It is handled apart
     * from INIT_RESULT because there is no PaymentInfo to read.
     */
    private static final int INIT_FAILED = 1003;
    /**查询订单结果的返回码*/
    private static final int QUERY_RESULT = 1002;
    /**
     * Static, so every instance shares it; it holds the last AgentBillID parsed from an init reply
     * and is written only in parseInitReturnData.
     */
    private static String _agentBillNo;
    // 标识测试
    private boolean mFlag = false;
    /**保存初始化SDK需要的参数*/
    private PaymentInfo _paymentInfo;
    /**
     * Built with the no-argument constructor while the activity is being created, so it runs on
     * the main thread. The worker thread in postInitData uses it to bring results back to where
     * Toast, finish and the plugin call can run.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case INIT_RESULT:
                PaymentInfo paymentInfo = (PaymentInfo) msg.obj;
                // On an error reply the server's Message text is shown, sent to the manager
                // callback with code 1000, and the activity closes without calling the plugin.
                if (paymentInfo.hasError()) {
                    Toast.makeText(HeePayActivity.this, paymentInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    RequestHelper.sendMessage(HeePayManager.getInstance().callback, 1000, paymentInfo.getMessage());
                    finish();
                } else {
                    // 调用汇付宝SDK支付主入口
                    startHeepayServiceJar();
                }
                break;
            // Covers both a non-200 status and any exception while sending or parsing. The
            // callback gets a generic failure string because no server message exists here.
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

        // All order fields arrive as String extras set by HeePayManager.doHeePay. A missing extra
        // reads as null.
        Intent intent= getIntent();
        tokenId=intent.getStringExtra("tokenId");
        aid=intent.getStringExtra("agentId");
        orderNumber=intent.getStringExtra("orderNumber");
        //商户提供传的过来的支付金额
        price=intent.getStringExtra("price");
        //支付商品名称
        goodsName=intent.getStringExtra("goodsName");
        //支付商品ID
        goodsId=intent.getStringExtra("goodsId");
        // The key is "Ip" with a capital I, the same key the manager uses when it builds the
        // Intent.
        ip=intent.getStringExtra("Ip");
        // 先提交SDKInit初始化参数
        initPay(price, goodsId, goodsName,ip);
    }


    /**
     * Only resultCode 4128 is handled: the manager turns the Intent's respCode into a callback
     * message, and the activity closes. Any other code leaves the activity open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 4128) {
            HeePayManager.getInstance().setPayResultInfo(data);
            finish();
        }
    }


    /** 商户提供 tokenId agentId，orderNumber,paytype通过拼接传入 */
    private String tokenId;
    /**
     * These fields are filled once in onCreate and read later by startHeepayServiceJar, after the
     * init reply has come back on the main thread.
     */
    private  String aid;
    private  String orderNumber;
    private String price;
    private String goodsName;
    private String goodsId;
    private String ip;
    /** 开始调用汇付宝提供的sdk 拼接商户提供的 tokenId、agentId、orderNumber、payType */
    private void startHeepayServiceJar() {
        //注意：参数之间使用","分隔
        String data = tokenId + "," + aid + "," + orderNumber + ","
                + "30";
        System.out.println("token--"+tokenId+",agentId--"+aid+",orderNumber---"+orderNumber);
        // For example, tokenId "T1", agentId "A2" and orderNumber "N3" give "T1,A2,N3,30". A null
        // field appears as the text "null" because of string concatenation.
        HeepayPlugin.pay(this, data);
    }

    /**
     * 上传订单信息（金额、商品、用户标识、IP等），获取初始化参数
     */
    public void initPay(String amount, String goodId, String goodsName,String ip) {

        // Set below from mFlag, which starts false and is not changed in this class, so the second
        // endpoint is used.
        String endPoint = "";
        List<NameValuePair> dataRequest = new ArrayList<NameValuePair>();

        //设置支付总金额
        dataRequest.add(new BasicNameValuePair("pay_amt", amount));

        //设置商户号
        try {
            // agent_id takes the goodId argument; the agentId extra is used only in the plugin
            // call. goodId and goodsName must not be null, because URLEncoder.encode would then
            // throw a NullPointerException that this catch does not handle.
            dataRequest.add(new BasicNameValuePair("agent_id", URLEncoder.encode(goodId,"UTF-8")));

        //设置商品名称
        dataRequest.add(new BasicNameValuePair("goods_name", URLEncoder.encode(goodsName,"UTF-8")));

        //设置商品缩略描述
        dataRequest.add(new BasicNameValuePair("goods_note", URLEncoder.encode(goodsName+amount,"UTF-8")));
        //设置备注
        dataRequest.add(new BasicNameValuePair("remark", URLEncoder.encode("无","UTF-8")));
        //上传用户标识

        dataRequest.add(new BasicNameValuePair("user_identity",
                generateUserIdentity()));

        //商品数量
        dataRequest.add(new BasicNameValuePair("goods_num", "1"));

        //用户IP
        dataRequest.add(new BasicNameValuePair("user_ip", ip));

        //设置支付方式
        dataRequest.add(new BasicNameValuePair("pay_type", "30"));

        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (mFlag) {
            endPoint = "https://192.168.2.95/DemoHeepay/SDK/SDKInit.aspx";
        } else {
            endPoint = "https://203.0.113.10/DemoHeepay/SDK/SDKInit.aspx";
        }
        System.out.println("开始支付----"+amount+","+amount+","+goodId+","+goodsName);
        // Returns at once; the outcome arrives later through handler as INIT_RESULT or
        // INIT_FAILED.
        postInitData(endPoint, dataRequest);
    }


    //http post 获得初始化参数
    private void postInitData(final String url,
            final List<NameValuePair> dataRequest) {
        // A separate thread keeps the blocking HTTP call off the main thread, where Android does
        // not allow network I/O.
        new Thread() {
            public void run() {
                try {
                    // The socket and connection timeouts below are both 60,000 ms (1000 * 60), so
                    // a stalled server can delay INIT_FAILED by up to a minute in each phase.
                    HttpClient client = new DefaultHttpClient();
                    // 设置超时时间
                    client.getParams().setIntParameter("http.socket.timeout",
                            1000 * 60);// socket超时
                    client.getParams().setIntParameter(
                            "http.connection.timeout", 1000 * 60);// 连接超时
                    HttpPost post = new HttpPost(url);
                    // 包装post数据，编码方式为UTF-8
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                            dataRequest, "UTF-8");
                    post.setEntity(entity);
                    // Blocks this worker thread until a response arrives or a timeout throws. The
                    // catch below turns that exception into INIT_FAILED.
                    HttpResponse response = client.execute(post);

                    // 判断是否请求是否成功
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // 获得响应信息
                        InputStream is = response.getEntity().getContent();
                        // With no charset given, the reader uses the platform default, which is
                        // UTF-8 on Android.
                        InputStreamReader br = new InputStreamReader(is);


                        _paymentInfo = new PaymentInfo();
                        // The parser fills the object it is given and returns it, so the field
                        // still points to the same instance.
                        _paymentInfo = parseInitReturnData(br, _paymentInfo);
                        br.close();

                        // INIT_RESULT is sent even when the reply has HasError set; the handler
                        // makes that decision.
                        Message msg = Message.obtain();
                        msg.obj = _paymentInfo;
                        msg.what = INIT_RESULT;
                        handler.sendMessage(msg);
                    } else {
                        // Any status other than exactly 200 counts as failure, including other 2xx
                        // codes.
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
    private PaymentInfo parseInitReturnData(InputStreamReader reader,
            PaymentInfo paymentInfo) throws Exception {
        // Walks the XML events once and copies the text of HasError, Message, TokenID, AgentID and
        // AgentBillID into paymentInfo, wherever those elements sit in the tree. Other tags are
        // only written to the log. A parse error propagates to postInitData and becomes
        // INIT_FAILED.
        XmlPullParser xmlParser = Xml.newPullParser();
        xmlParser.setInput(reader);

        int evtType = xmlParser.getEventType();
        StringBuilder retLog = new StringBuilder();

        while (evtType != XmlPullParser.END_DOCUMENT) {
            switch (evtType) {
            case XmlPullParser.START_TAG:
                String tag = xmlParser.getName();
                retLog.append("<" + tag + ">");

                // Stays empty for tags that are not recognized, so the log shows only the tag name
                // for them.
                String strTextValue = "";

                // Tag names must match exactly, including case.
                if (tag.equals("HasError")) {
                    // nextText consumes the text and leaves the parser on the element's END_TAG.
                    // The next() call at the bottom of the loop then skips past it, so these five
                    // closing tags are never logged. nextText throws if the element has child
                    // elements.
                    strTextValue = xmlParser.nextText();
                    // Only "false", in any case, clears the flag. "true", "0" or an empty element
                    // all set hasError.
                    paymentInfo.setHasError(!strTextValue.equalsIgnoreCase("false"));
                } else if (tag.equals("Message")) {
                    strTextValue = xmlParser.nextText();
                    paymentInfo.setMessage(strTextValue);
                } else if (tag.equals("TokenID")) {
                    strTextValue = xmlParser.nextText();
                    paymentInfo.setTokenID(strTextValue);
                } else if (tag.equals("AgentID")) {
                    strTextValue = xmlParser.nextText();
                    paymentInfo.setAgentId(strTextValue);
                } else if (tag.equals("AgentBillID")) {
                    strTextValue = xmlParser.nextText();
                    // The value is stored both in the static field and in paymentInfo. If the tag
                    // appears more than once, the last value wins.
                    _agentBillNo = strTextValue;
                    System.out.println("解析的商户订单是 ： " + strTextValue + " : "
                            + _agentBillNo);
                    paymentInfo.setBillNo(strTextValue);
                }
                retLog.append(strTextValue);
                break;
            case XmlPullParser.END_TAG:
                tag = xmlParser.getName();
                // Closing tags are logged as "<tag/>".
                retLog.append("<" + tag + "/>");
                break;
            }
            evtType = xmlParser.next();
        }
        System.out.println(retLog.toString());

        return paymentInfo;
    }

    //md5签名算法
    public static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so on Android the UTF-8 bytes of the
            // input are hashed.
            digest.update(in.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            // The capacity allows two hex characters per byte: 16 MD5 bytes give a 32-character
            // string.
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                // & 0xFF maps the signed byte to 0..255 before conversion. Byte -1 becomes 255,
                // which gives "ff"; byte 10 gives "a", which is padded to "0a", so every byte
                // takes exactly two digits.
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
        // getDeviceId needs the phone-state permission. When it returns null or empty, a fresh
        // random UUID is hashed, so the identity then differs on every call. Either way the result
        // is a 32-character lowercase hex MD5.
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String phoneId = tm.getDeviceId();
        if(!TextUtils.isEmpty(phoneId)){
            return HeePayActivity.md5(phoneId);
        }else{
            return HeePayActivity.md5(UUID.randomUUID().toString());
        }
    }


    /**
     * This and the lifecycle overrides below only call super and log the event.
     */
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
