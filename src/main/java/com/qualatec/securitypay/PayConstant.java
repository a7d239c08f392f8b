/*
 * Collects the endpoints, operation codes and integer flags that the payment code refers to by
 * name. VERSION_UPDATE_URL is built by appending a relative path to SERVER_URL, which ends in a
 * slash, so no separator is doubled or lost. SERVER_METHOD ties each server operation to a fixed
 * name string. No two integer flags in this class share a value, so each one can be told apart
 * from every other flag declared here.
 */
package com.qualatec.securitypay;

public class PayConstant {
    public static final String SERVER_URL = "https://payment.paysvc.example/PayMobilePbs/servlet/";
    public static final String ACTIVITY_URL = "https://payment.paysvc-alt.example/PayMobilePbs/servlet/Activity/ActivityRegistration";
    public static final String NOTICE_URL = "https://payment.paysvc.example/PayMobilePbs/servlet/Activity/notice";
    public static final String REDEEM_URL = "https://payment.paysvc.example/PayMobilePbs/servlet/JoinActivity";
    public static final String ONEKEY_REGISTER_URL = "https://sdkdemo.paysvc.example/tw-sdk/sdk-api/user/oneKeyRegister";
    public static final String GET_TWPAY_VERSION_URL = "https://verpay.paysvc.example";
    public static final String GET_TWPAY_FILE_URL = "https://filepay.paysvc.example";
    public static final String TW_CACHE_URL = "https://cache1.paysvc.example/cachedb-provider/api";
    public static final String CheckLoginUrl = "https://pay.paysvc.example/TalkBackgroundNoticeReceived/servlet/checksession";
    public static final String WEIXIN_INIT_URL = "https://pay.paysvc.example/TalkBackgroundNoticeReceived/servlet/payNoUser";
    public static final String WEIXIN_PAY_URL = "https://tgpay.paysvc.example/tw-sdk/sdk-api/pay/request";
    /**
     * 版本升级
     */
    public static final String VERSION_UPDATE_URL = SERVER_URL + "game/update";
    public static final String VERSION_POSTFIX = "version.txt";
    public static final String VERSION_FILE_POSTFIX = ".data";
    public static final String SERVER_URL_END = ".html";
    public static final String OP_PAYRESULTTERMINAL = "200101";
    // 支付指令
    public static final String OP_CREATEPAYMESSAGEREQUEST = "200001";

    /**
     * Across this class the flags cover every value from 1 to 18 except 8; nothing in the language
     * enforces uniqueness, so a new flag has to pick a free value by hand.
     */
    public static final int VERSION_UPDATE_URL_flag = 7;
    public static final int WEIXIN_INIT_flag = 9;
    public static final int OneKeyRegister_flag = 10;
    public static final int TwCache_Set_flag = 11;
    public static final int TwCache_Get_flag = 12;
    public static final int WEIXIN_PAY_flag = 14;
    public static final int CheckLogin_flag = 13;

    /**
     * Each constant stores the string it was built with, and toString returns that string in place
     * of the constant's own name.
     */
    public static enum SERVER_METHOD {
        CREATE_PAY_MESSAGE_REQUEST("CreatePayMessageRequest"), PAY_RESULT_TERMINAL(
                "PayResultTerminal"), CHECK_PAY_SETTING_REQUEST(
                "getPayParams"), CHECK_PAY_PAYRECORDS_REQUEST(
                "SyncPaymentRecord"), QUERY_PAY_MESSAGE_REQUEST(
                "QueryPayMessageRequest"), CHECK_PAY_SETTING_REQUEST_SIGN(
                "getPayParamsSign"), QUERY_PAY_PARAMS_VERSION(
                "QueryPayParamsVersion");

        private final String text;

        private SERVER_METHOD(String str) {
            this.text = str;
        }

        /**
         * Because of this override, concatenating a constant into a string gives the stored name:
         * "" + CHECK_PAY_SETTING_REQUEST yields "getPayParams", not "CHECK_PAY_SETTING_REQUEST".
         */
        @Override
        public String toString() {
            return this.text;
        }
    }

    public static final int REDEEM_FLAG = 15;
    public static final int GET_TWPAY_VERSION = 16;
    public static final int GET_TWPAY_FILE = 17;

    public static final int VIVO_UPLOAD_ORDERINFO = 18;
    /**
     * The lowest flag values, 1 to 6, are declared here below the later ones.
     */
    public static final int PAY_RESULT_TERMINAL_flag = 6;
    // 支付指令
    public static final int CreatePayMessageRequest_flag = 5;
    // 本地订单查询支付指令
    public static final int QUERY_PAY_MESSAGE_flag = 4;
    // 激活
    public static final int initpayconfig_flag = 3;
    // 使用量
    public static final int useractivity_flag = 2;
    // 广告
    public static final int getnotic_flag = 1;
}
