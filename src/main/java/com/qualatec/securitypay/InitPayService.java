/*
 * Builds the payment SDK's startup state from the twpay.xml asset: the asset text is
 * signature-checked with Rsa, decrypted through Des and parsed with DOM into a TwPayConfig,
 * per-paytype goods and the per-channel key fields of this singleton. initTwConfig must run first,
 * and only after twOfflineSetting has been assigned. It stores the config in PaySettings, resolves
 * operator and province, adds an init statistics record and uploads pending records in the
 * background. doInit runs later with an Activity. It checks the caller's app id against the parsed
 * applicationId, starts the billing, channel, online, ad and social SDKs, and reports a code
 * through TwOfflineCallback.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.qualatec.securitypay.aibei.AiBeiManager;
import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.anzhi.AnZhiSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiDuSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.bean.TxParamBean;
import com.qualatec.securitypay.callback.IUpdateCallback;
import com.qualatec.securitypay.callback.TwOnlinecallBack;
import com.qualatec.securitypay.changba.ChangBaManager;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.common.TwPaySetting;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.game4399.GameManager;
import com.qualatec.securitypay.jinli.JinLiManager;
import com.qualatec.securitypay.meizu.MeiZuManager;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.online.OnlineManager;
import com.qualatec.securitypay.qihoo360.QiHoo360Manager;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.third.XiaoMiWXManager;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.update.UpdateManager;
import com.qualatec.securitypay.util.Rsa;
import com.qualatec.securitypay.util.StringUtils;
import com.qualatec.securitypay.vivo.VivoManager;
import com.qualatec.securitypay.yyb.YSDKManager;
import com.qualatec.securitypay.zhuoyi.ZhuoYiManager;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.TwOfflineSettingBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twOfflineSdk.tools.TwpayManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.NamedNodeMap;

public class InitPayService{
    private static final String TAG = "InitPayService";
    /**
     * RSA public key that parseXml passes to Rsa.doCheck to check the signature on the config
     * asset. Changing it stops every asset signed for the old key from loading through the signed
     * path.
     */
    public  static String  CONFIG_PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC85Jwi+kieRFMioDig3UihihCaJYdVi6gQxQMBIoYA87CMGJuNzZXL76x38eFN+iHz1GrbwLNEJP/v4634/pXfcGMQ1mC2WxL1N0qL1Ipxk1NUIwY6EFVGA2Q5Qvk6HFza0R3WmEhhT6+wgA63gpGqesY7DNCi83iPlERNoyCh4QIDAQAB";
    private static volatile InitPayService instance = null;
    /**
     * Static, so it is shared by every caller of the singleton; doNextInit replaces it with a new
     * instance each time the online SDK is started.
     */
    private static TwOnlinecallBack twOnlineCallback;
    /**
     * Set from PaySettings.getInstance() in initTwConfig; methods that read it (uploadInitRecord,
     * doInit, doNextInit) need initTwConfig to have run first.
     */
    private PaySettings pSettings;
    /**
     * Created fresh in initTwConfig before the asset is parsed, because parse writes the channel
     * properties with names such as wxAppId, pf and offerId into it; parsing with a null bean
     * would throw.
     */
    private TxParamBean txParamBean;
    /**
     * Public and assigned from outside; initTwSDKSetting, the goods filter in parse and
     * doCheckGoods all dereference it, so it must be set before initTwConfig is called.
     */
    public TwOfflineSettingBean twOfflineSetting;
     String cur_payTypeId;
     String cur_payGoodsId;
     /**
      * sel_operator and sel_province are copies taken by setOperatorAndProvince and are only read
      * by getPayType; they stay null until initTwConfig finishes.
      */
     String sel_operator ;
     String sel_province ;
	/**
	 * The key fields from here down start as null and are filled only while parse walks the
	 * payments node, when a property or attribute matches both the paytype id and the property
	 * name; a later paytype with the same id overwrites earlier values.
	 */
	private	String mmAppId=null;
	private	String mmAppKey=null;
	private	String xmAppId=null;
	private	String xmAppKey=null;
	// 小米微信
	private	String xmWXAppId=null;
	private	String xmWXAppKey=null;
	private String azAppSecret=null;
	private String	azAppKey=null;
	private String	oppoAppKey=null;
	private String	oppoAppSecret=null;
	private String  abAppId=null;
	private String abPublicKey=null;
	private String abPrivateKey=null;
	private String yybQQAppId=null;
	private String yybQQAppKey=null;
	private String yybWXAppId=null;
	/**
	 * Filled from the appkey property of the YYBWX paytype, not from a property with a name of its
	 * own.
	 */
	private String yybMsdkKey = null;
	/**
	 * For the JINLIWX paytype this takes the appid property, and jlPrivateKey takes the appkey
	 * property.
	 */
	private String jlApiKey=null;
	private String jlPrivateKey=null;
	// 魅族
	private String mzAppId=null;
	private String mzAppkey=null;
	private String mzAppSecret=null;
	// 畅吧
	private String cbAppId=null;
	private String cbAppKey=null;
	private String cbPayId=null;
	private String cbRedirectUri=null;
	private String cbPublicKey=null;
	private String cbPayKey=null;
	
	
	/**
	 * Filled from the appkey property of the GAME4399 paytype and passed to GameManager.initGame
	 * in doNextInit.
	 */
	private String gameKey=null;
	// 当前解析中的支付通道id
	private String paytype = null;
	/**
	 * Set by parse from the channels element's channelsId attribute; the goods filter in parse
	 * reads it, so the channels element has to come before payments in the asset or the contains
	 * call meets a null.
	 */
	private String channelsId = null;
	/**
	 * Holds the value of the most recent property named exactly "appid" across all paytypes, so
	 * the last paytype in the asset wins.
	 */
	private String onlinePayAppId=null;
	/**
	 * Snapshot of unsynced records taken by uploadInitRecord and kept until the server answers;
	 * processSyncPayRecordResult marks exactly this snapshot as synced and then replaces it with
	 * an empty map.
	 */
	private HashMap<String, JSONObject> records=new HashMap<String, JSONObject>();
	private boolean isLauched = false;

	public  boolean isLauched() {
		return isLauched;
	}

	public void setLauched(boolean isLauched) {

		this.isLauched = isLauched;
	}

	public String getChannelsId() {
		return channelsId;
	}

	public void setChannelsId(String channelsId) {
		this.channelsId = channelsId;
	}

	public PaySettings getpSettings() {
		return pSettings;
	}
	
	public TxParamBean getTxParamBean() {
		return txParamBean;
	}

	public void setTxParamBean(TxParamBean txParamBean) {
		this.txParamBean = txParamBean;
	}

	/**
	 * Getters return whatever parse left in the fields, null if the asset had no matching paytype
	 * id and property name.
	 */
	public String getMMAppId(){
		return mmAppId;
	}
	public String getMMAppKey(){
		return mmAppKey;
	}
	public String getXMAppId(){
		return xmAppId;
	}
	public String getXMAppKey(){
		return xmAppKey;
	}
	public String getXMWXAppId(){
		return xmWXAppId;
	}
	public String getXMWXAppKey(){
		return xmWXAppKey;
	}
	public String getAZAppSecret(){
		return azAppSecret;
	}
	public String getAZAppKey(){
		return azAppKey;
	}
	public String getOppoAppKey(){
		return oppoAppKey;
	}
	
	public String getOppoAppSecret(){
		return oppoAppSecret;
	}
	public String getAbAppId(){
		return abAppId;
	}
	
	public String getAbPrivateKey(){
		return abPrivateKey;
	}
	
	public String getAbPublicKey(){
		return abPublicKey;
	}
	
	public String getGameKey() {
		return gameKey;
	}
	public String getYybQQAppId() {
		return yybQQAppId;
	}

	public String getYybQQAppKey() {
		return yybQQAppKey;
	}

	public String getYybWXAppId() {
		return yybWXAppId;
	}

	public String getYybMsdkKey() {
		return yybMsdkKey;
	}
	public String getJlApiKey() {
		return jlApiKey;
	}
	public String getJlPrivateKey() {
		return jlPrivateKey;
	}

	// 魅族
	public String getMZAppId(){
		return mzAppId;
	}
	public String getMZAppKey(){
		return mzAppkey;
	}
	public String getMZAppSecret(){
		return mzAppSecret;
	}
	
	// 畅吧
	public String getCBAppId(){
		return cbAppId;
	}
	public String getCBAppKey(){
		return cbAppKey;
	}
	public String getCBPayId(){
		return cbPayId;
	}
	public String getCBPayKey(){
		return cbPayKey;
	}
	public String getCBPublicKey(){
		return cbPublicKey;
	}
	public String getCBRedirectUri(){
		return cbRedirectUri;
	}
	
	/**
	 * Double-checked lazy singleton. The field is volatile, so another thread sees the instance
	 * only once it is fully constructed.
	 */
	public static InitPayService getInstance() {
        if(instance == null){
            synchronized (InitPayService.class) {
                if (instance == null) {
                    instance = new InitPayService();
                }
            }
        }
        return instance;
    }

    /**
     * Requires twOfflineSetting to be set. Long.parseLong throws NumberFormatException when
     * applicationId or channelId is null or not numeric, and that propagates out of initTwConfig
     * before PaySettings receives the config.
     */
    private void initTwSDKSetting(TwPayConfig twPayConfigAssets) {        // 基础配置
    	TwPaySetting.appId = Long.parseLong(twPayConfigAssets.getApplicationId());
    	TwPaySetting.appKey = twOfflineSetting.getAppKey();
    	TwPaySetting.channelId = Long.parseLong(twOfflineSetting.getChannelId());
    	TwPaySetting.sdkVersion = twOfflineSetting.getSdkVersion();
    	// setHead runs last so that it sees the four values assigned just above.
    	TwPaySetting.setHead();
    }

	/**
	 * The order of steps matters: the asset is parsed before the SDK settings read applicationId,
	 * the config is stored before the cloud sync and the upload read it, and the operator is
	 * resolved before setOperatorAndProvince copies it.
	 */
	public void initTwConfig(Context context) {
		System.out.println("initTwConfig ");
		pSettings = PaySettings.getInstance();
		TwPayConfig twPayConfigAssets = new TwPayConfig();
		// Must exist before readAssetsXML, because parse writes channel properties into it.
		txParamBean = new TxParamBean();
		// The parse fills twPayConfigAssets in place; if the asset is missing or fails its check,
		// the config stays empty and initTwSDKSetting then fails on a null applicationId.
		readAssetsXML(twPayConfigAssets, context);
		initTwSDKSetting(twPayConfigAssets);
		//先读本地配置，再同步云端配置
		pSettings.setTwPayConfig(twPayConfigAssets);
		// Runs after the asset config is stored in PaySettings, so the cloud sync works on top of
		// the local values rather than replacing an empty config.
		syncTwPayConfig();

		// 初始化运营商、省份
		getProvinceAndOperators(context);

		//初始化结束
		pSettings.setEndInit(true);

		// 添加统计记录
		addPayRecord(context);

		//上传初始化和支付记录
		uploadInitRecord(context);

		// Must follow getProvinceAndOperators, since it copies the operator and province that step
		// stored.
		setOperatorAndProvince();
		
	}
	/**
	 * Both TwpayManager calls run in this order on the calling thread: syncTwpay first, then
	 * setTwPayConfig.
	 */
	private void syncTwPayConfig() {
		//同步云端配置
		System.out.println("syncTwPayConfig");

		TwpayManager twpayManager = new TwpayManager();
		twpayManager.syncTwpay();
		twpayManager.setTwPayConfig();
	}

    /** 读取设备的ICCID、省份和运营商；ICCID无效时改用设备的运营商代码 */
	private void getProvinceAndOperators(Context context) {
		ICCID iccid = new ICCID(context);
		pSettings.setIccid(iccid.getIccid());
		pSettings.setProvince(iccid.getArea());
		pSettings.setOperators(iccid.getOperator());

		// The three log lines print the ICCID-derived values, before the fallback below may
		// replace the operator.
		LogUtils.i("当前设备的iccid是:" + pSettings.getIccid());
		LogUtils.i("当前设备的省份是:" + pSettings.getProvince());
		LogUtils.i("当前设备的运营商是:" + pSettings.getOperators());
		// Falls back to the device operator code when the ICCID is null or has 6 or fewer
		// characters, or when no operator could be derived from it; for example, a 5-character
		// ICCID always uses DeviceUtil.getOperatorCode.
		if(iccid.getIccid() == null || iccid.getIccid().length() <= 6 || iccid.getOperator() == null){
			pSettings.setOperators(DeviceUtil.getOperatorCode(context));
		}
	}

	/**
	 * Adds a placeholder statistics record for the init event: every payment field is "0" and
	 * payStat is "9999". It is stored under the "InitRecord" type so that uploadInitRecord picks
	 * it up right away.
	 */
	private void addPayRecord(Context context) {
		JSONObject record = new JSONObject();
		try {
			record.put("payTypeId", "0");
			record.put("goodsId", "0");
			record.put("goodsNum", "0");
			record.put("money", "0");
			record.put("currencyUnit", "0");
			record.put("orderNumber", "0");
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The timestamp uses the device's default time zone and locale, formatted to whole
			// seconds.
			record.put("payRequestTime", sDateFormat.format(new Date()));
			record.put("payStat", "9999");
		} catch (JSONException e) {
			// A JSONException here leaves a partly filled record, which is still stored below.
			e.printStackTrace();
		}
		PayResultHelper.addRecord(context, record, "InitRecord",true);
	}

	/**
	 * Collects every stored PayRecord and InitRecord, wraps them with device and config fields in
	 * one DES-encrypted request and sends it on a background task. The reply decides whether the
	 * records are marked as synced.
	 */
	@SuppressLint("NewApi")
	private void uploadInitRecord(final Context context){
		// Replaces the shared snapshot; the callback below later marks exactly these records as
		// synced, so any record added after this call stays unsynced until the next upload.
		records = PayResultHelper.getAllRecords(context,new String[]{"PayRecord", "InitRecord"});

		JSONArray jRecords=new JSONArray();

		for (JSONObject record : records.values()) {
			jRecords.put(record);
		}
		
		// Nothing is sent when there are no records; because addPayRecord runs just before, this
		// normally holds at least the init record.
		if(jRecords.length()==0)
			return;

		// deviceInfo is read by index 0, 1 and 2 below, so a null result is replaced by three
		// empty strings.
		String[] deviceInfo=DeviceUtil.getDeviceInfo(context);
		if(deviceInfo==null)
			deviceInfo=new String[]{"","",""};

		
		// op "200301" selects the request type on the server side; exceptions while filling the
		// object are swallowed, so a partial object is still encrypted and sent.
		JSONObject mj = new JSONObject();
		try {
			mj.put("op","200301");
			mj.put("merchantId",pSettings.getTwPayConfig().getMerchantId());
			mj.put("applicationId", pSettings.getTwPayConfig().getApplicationId());
			mj.put("sdkVersion", pSettings.getTwPayConfig().getVersionCode());
			mj.put("distributionChannels", pSettings.getDistributionChannels());
			mj.put("iccid", pSettings.getIccid());
			mj.put("province", pSettings.getProvince());
			mj.put("operators", pSettings.getOperators());
			mj.put("records",jRecords);
			mj.put("imei", deviceInfo[0]);
			mj.put("imsi", deviceInfo[1]);
			mj.put("channelsId", pSettings.getTwPayConfig().getChannelsId());
			mj.put("mac", deviceInfo[2]);
			mj.put("publicKey", DeviceUtil.getSignature(context));
			// idfa is filled from Tools.genarateUUID.
			mj.put("idfa", Tools.genarateUUID());
            mj.put("appVersion", MobileUtil.getAppVersion(context));
		} catch (Exception e) {
		}
		try {
			// If encryption or task creation throws, the catch only prints the exception and no
			// upload happens.
			String encrypt = Des.encryption(mj.toString());
			HttpAsyncTask httpAsyncTask=new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String response) {
					// A null response leaves endPaySync unchanged; any non-null response sets it
					// to the result of processSyncPayRecordResult.
					if(response!=null){
						pSettings.setEndPaySync(processSyncPayRecordResult(response,context));
					}
				}
			},encrypt);
			// Before API 11, AsyncTask.execute already runs tasks in parallel. From API 11 on it
			// is serial, so the thread pool is requested explicitly. This keeps the upload from
			// queuing behind other AsyncTasks.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
				httpAsyncTask.execute(PayConstant.initpayconfig_flag);
			} else {
				httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.initpayconfig_flag);
			}
		} catch (Exception e) {
			System.out.println(e);
		}

	}

	/**
	 * Only the exact response "0000" counts as success: the snapshot is marked synced and cleared,
	 * and true is returned. Any other text, or an exception while updating, returns false and
	 * keeps the snapshot.
	 */
	private boolean processSyncPayRecordResult(String response, Context context) {
		try {
			if("0000".equals(response)){
				PayResultHelper.updateSyncRecords(context, records, new String[]{"PayRecord", "InitRecord"});
				records = new HashMap<String, JSONObject>();
				return true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}


	/**
	 * Reads the whole twpay.xml asset as UTF-8 and hands it to parseXml, which fills
	 * twPayConfigAssets in place. The result is false on every path and initTwConfig ignores it;
	 * failure shows only as an empty config.
	 */
	private boolean readAssetsXML(TwPayConfig twPayConfigAssets, Context context) {
		AssetManager assetManager = context.getAssets();

		try {

			InputStreamReader read = new InputStreamReader(
					assetManager.open("twpay.xml"), "UTF-8");

			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTXT = null;
			String result = "";
			// readLine drops the line terminators, so the lines are joined with no separator;
			// parseXml then sees the payload and signature as one string split only at the first
			// '-'.
			while ((lineTXT = bufferedReader.readLine()) != null) {
				result += lineTXT;
			}

			// The readers are closed only when reading succeeds; an IOException skips these lines
			// and goes to the catch.
			read.close();
			bufferedReader.close();
			parseXml(result, twPayConfigAssets);
			return false;
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		return false;
	}

	/**
	 * Reads the same asset but only extracts the channel id and application id, returned as a
	 * two-element array in that order, or null when reading, checking or decrypting fails.
	 */
	private String[] readAssetsXML(String sdkPath, Context context) {
		AssetManager assetManager = context.getAssets();
		try {
			InputStreamReader read = new InputStreamReader(
					assetManager.open("twpay.xml"), "UTF-8");

			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTXT = null;
			String result = "";
			while ((lineTXT = bufferedReader.readLine()) != null) {
				result += lineTXT;
			}

			read.close();
			bufferedReader.close();

			return parseXml(result);

		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

	/**
	 * Parses already-decrypted XML into twPayConfig; any parser or parse-walk exception is printed
	 * and swallowed, so the config keeps whatever was filled before the failure. The result is
	 * false on every path.
	 */
	private boolean readAssetsXML(InputStream is, TwPayConfig twPayConfig) {
		try {

			javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory
					.newInstance();
			javax.xml.parsers.DocumentBuilder builder = factory
					.newDocumentBuilder();
			// The default factory keeps whitespace text nodes, which is why the walks below filter
			// children by node name and why the paygood lookup at child index 1 depends on the XML
			// being indented.
			org.w3c.dom.Document document = builder.parse(is);

			org.w3c.dom.Element root = document.getDocumentElement();

			parse(root,twPayConfig);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Same DOM parse as above, but returns {channelsId, applicationId} from parse, or null when
	 * parsing throws.
	 */
	private String[] readAssetsXML(InputStream is) {
		String[] info = null;
		try {

			javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory
					.newInstance();
			javax.xml.parsers.DocumentBuilder builder = factory
					.newDocumentBuilder();
			org.w3c.dom.Document document = builder.parse(is);

			org.w3c.dom.Element root = document.getDocumentElement();

			info = parse(root);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Walks the root's direct children once and dispatches on element name. If a name appears more
	 * than once, later elements overwrite the earlier values, except goods and paytypes, which are
	 * appended. Besides twPayConfig, it writes the channelsId, paytype and per-channel key fields
	 * of this singleton and the shared txParamBean.
	 */
	private void parse(org.w3c.dom.Element element, TwPayConfig twPayConfig) {

		org.w3c.dom.NodeList nodelist = element.getChildNodes();
		int size = nodelist.getLength();

		for (int i = 0; i < size; i++) {
			org.w3c.dom.Node n = nodelist.item(i);

			String name = n.getNodeName();

            if(name.equals("merchant")){
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("merchantId");

					if (aAttr != null) {
						twPayConfig.setMerchantId(aAttr.getNodeValue());

					}

					aAttr = nnm.getNamedItem("merchantName");
					if (aAttr != null) {
						twPayConfig.setMerchantName(aAttr.getNodeValue());
					}
				}
			}
            if(name.equals("application")){
            	

				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("applicationId");

					if (aAttr != null) {
						twPayConfig.setApplicationId(aAttr.getNodeValue());

					}

					aAttr = nnm.getNamedItem("applicationName");
					if (aAttr != null) {
						twPayConfig.setApplicationName(aAttr.getNodeValue());
					}
				}
			}
            if(name.equals("channels")){

				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("channelsId");

					if (aAttr != null) {
						twPayConfig.setChannelsId(aAttr.getNodeValue());
						// The channel id is also kept on the singleton, because the goods filter
						// further down and doInit read this field rather than the config.
						channelsId=aAttr.getNodeValue();

					}
				}
			}
			if(name.equals("portal")){
				
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					
					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("operator");
					
					if (aAttr != null) {
						twPayConfig.setPortal(aAttr.getNodeValue());
						
					}
				}
			}
			if(name.equals("sync")){
				
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					
					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("url");
					
					if (aAttr != null) {
						twPayConfig.setUrl(aAttr.getNodeValue());
						
					}
					
				}
			}
            if(name.equals("params")){
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("versionTime");

					if (aAttr != null) {
						// A versionTime that does not match "yyyy-MM-dd HH:mm:ss" only prints the
						// ParseException and leaves the version time unset.
						SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String str = aAttr.getNodeValue();
						try {
							java.util.Date aDate = sDateFormat.parse(str);
							twPayConfig.setVersionTime(aDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

				}
			}
            if(name.equals("version")){
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("versionCode");

					if (aAttr != null) {
						twPayConfig.setVersionCode(aAttr.getNodeValue());
					}

				}
			}
            if(name.equals("service")){
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("telephone");

					if (aAttr != null) {
						twPayConfig.setTelephone(aAttr.getNodeValue());
					}

				}
			}
            // Only children named "goods" are used; whitespace text nodes are named "#text" and
            // are skipped by the name check, so no node type test is needed.
            if(name.equals("goodses")){
				org.w3c.dom.NodeList goodsNodes = n.getChildNodes();

				for (int j = 0; j < goodsNodes.getLength(); j++) {
					org.w3c.dom.Node goodsNode = goodsNodes.item(j);
					String goodsName = goodsNode.getNodeName();
					if (goodsName.equals("goods")) {
						Goods goods = new Goods();
						org.w3c.dom.NamedNodeMap nnm = goodsNode
								.getAttributes();
						org.w3c.dom.Node aAttr = nnm
								.getNamedItem("goodsId");
						if (aAttr != null) {
							goods.setGoodsId(aAttr
									.getNodeValue());

						}

						aAttr = nnm.getNamedItem("goodsName");
						if (aAttr != null) {
							goods.setGoodsName(aAttr
									.getNodeValue());
						}
						aAttr = nnm.getNamedItem("price");
						if (aAttr != null) {
							goods.setPrice(aAttr.getNodeValue());
						}
						aAttr = nnm.getNamedItem("desc");
						if (aAttr != null) {
							goods.setDesc(aAttr.getNodeValue());
						}

						twPayConfig.getGoodses()
								.add(goods);
					}
				}
			}
            if(name.equals("payments")){
				// PAYMENTS 节点

				org.w3c.dom.NodeList paytypeNodes = n.getChildNodes();

				// Each paytype element becomes one Paytype appended to the config, even when its
				// goods are all filtered out.
				for (int j = 0; j < paytypeNodes.getLength(); j++) {
					org.w3c.dom.Node paytypeNode = paytypeNodes.item(j);
					String paytypeName = paytypeNode.getNodeName();
					if (paytypeName.equals("paytype")) {
						Paytype paytype = new Paytype();
						org.w3c.dom.NamedNodeMap paytypeAttrs = paytypeNode
								.getAttributes();
						org.w3c.dom.Node paytypeAttr = paytypeAttrs
								.getNamedItem("id");
						if (paytypeAttr != null) {
							paytype.setId(paytypeAttr.getNodeValue());
							// The field this.paytype carries the current id into the property
							// checks below. A paytype without an id attribute is matched against
							// the id of the paytype before it; for the first paytype the field is
							// null, and the equals calls below then throw, which ends the whole
							// parse in readAssetsXML's catch.
							this.paytype=paytypeAttr.getNodeValue();
						}
						paytypeAttr = paytypeAttrs.getNamedItem("name");
						if (paytypeAttr != null) {
							paytype.setName(paytypeAttr.getNodeValue());
						}

						paytypeAttr = paytypeAttrs.getNamedItem("currencyUnit");
						if (paytypeAttr != null) {
							paytype.setCurrencyUnit(paytypeAttr.getNodeValue());
						}
						paytypeAttr = paytypeAttrs.getNamedItem("appId");
						if (paytypeAttr != null) {
							paytype.setAppId(paytypeAttr.getNodeValue());
							// Attribute values here can be overridden by the channelpropertys
							// children read next, since those are processed after the attributes.
							if(this.paytype.equals(MobilePayerImpl.PayMethod.MMPAY.toString())){
								mmAppId = paytypeAttr.getNodeValue();
							}
						}
						
						paytypeAttr = paytypeAttrs.getNamedItem("appKey");
						if (paytypeAttr != null) {
							paytype.setAppKey(paytypeAttr.getNodeValue());
							if(this.paytype.equals(MobilePayerImpl.PayMethod.MMPAY.toString())){
								mmAppKey = paytypeAttr.getNodeValue();
							}
						}
						paytypeAttr = paytypeAttrs.getNamedItem("cpid");
						if (paytypeAttr != null) {
							paytype.setCpid(paytypeAttr.getNodeValue());
						}
						paytypeAttr = paytypeAttrs.getNamedItem("operators");
						if (paytypeAttr != null) {
							paytype.setOperators(paytypeAttr.getNodeValue());
						}
						paytypeAttr = paytypeAttrs.getNamedItem("province");
						if (paytypeAttr != null) {
							paytype.setProvince(paytypeAttr.getNodeValue());
						}

						// paytype 属性配置
						org.w3c.dom.NodeList paytypeProperNodes = paytypeNode
								.getChildNodes();
						// Each property is tested against every known name in turn, not in an else
						// chain, so one property can match several blocks; for example, a property
						// named "appKey" matches the case-insensitive appkey block and the exact
						// "appKey" block, and sets both paytype.appKey and txParamBean.appKey.
						for (int k = 0; k < paytypeProperNodes.getLength(); k++) {
							org.w3c.dom.Node paytypeProperNode = paytypeProperNodes
									.item(k);
							String paytypeProperName = paytypeProperNode
									.getNodeName();

							if (paytypeProperName.equals("channelpropertys")) {

								for (int l = 0; l < paytypeProperNode
										.getChildNodes().getLength(); l++) {
									org.w3c.dom.Node channelpropertyNode = paytypeProperNode
											.getChildNodes().item(l);
									if (channelpropertyNode.getNodeName()
											.equals("property")) {
										org.w3c.dom.Node nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										// Matched case-insensitively, so "appId", "APPID" and
										// "appid" all set paytype.appId and the per-channel id
										// field chosen by the current paytype id.
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"appid")) {
                                            // A property with a matching name but no value
                                            // attribute makes getNamedItem("value") return null,
                                            // and the NullPointerException ends the whole parse;
                                            // every property needs a value.
                                            paytype.setAppId(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());	
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.MMPAY.toString())){
    											mmAppId = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.MIGAME.toString())){
                                            	xmAppId = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.YYBWX.toString())){
                                            	yybWXAppId = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.QQ.toString())){
                                            	yybQQAppId = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.JINLIWX.toString())){
                                            	jlApiKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.MZ.toString())){
                                            	mzAppId = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.CB.toString())){
                                            	cbAppId = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.XMWX.toString())){
                                            	xmWXAppId = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
										}
										// The name attribute is looked up again before each block;
										// it is the same node each time, so each block sees the
										// same name.
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"appkey")) {
                                            paytype.setAppKey(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.MMPAY.toString())){
                                            	mmAppKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.MIGAME.toString())){
                                                xmAppKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.ANZHI.toString())){
                                            	azAppKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.OPPO.toString())){
                                            	oppoAppKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }  
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.GAME4399.toString())){
                                            	gameKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            // For YYBWX the appkey property fills yybMsdkKey,
                                            // while its appid property filled yybWXAppId above.
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.YYBWX.toString())){
                                            	yybMsdkKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
											if(this.paytype.equals(MobilePayerImpl.PayMethod.QQ.toString())){
                                            	yybQQAppKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
											if(this.paytype.equals(MobilePayerImpl.PayMethod.JINLIWX.toString())){
                                            	jlPrivateKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
											
											if(this.paytype.equals(MobilePayerImpl.PayMethod.XMWX.toString())){
                                            	xmWXAppKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
											if(this.paytype.equals(MobilePayerImpl.PayMethod.MZ.toString())){
                                            	mzAppkey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
											if(this.paytype.equals(MobilePayerImpl.PayMethod.CB.toString())){
                                            	cbAppKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"appsecret")) {
                                            // appsecret is stored only for the OPPO, ANZHI and MZ
                                            // paytypes; for any other paytype it is read but not
                                            // kept.
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.OPPO.toString())){
                                            	oppoAppSecret = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }  
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.ANZHI.toString())){
                                            	azAppSecret = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.MZ.toString())){
                                            	mzAppSecret = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"redirecturi")) {
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.CB.toString())){
                                            	cbRedirectUri = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"paykey")) {
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.CB.toString())){
                                            	cbPayKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"payid")) {
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.CB.toString())){
                                            	cbPayId = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										// From here on several names are compared
										// case-sensitively, so "cpid" matches but "cpId" does not,
										// unlike the lowercase-compared names above.
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"cpid")) {
                                            paytype.setCpid(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());

										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"cpcode")) {
                                            paytype.setCpCode(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"softcode")) {
                                            paytype.setSoftcode(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"softkey")) {
                                            paytype.setSoftkey(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());

										}
										// The txParamBean properties are written whatever the
										// current paytype id is; one bean is shared across all
										// paytypes, so when several paytypes carry the same name,
										// the last one in the asset wins.
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("wxAppId")){
                                            txParamBean.setWxAppId(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}

										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("pf")){
											txParamBean.setPf(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
											}

										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("qqAppKey")){
											txParamBean.setQqAppKey(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}

										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("sessionId")){
											txParamBean.setSessionId(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}

										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("pfKey")){
											txParamBean.setPfKey(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("wxAppKey")){
											txParamBean.setWxAppKey(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("qqAppId")){
											txParamBean.setQqAppId(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("sessionType")){
											txParamBean.setSessionType(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("offerId")){
											txParamBean.setOfferId(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("zoneId")){
											txParamBean.setZoneId(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("unitPrice")){
											txParamBean.setUnitPrice(channelpropertyNode.getAttributes().getNamedItem("value").getNodeValue());
										}

										// Exact-case match; a property named "appKey" gets here as
										// well as into the lowercase appkey block above, while
										// "appkey" reaches only that block.
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"appKey")) {
											txParamBean.setAppKey(channelpropertyNode
													.getAttributes()
													.getNamedItem("value")
													.getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"sdkversion")) {
                                            paytype.setSdkversion(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"goodversion")) {
                                            paytype.setGoodversion(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}
										// 联网sdk的appid
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										// Only the exact lowercase name "appid" sets the online
										// app id; "appId" passes the case-insensitive block above
										// but not this one. For AIBEI and SANXING the same value
										// also becomes abAppId.
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"appid")) {
											if(this.paytype.equals(MobilePayerImpl.PayMethod.AIBEI.toString())||this.paytype.equals(MobilePayerImpl.PayMethod.SANXING.toString())){
												abAppId = channelpropertyNode
                                                        .getAttributes()
                                                        .getNamedItem("value")
                                                        .getNodeValue();
											}
                                            paytype.setOnlinePayAppId(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
											// Copied into the singleton field on every match, so
											// the last "appid" in the whole asset is what
											// getTwOnlineAppId returns.
											onlinePayAppId = paytype.getOnlinePayAppId();
										}
										
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals(
														"privatekey")) {
											// privatekey is stored whatever the current paytype id
											// is, so any paytype that carries one overwrites
											// abPrivateKey.
											abPrivateKey = channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue();
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"publickey")) {
											if(this.paytype.equals(MobilePayerImpl.PayMethod.AIBEI.toString())||this.paytype.equals(MobilePayerImpl.PayMethod.SANXING.toString())){
												abPublicKey = channelpropertyNode
                                                        .getAttributes()
                                                        .getNamedItem("value")
                                                        .getNodeValue();
											}
                                            if(this.paytype.equals(MobilePayerImpl.PayMethod.CB.toString())){
                                            	cbPublicKey = channelpropertyNode
                                                .getAttributes()
                                                .getNamedItem("value")
                                                .getNodeValue();
                                            }
										}								
										// 通道是否可禁售
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										// sellOff, noSellOffGoods, useThirdPay, noThirdPay and
										// channelid are stored as raw strings; doCheckGoods reads
										// useThirdPay and noThirdPay for paytypes outside the four
										// fixed ones.
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"selloff")) {
                                            paytype.setSellOff(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"noselloffgoods")) {
                                            paytype.setNoSellOffGoods(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}										
                                            //使用第三方计费
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"usethirdpay")) {
                                            paytype.setUseThirdPay(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}											
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"nothirdpay")) {
                                            paytype.setNoThirdPay(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}	
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().toLowerCase().equals(
														"channelid")) {
                                            paytype.setChannelid(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}	
										
										nameAttr = channelpropertyNode
												.getAttributes().getNamedItem("name");
										if (nameAttr != null
												&& nameAttr.getNodeValue().equals("message")) {
                                            paytype.setMessage(channelpropertyNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
										}									}
								}
							}

						}

						// PAYGOODS 节点
						org.w3c.dom.NodeList paygoodsNodes = paytypeNode
								.getChildNodes();
						// Scans the same paytype children a second time; this pass only looks at
						// "paygoods", so the order of paygoods and channelpropertys inside a
						// paytype does not matter.
						for (int k = 0; k < paygoodsNodes.getLength(); k++) {
							org.w3c.dom.Node paygoodsNode = paygoodsNodes
									.item(k);

							String paygoodsName = paygoodsNode.getNodeName();

							if (paygoodsName.equals("paygoods")) {
								for (int l = 0; l < paygoodsNode
										.getChildNodes().getLength(); l++) {
									org.w3c.dom.Node paygoodNode = paygoodsNode
											.getChildNodes().item(l);
									if (paygoodNode.getNodeName().equals(
											"paygood")) {
										// Each paygood becomes a new Paygoods filled from
										// attributes first and then from its paypropertys
										// properties, so a property overrides an attribute with
										// the same meaning.
										Paygoods paygoods = new Paygoods();

										org.w3c.dom.NamedNodeMap paygoodnnm = paygoodNode
												.getAttributes();
										org.w3c.dom.Node aAttr = paygoodnnm
												.getNamedItem("goodsId");
										if (aAttr != null) {
											paygoods.setGoodsId(aAttr
													.getNodeValue());
										}
										aAttr = paygoodnnm
												.getNamedItem("money");
										if (aAttr != null) {
											paygoods.setMoney(aAttr
													.getNodeValue());
										}
										aAttr = paygoodnnm
												.getNamedItem("payCode");
										if (aAttr != null) {
											paygoods.setPayCode(aAttr
													.getNodeValue());
										}

										aAttr = paygoodnnm
												.getNamedItem("nextCycle");
										if (aAttr != null) {
											paygoods.setNextCycle(aAttr
													.getNodeValue());
										}

										// cmcc移动代码
										aAttr = paygoodnnm
												.getNamedItem("cmccCode");
										if (aAttr != null) {
                                            paygoods.setCmccCode(aAttr
                                                    .getNodeValue());
										}
										// goodCode is read after cmccCode, so when both attributes
										// are present the goodCode value is the one kept as
										// cmccCode.
										aAttr = paygoodnnm
												.getNamedItem("goodCode");// goodCode就是cmccCode
										if (aAttr != null) {
                                            paygoods.setCmccCode(aAttr
                                                    .getNodeValue());
										}
										// cucc联通代码
										aAttr = paygoodnnm
												.getNamedItem("cuccCode");
										if (aAttr != null) {
                                            paygoods.setCuccCode(aAttr
                                                    .getNodeValue());
										}
										// ctcc电信代码
										aAttr = paygoodnnm
												.getNamedItem("feeCode");
										if (aAttr != null) {
                                            paygoods.setFeeCode(aAttr
                                                    .getNodeValue());
										}
										aAttr = paygoodnnm
												.getNamedItem("ctccCode");
										if (aAttr != null) {
                                            paygoods.setCtccCode(aAttr
                                                    .getNodeValue());
										}
										aAttr = paygoodnnm
												.getNamedItem("isRepeat");
										if (aAttr != null) {
											paygoods.setIsRepeat(aAttr
													.getNodeValue());
										}
										aAttr = paygoodnnm
												.getNamedItem("tip");
										if (aAttr != null) {
											paygoods.setTip(aAttr
													.getNodeValue());
										}
										aAttr = paygoodnnm
												.getNamedItem("okInfo");
										if (aAttr != null) {
											paygoods.setOkInfo(aAttr
													.getNodeValue());
										}
										aAttr = paygoodnnm
												.getNamedItem("productNum");
										if (aAttr != null) {
											paygoods.setProductNum(aAttr
													.getNodeValue());
										}

										// 参数判断
										org.w3c.dom.Node paypropertysNode = paygoodNode
												.getChildNodes().item(1);

										// Only the second child is examined: with indented XML,
										// child 0 is the whitespace text before the first element
										// and child 1 is paypropertys. A paygood written without
										// whitespace, or with another element first, has its
										// properties skipped.
										if (paypropertysNode != null && paypropertysNode.getNodeName()
												.equals("paypropertys")) {
											for (int m = 0; m < paypropertysNode
													.getChildNodes().getLength(); m++) {
												org.w3c.dom.Node paypropertyNode = paypropertysNode
														.getChildNodes().item(m);

												if (paypropertyNode
														.getNodeName().equals(
																"property")) {
													org.w3c.dom.Node nameAttr = paypropertyNode
															.getAttributes()
															.getNamedItem(
																	"name");

													// Compared in lowercase, so "goodCode" sets
													// goodsCode here and, through the exact-case block
													// further down, cmccCode as well.
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.toLowerCase()
																	.equals(
																			"goodcode")) {
														paygoods.setGoodsCode(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}

													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"payCode")) {
														paygoods.setPayCode(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}

													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"nextCycle")) {
														paygoods.setNextCycle(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}

													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"productNum")) {
														paygoods.setProductNum(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}
													// cmcc移动代码
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"cmccCode")) {
                                                        paygoods.setCmccCode(paypropertyNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
													}
													// A property named exactly "goodCode" overwrites
													// cmccCode, the same as the goodCode attribute
													// above.
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"goodCode")) {// goodCode就是cmccCode
                                                        paygoods.setCmccCode(paypropertyNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
													}
													// cucc联通代码
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"cuccCode")) {
                                                        paygoods.setCuccCode(paypropertyNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
													}

													// ctcc电信代码
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"ctccCode")) {
                                                        paygoods.setCtccCode(paypropertyNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
													}
													// ctcc电信代码
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"feeCode")) {
                                                        paygoods.setFeeCode(paypropertyNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"contentCode")) {
                                                        paygoods.setContentCode(paypropertyNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"productId")) {
                                                        paygoods.setProductId(paypropertyNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"goodsubid")) {
                                                        paygoods.setGoodsubid(paypropertyNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"productCode")) {
														paygoods.setProductCode(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"requestId")) {
														paygoods.setRequestId(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"appCharageId")) {
														paygoods.setAppChargeId(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}

													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"isRepeat")) {
														paygoods.setIsRepeat(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"saveNum")) {
														paygoods.setTxSaveNum(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"goodsName")) {
														paygoods.setTxGoodsName(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.equals(
																			"goodsDes")) {
														paygoods.setTxGoodsDes(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}
													if (nameAttr != null
															&& nameAttr
																	.getNodeValue()
																	.toLowerCase()
																	.equals(
																			"goodcode")) {
														paygoods.setGoodsCode(paypropertyNode
																.getAttributes()
																.getNamedItem(
																		"value")
																.getNodeValue());
													}
												}
											}
										}

                                        // UC渠道不过滤商品
										if(channelsId.contains(twOfflineSetting.getChannelUC())){
                                            // When the channel id contains the UC channel id,
                                            // every paygood is kept without the check. contains is
                                            // a substring test: a channel id of "10023" contains
                                            // "002". channelsId and twOfflineSetting must both be
                                            // set here.
                                            paytype.getPaygoods().put(paygoods.getGoodsId(), paygoods);
                                        }else{
                                        	// Otherwise the paygood is added only if doCheckGoods
                                        	// accepts it; a later paygood with the same goodsId
                                        	// replaces the earlier one in the map.
                                        	if(doCheckGoods(paytype,paygoods)){
                                                paytype.getPaygoods().put(paygoods.getGoodsId(), paygoods);
											}

                                        }
									}

								}
							}
						}

						// The paytype is appended even if none of its goods passed the filter.
						twPayConfig.getPaytypes().add(paytype);

					}
				}
			}
		}
	}

    /**
     * Decides whether a paygood is kept for a paytype. An unknown paytype id rejects it. The four
     * fixed paytypes need their own code field to be valid. Every other paytype is checked in this
     * order: a noThirdPay exclusion list, then a per-paytype useThirdPay minimum price, then the
     * global thirdOpenedPrice. If none of them is set, the goods are kept.
     */
    private boolean doCheckGoods(Paytype curPaytype,Paygoods paygoods)
    {
        boolean isCheckSuccess = true;

		// Uses the paytype's id attribute, so a paytype without an id, or with an id not in the
		// enum, drops every one of its goods.
		MobilePayerImpl.PayMethod payTypeEnum = MobilePayerImpl.PayMethod.getEnum(curPaytype.getId());
		if(payTypeEnum == null)
		{
			isCheckSuccess = false;
		}else {
			switch (payTypeEnum){
				//mm短代
				case MMPAY:
					isCheckSuccess = StringUtils.isStrValid(paygoods.getPayCode());
					break;
				case CMPAY:
					isCheckSuccess = StringUtils.isStrValid(paygoods.getCmccCode());
					break;
				case CUPAY:
					isCheckSuccess = StringUtils.isStrValid(paygoods.getCuccCode());
					break;
				case CTPAY:
					isCheckSuccess = StringUtils.isStrValid(paygoods.getFeeCode());
					break;
				default:
					// 第三方支付
					float goodsPrice = 0.0f;
					// A missing or non-numeric money value leaves the price at 0, which then fails
					// any positive minimum price below.
					try {
						goodsPrice = Float.parseFloat(paygoods.getMoney());
					}catch (Exception ex){

					}
					// noThirdPay is tested with a substring match: with noThirdPay "10,11",
					// goodsId "1" is also excluded, because "10,11" contains "1".
					if (StringUtils.isStrValid(curPaytype.getNoThirdPay())) {
						//该通道符中，不包含该key，则返回true,相反返回false
						isCheckSuccess = !curPaytype.getNoThirdPay().contains(paygoods.getGoodsId());
					}else if(StringUtils.isStrValid(curPaytype.getUseThirdPay())){
						try {
							// Example: useThirdPay "6" and money "5.5" gives 5.5 >= 6, which is
							// false, so the goods are dropped. A non-numeric useThirdPay is caught
							// and leaves the result true.
							float useThirdPayPrice = Float.parseFloat(curPaytype.getUseThirdPay());
							isCheckSuccess = goodsPrice>=useThirdPayPrice;
						}catch (Exception ex){

						}

					}else if(getInstance().twOfflineSetting.getThirdOpenedPrice() != null){
						try {
							float useThirdPayPrice = Float.parseFloat(getInstance().twOfflineSetting.getThirdOpenedPrice());
							isCheckSuccess = goodsPrice>=useThirdPayPrice;
						}catch (Exception ex){

						}

					}
					break;
			}

		}

        return isCheckSuccess;
    }

	/**
	 * Returns {channelsId, applicationId} taken from the root's direct children; either entry is
	 * null if its element or attribute is missing, and the last matching element wins.
	 */
	private String[] parse(org.w3c.dom.Element element) {

		org.w3c.dom.NodeList nodelist = element.getChildNodes();
		String channelsid = null, appid = null;
		int size = nodelist.getLength();

		for (int i = 0; i < size; i++) {
			org.w3c.dom.Node n = nodelist.item(i);
			String name = n.getNodeName();
			if (name.equals("application")) {
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("applicationId");
					if (aAttr != null) {
						appid = aAttr.getNodeValue();
					}
				}
			}
			if (name.equals("channels")) {
				if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					NamedNodeMap nnm = n.getAttributes();
					org.w3c.dom.Node aAttr = nnm.getNamedItem("channelsId");
					if (aAttr != null) {
						channelsid = aAttr.getNodeValue();
					}
				}
			}
		}
		return new String[]{channelsid,appid};
	}

	/**
	 * The asset is expected as "<payload>-<signature>", split at the first '-'. If the Rsa check
	 * passes, the payload is decrypted and parsed into twPayConfig. If the check returns false,
	 * nothing is parsed and the config stays empty.
	 */
	public void parseXml(String content, TwPayConfig twPayConfig) {
		try {
			// If the content has no '-', indexOf returns -1 and substring throws
			// StringIndexOutOfBoundsException, so control goes to the catch below.
			String twpay = content.substring(0, content.indexOf("-"));
			String sign = content.substring(content.indexOf("-") + 1,
					content.length());

			if (Rsa.doCheck(twpay, sign, CONFIG_PUBLICKEY)) {
				twpay = Des.decrypt(twpay);
				// getBytes uses the platform default charset, which is UTF-8 on the Android
				// platform.
				readAssetsXML(new ByteArrayInputStream(twpay.getBytes()), twPayConfig);
			}

		} catch (Exception e) {
			// Any exception from the split, the check or the decryption leads here: the whole
			// content is decrypted as one string and parsed. If that decryption throws too, the
			// method returns and leaves the config as it was.
			String twpay;
			try {
				twpay = Des.decrypt(content);
			} catch (Exception ex) {
				return;
			}
			readAssetsXML(new ByteArrayInputStream(twpay.getBytes()), twPayConfig);
		}
	}

	/**
	 * Same routing as the method above, but returns {channelsId, applicationId} instead of filling
	 * a config; null when the check fails or both decryptions throw.
	 */
	private String[] parseXml(String content) {
		try {
			String twpay = content.substring(0, content.indexOf("-"));
			String sign = content.substring(content.indexOf("-") + 1,
					content.length());

			if (Rsa.doCheck(twpay, sign, CONFIG_PUBLICKEY)) {
				twpay = Des.decrypt(twpay);
				return readAssetsXML(new ByteArrayInputStream(twpay.getBytes()));
			}

		} catch (Exception e) {
			String twpay;
			try {
				twpay=Des.decrypt(content);
			} catch (Exception ex) {
				return null;
			}
			return readAssetsXML(new ByteArrayInputStream(twpay.getBytes()));
		}
		return null;

	}

    /**
     * Package-private; it only forwards to the UpdateManager singleton, which decides what
     * doMethod selects.
     */
    void checkUpdate(Activity activity,IUpdateCallback updateCallback,int doMethod){
        UpdateManager updateManager = UpdateManager.getUpdateManager();
        updateManager.checkAppUpdate(activity,updateCallback,doMethod);
	}
	/**
	 * Starts an optional ad SDK through reflection, so this class compiles and runs without it. If
	 * the classes are absent, Class.forName throws, and the catch logs the failure and continues.
	 */
	private void loadAd(final Activity context,String applicationId,String channelsId){
		try {
			System.err.println("初始化广告SDK----------------");
			Class<?> adSdkManagerClass = Class.forName("com.qualatec.game.ad.AdSdkManager");
			Class<?> initListenerClass = Class.forName("com.qualatec.game.ad.listener.AdSdkInitListener");
			if(adSdkManagerClass!=null){
				Method  getInstance = adSdkManagerClass.getMethod("getInstance", Context.class);
		 		Object adSdkManager = getInstance.invoke(null, context);
		 		// The listener answers every call with -1. This works for void and int methods,
		 		// but a proxied method with an incompatible return type (for example equals, which
		 		// needs a boolean) makes the proxy throw ClassCastException to its caller.
		 		Object listener = Proxy.newProxyInstance(initListenerClass.getClassLoader(), new Class[]{initListenerClass},new InvocationHandler() {
		 			
		 			@Override
		 			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		 				return -1;
		 			}
		 		});
		 		// The method is looked up by exact parameter types (listener, String, String); a
		 		// different signature in the ad SDK throws NoSuchMethodException, which ends up in
		 		// the catch.
		 		Method init = adSdkManagerClass.getMethod("initAdSdk", initListenerClass,String.class,String.class);
			 	init.invoke(adSdkManager, listener,applicationId,channelsId);
			}
		} catch (Exception e) {
			Log.e("MobilePayer", "load qualatec social failed :" + e.getMessage());
		}
	}

	/**
	 * Schedules MMPayer.init only when the operator equals the code of the operator constant
	 * checked here and an app id was parsed; mmAppkey may still be null.
	 */
	public void doMMinit(final Context context, final String mmAppid, final String mmAppkey, String operator){
		if(ICCID.OPERATOR.CHINAMOBILE.getCode().equals(operator)){
			if (mmAppid != null) {
				// splashTime is in seconds: a value of 3 posts the init 3000 ms later.
				int time = getInstance().twOfflineSetting.getSplashTime();
				// new Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one, normally the main thread; otherwise the constructor throws.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
					public void run() {
						MMPayer.init(context, mmAppid, mmAppkey);
					}}, time*1000);


			}
		}
	}

	/**
	 * Shows the ad wall through reflection; any failure, including the ad classes being absent, is
	 * swallowed silently.
	 */
	public void doLoadAdTable(final Activity context){

		try {
			String channelsId = getChannelsId();
			Class<?> adSdkManagerClass = Class.forName("com.qualatec.game.ad.AdSdkManager");
			Class<?> initListenerClass = Class.forName("com.qualatec.game.ad.listener.AdSdkInitListener");
			if (adSdkManagerClass != null) {
				Method getInstance = adSdkManagerClass.getMethod("getInstance", Context.class);
				Object adSdkManager = getInstance.invoke(null, context);
				Object listener = Proxy.newProxyInstance(initListenerClass.getClassLoader(), new Class[]{initListenerClass}, new InvocationHandler() {

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return -1;
					}
				});
				Class<?> adWallListenerClass = Class.forName("com.qualatec.game.ad.listener.AdWallListener");
				Object adWallListener = Proxy.newProxyInstance(adWallListenerClass.getClassLoader(), new Class[]{adWallListenerClass}, new InvocationHandler() {

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return -1;
					}
				});
				// Only showAdWall(Activity) is invoked.
				Method showAdWall = adSdkManagerClass.getMethod("showAdWall", Activity.class);
				showAdWall.invoke(adSdkManager, context);
			}
		}catch (Exception e){

		}
	}

	/**
	 * Reports its outcome only through twOfflineCallback. 4001 means the given appId is null or
	 * differs from the asset's applicationId; 4000 means the init path ran. The first argument
	 * passed to onResponse is 1 in every branch, so the code inside the JSON is what tells the
	 * cases apart.
	 */
	public void doInit(final Activity context, String appId, TwOfflineCallback twOfflineCallback){
		System.out.println("TwSplashActivity doInit begin  ");
		InitResultBean initResultBean = new InitResultBean();

		String operator = DeviceUtil.getOperatorCode(context);
		String channelid = getInstance().getChannelsId();
		// Needs initTwConfig to have stored the config first; otherwise getTwPayConfig is not
		// available here.
		String applicationid = getInstance().getpSettings().getTwPayConfig().getApplicationId();
		if(appId != null && appId.equals(applicationid)){
			System.out.println("doInit channelid   "+channelid);

			String mmAppid = getMMAppId();
			String mmAppkey = getMMAppKey();
			System.out.println("mmAppid |"+mmAppid+"|");


			 // Ad and social init run before the channel branch, so they start on both the UC and
			 // non-UC paths. loadSocial can throw NumberFormatException for non-numeric ids, which
			 // escapes doInit before any callback is sent.
			 loadAd(context,applicationid,channelid);
			 loadSocial(context,applicationid,channelid);

			 // The UC path needs both flags: the UC SDK enabled and the parsed channel id equal to
			 // the UC channel id. It then skips doNextInit, the MM init and the ad wall.
			 if(getInstance().twOfflineSetting.isUcSDKUsed() &&channelid.equals(getInstance().twOfflineSetting.getChannelUC())){
				 UcManager.init(context,mmAppid,mmAppkey);
				 // Marks init done before the callback, so the callback can rely on PaySettings
				 // reporting init as true.
				 PaySettings.getInstance().setInit(true);
				 initResultBean.code = 4000;
				 twOfflineCallback.onResponse(1, Tools.ToJson(initResultBean));
			}else {
				// doNextInit runs synchronously and sets init to true at its end; doMMinit only
				// posts a delayed task, so the callback below fires before the MM init actually
				// runs.
				doNextInit(context,applicationid,operator,mmAppid,mmAppkey,channelid);
				doMMinit(context,mmAppid,mmAppkey,operator);
				// The ad wall is shown only when the offline settings enable it.
				if(getInstance().twOfflineSetting.getTwAdOpen()) {
					doLoadAdTable(context);
				}
				initResultBean.code = 4000;
				twOfflineCallback.onResponse(1, Tools.ToJson(initResultBean));
			 }
		}else{
			System.out.println("appId == null || !appId.equals(applicationid) "+appId);
			initResultBean.code = 4001;
			twOfflineCallback.onResponse(1, Tools.ToJson(initResultBean));
			// Here init is set to false after the callback has already run, so a callback that
			// reads PaySettings still sees the earlier value.
			PaySettings.getInstance().setInit(false);
		}
	}
	/**
	 * Starts the optional social SDK by reflection with a proxy callback. The callback logs
	 * success only when the JSON response's "code" equals "01".
	 */
	private static void loadSocial(Activity context,String applicationId,String channelsId){
		// Both ids are parsed before the try, so a null or non-numeric id throws
		// NumberFormatException to the caller instead of being logged here.
		long app = Long.parseLong(applicationId);
		long channel =Long.parseLong(channelsId);
		try {
			Class<?> social = Class.forName("com.qualatec.social.Social");
			Class<?> initCallbackClass = Class.forName("com.tw.pay.sdk.callback.TwInitCallback");
			if(social!=null){
				Object listener = Proxy.newProxyInstance(initCallbackClass.getClassLoader(), new Class[]{initCallbackClass},new InvocationHandler() {

					 public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						 Integer flag = -1;
						 String methodName = method.getName();
						 Class<?>[] parameterTypes = method.getParameterTypes();
						 // Only a one-argument responseData call is handled; it returns 1, and
						 // every other method returns -1, with the same return-type limits as the
						 // ad listener proxy.
						 if ("responseData".equals(methodName) && 1 == parameterTypes.length) {
							 String responseData = (String)args[0];
							 try{
								 JSONObject object = new JSONObject(responseData);
								 // getString throws JSONException when "code" is missing or the
								 // text is not JSON, and that case is logged as a failure.
								 if(object.getString("code").equals("01")){
									 Log.d("MobilePayer", "load qualatec social success");
								 }else{
									 Log.d("MobilePayer", "load qualatec social failed");
								 }
							 }catch(JSONException e){
								 Log.w("MobilePayer", "load qualatec social failed");
							 }
							 flag = 1;
						 }
						 return flag;
					}
				});
				// initSdk is looked up as (Context, long, long, boolean, boolean, callback); the
				// landscape flag comes from the current Activity and the second flag is always
				// false.
				Method init = social.getMethod("initSdk", Context.class,long.class,long.class,boolean.class, boolean.class,initCallbackClass);
				// Passing the class as the receiver works only because invoke ignores the receiver
				// for a static method.
				init.invoke(social, context,app,channel,MobileUtil.isLandScape(context),false,listener);
				Log.d("MobilePayer", "load qualatec social");
			}
		} catch (Exception e) {
			Log.w("MobilePayer", "load qualatec social failed");
		}
	}

	/**
	 * Initializes the two billing SDKs unconditionally, then each channel SDK whose configured
	 * channel id matches. The tests are independent ifs, so a channel id present in several lists
	 * starts several SDKs. Init is marked done at the end even if a billing init reports failure.
	 */
	private void doNextInit(final Activity context, final String applicationid, String operator, String mmAppid, String mmAppkey,String channelid){
		System.out.println("doNextInit");

		long beginTime = System.currentTimeMillis();

		// A false result is only logged; the steps after it still run.
		if(CMPayer.init(context)) {
			Log.i(TAG, "initialize china mobile billing SDK success.");
		}else{
			Log.i(TAG, "initialize china mobile billing SDK failed.");
		}

		if(!CTPayer.init(context)) {
			Log.i(TAG, "initialize china telecom billing SDK failed.");
		}else{
			Log.i(TAG, "initialize china telecom SDK success.");
		}
		//百度商户列表
		if(twOfflineSetting.getChannelBD().contains(channelid)){
			// The BD and AB lists use contains, while the other channels need an exact equals.
			// Login is set only when the BD callback reports true.
			BaiduManager.init(context,twOfflineSetting.isBdPaySupport(),new BaiDuSdkCallBack(){
				@Override
				public void init(Boolean blInit) {
					super.init(blInit);
					if(blInit){
						PaySettings.getInstance().setLogin(true);
					}
				}
			});
			System.out.println("baidu Init Success------");
		}
		//360
		if(!getInstance().twOfflineSetting.isTwOnline() &&channelid.equals(getInstance().twOfflineSetting.getChannel360())) {
            // The 360 init runs only when the online SDK is off, so the two never start together.
            QiHoo360Manager.init360(context);
        }
		//联网sdk是否开启
		if(getInstance().twOfflineSetting.isTwOnline()){

			// Exceptions from the online SDK init are printed and do not stop the channel inits
			// after it.
			try{
				Log.i(TAG, "initialize Online SDK begin  "+applicationid);
				twOnlineCallback = new TwOnlinecallBack();
				OnlineManager.doOnlineSdkInit(context, applicationid);
				Log.i(TAG, "initialize Online SDK success");
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}else{
			Log.i(TAG, "initialize isTwOnline  false ");
		}

		/*****************安智*********************************/
		if(channelid.equals(getInstance().twOfflineSetting.getChannelAZ())){
			// The key and secret come from the appkey and appsecret properties of the ANZHI
			// paytype; login is set right after the call, without waiting for initAZ.
			String appKey = getAZAppKey();  //安智支付AppKey
			String appSecret = getAZAppSecret();//安智AppSecret
			AnZhiManager.getInstance(context).initAnzhi(appKey, appSecret, new AnZhiSdkCallBack(){
				@Override
				public void initAZ(boolean blAnzhi) {
					super.initAZ(blAnzhi);
				}
			},getInstance().pSettings.getTwPayConfig().getApplicationName());
			PaySettings.getInstance().setLogin(true);
		}

		if(channelid.equals(twOfflineSetting.getChannelZY())){
			ZhuoYiManager.initZY(context);
		}

		// Uses the id and both keys collected from the AIBEI or SANXING paytype, plus privatekey
		// from any paytype.
		if(twOfflineSetting.getChannelAB().contains(channelid)){
			String appId = getAbAppId();
			String abPrivateKey = getAbPrivateKey();
			String abPublickey = getAbPublicKey();
			AiBeiManager.initAB(context, appId, abPublickey, abPrivateKey);
		}
		if(channelid.equals(twOfflineSetting.getChannelJL())){
			JinLiManager.initJL(context);
		}
		if(channelid.equals(twOfflineSetting.getChannel4399())){
			String gkey = getGameKey();
			String gname = getInstance().pSettings.getTwPayConfig().getApplicationName();
			GameManager.initGame(context,gkey,gname);
		}
		/*************************应用宝支付初始化*********************/
		if(channelid.equals(twOfflineSetting.getChannelYYB())){
			YSDKManager.initYSDK(context);
		}
		/*************************vivo支付初始化********************************************/
		if(channelid.equals(getInstance().twOfflineSetting.getChannelVivo()))
		{
			VivoManager.initVivo(context,applicationid);
		}
		//**************************小米微信支付初始化********************************/
		if(channelid.equals(twOfflineSetting.getChannelXM())){

			// Skipped when the XMWX id or key was not in the asset; the MeiZu block below likewise
			// needs all three values.
			LogUtils.i("调用小米微信初始化");
			if(getXMWXAppId()!= null && getXMWXAppKey()!= null) {
				XiaoMiWXManager.initXMWX(context, getXMWXAppId(), getXMWXAppKey());
			}
		}


		//**************************************魅族初始化**************************************
            if(channelid.equals(twOfflineSetting.getChannelMeiZu())){
            	if(getMZAppId()!= null && getMZAppKey()!= null && getMZAppSecret() != null) {
                    MeiZuManager.initMeiZu(context, getMZAppId(), getMZAppKey(), getMZAppSecret());
                }
            }
		//***********************************畅吧初始化************************************************
		if(channelid.equals(twOfflineSetting.getChannelChangBa()))
		{
			// Exceptions from the ChangBa init are swallowed, so a missing or bad key does not
			// stop init from being marked done.
			try {
				System.out.println("appId- "+getCBAppId()+",payId-"+getCBPayId()
				+",rediretUri-"+getCBRedirectUri()+",publicKey-"+getCBPublicKey());
				ChangBaManager.initChangBa(context, getCBAppId(),getCBAppKey(),getCBPayId(),getCBRedirectUri(),getCBPublicKey(),getCBPayKey());
			} catch (Exception e) {}
		}

		long endTime = System.currentTimeMillis();
		long usedTime = endTime - beginTime;

		// Integer division reports whole seconds: 1500 ms prints 1.
		System.out.println("doNextInit ended time is "+usedTime/1000);

		// Reached only if no unguarded channel init threw; a throw before this line leaves init
		// unset and propagates to doInit.
		PaySettings.getInstance().setInit(true);
		
	}

	/**
	 * Returns the last exact "appid" property seen by parse, or null before parsing.
	 */
	private  String getTwOnlineAppId() {
		return onlinePayAppId;
	}

	  /**
	   * Copies the operator and province that PaySettings holds at the time of the call; later
	   * changes in PaySettings are not seen until this runs again.
	   */
	  public void setOperatorAndProvince() {  
	        PaySettings settings = PaySettings.getInstance(); 
	        sel_operator = settings.getOperators();
	        System.out.println("sel_operator:"+sel_operator);
	        sel_province = settings.getProvince(); 
	        
	       }  

	/**
	 * Asks PayHelper for the pay method that fits the copied province and operator; before
	 * setOperatorAndProvince has run, both are null.
	 */
	public MobilePayerImpl.PayMethod getPayType(){
		PayHelper payHelper = new PayHelper();
		return payHelper.getCurPhonePayType(sel_province,sel_operator);

	}

}
