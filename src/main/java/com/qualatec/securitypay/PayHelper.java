/*
 * Takes a goods code and an order number and pays for them through one of many payment back ends,
 * chosen from the configuration held in PaySettings. init builds three lookups from that
 * configuration: pay type id to Paytype, PayMethodType to an ordered list of pay type ids, and
 * goods id to per-type sell-off info. pay(PayMethodType) then picks a concrete pay type id, and
 * pay(String) builds that back end's request and hands it the shared Handler. Results arrive as
 * Messages on that Handler; handleMessage records each one locally, tries to sync unsent records
 * to the server and reports through MobilePayerImpl.onPayCallback. init must run before pay, and
 * the fields cur_payTypeId and realPrice carry the chosen type and price from the pay step to the
 * recording step.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.qualatec.securitypay.MobilePayerImpl.PayMethod;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.aibei.AiBeiManager;
import com.qualatec.securitypay.alipay.AliPayer;
import com.qualatec.securitypay.anzhi.AnZhiManager;
import com.qualatec.securitypay.anzhi.AnZhiSdkCallBack;
import com.qualatec.securitypay.bdpx.BaiduManager;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.changba.ChangBaManager;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.ICCID;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;
import com.qualatec.securitypay.common.SegmentFinder;
import com.qualatec.securitypay.common.TwCallback;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.game4399.GameManager;
import com.qualatec.securitypay.jinli.JinLiManager;
import com.qualatec.securitypay.meizu.MeiZuManager;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.online.OnlineManager;
import com.qualatec.securitypay.oppo.OppoManager;
import com.qualatec.securitypay.qihoo360.QiHoo360Manager;
import com.qualatec.securitypay.qihoo360.QihooPayInfo;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.third.MiManager;
import com.qualatec.securitypay.third.XiaoMiWXManager;
import com.qualatec.securitypay.uc.UcManager;
import com.qualatec.securitypay.util.StringUtils;
import com.qualatec.securitypay.vivo.VivoManager;
import com.qualatec.securitypay.wx.HeePayManager;
import com.qualatec.securitypay.yyb.YSDKManager;
import com.qualatec.securitypay.zhuoyi.ZhuoYiManager;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付接口。
 */
public class PayHelper
{
	/**
	 * Shared by all instances and by the static getGood. It is read once when the class loads and
	 * read again from PaySettings on each init() call, so a configuration loaded later is only
	 * seen after init.
	 */
	private static TwPayConfig twPayConfig = PaySettings.getInstance().getTwPayConfig();

	private Activity   context;
	/**
	 * Set in init(). addPayRecord and the UC channel checks in the pay paths read it, so they need
	 * init to have run.
	 */
	private PaySettings pSettings;

	/**
	 * Province and operator codes used to pick a phone pay type. setOperatorAndProvince fills them
	 * from PaySettings and can derive the operator from a phone number prefix.
	 */
	String			sel_province;
	String			sel_operator;
	/**
	 * Pay type id chosen by the latest pay(String) call. addPayRecord and handleMessage use it to
	 * attribute a result, and "unknown" is reported while it is null.
	 */
	String			cur_payTypeId;
	/**
	 * Goods id that init() copies from payCode. It keys every paygoods lookup during payment and
	 * recording.
	 */
	String			cur_payGoodsId;
	private String		payCode;
	private String		orderNumber;
	private Goods		jGood;
	/**
	 * When true, init binds the Handler to the main looper and pay(PayMethodType) posts its work
	 * onto it. The four-argument constructor sets it to true.
	 */
	private boolean		isNoUI;
	/**
	 * Created by init(). Every payment back end receives it, and each Message it handles is
	 * forwarded to this class's handleMessage.
	 */
	private Handler		callback;

	private TwOfflineCallback		twOfflineCallback;

	/**
	 * Price last computed by pay(String). It is first parsed from the paygoods money (0 if that
	 * fails), and several back ends then replace it with the sell-off price. addPayRecord stores
	 * it as payMoney.
	 */
	private float	realPrice;

	/**
	 * Pay type id to Paytype, built by getPayMethods. It is null until init or init(String) runs.
	 */
	private HashMap<String, Paytype> mapPayMethod;
	/**
	 * Each PayMethodType to the pay type ids that map to it. The PHONEPAY list is kept in
	 * configuration order.
	 */
	private HashMap<MobilePayerImpl.PayMethodType, ArrayList<String>> mapPayMethodType;
	/**
	 * The batch of records read for syncing in addPayRecord. It is kept so that
	 * processSyncPayRecordResult marks exactly that batch as synced once the server answers.
	 */
	private HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();
	/**
	 * Goods id to one GoodsPayInfo per usable pay method type, built by getGoodsPayTypes.
	 */
	private HashMap<String, ArrayList<GoodsPayInfo>> mapGoodsPayType;

	public PayHelper()
	{
	}
	
    public PayHelper(Activity context)
    {
        this.context = context;
    }
	
	public PayHelper(String payCode, String orderNumber, Activity context, 
            TwOfflineCallback twOfflineCallback)
	{
		// Same as the five-argument form with isNoUI set to true.
		this.constructor(payCode, orderNumber, context, true, twOfflineCallback);
	}

	/**
	 * @param payCode - 计费代码
	 * @param orderNumber - 订单号
	 * @param context - context
	 * @param isNoUI - 是否无界面
	 */
	public PayHelper(String payCode, String orderNumber, Activity context, boolean isNoUI, TwOfflineCallback twOfflineCallback)
	{
		this.constructor(payCode, orderNumber, context, isNoUI, twOfflineCallback);
	}

	/**
	 * Stores the order data and loads the operator and province from PaySettings. Passing null
	 * skips the phone number lookup in setOperatorAndProvince, so mapPayMethodType is not built
	 * before init.
	 */
	private void constructor(String payCode, String orderNumber, Activity context, boolean isNoUI, TwOfflineCallback twOfflineCallback) {
		this.payCode = payCode;
		this.orderNumber = orderNumber;
		this.context = context;
		this.isNoUI = isNoUI;
		this.twOfflineCallback = twOfflineCallback;
		this.setOperatorAndProvince(null);
	}
	
	/**
	 * Callback handler
	 */
	public Handler getCallback()
	{
		return callback;
	}

	/**
	 * 初始化
	 */
	public boolean init()
	{
		boolean result = false;
		// Reads the settings singleton on every call, so a configuration loaded after the class
		// was initialised replaces the static copy.
		pSettings = PaySettings.getInstance();
		twPayConfig = pSettings.getTwPayConfig();
		// With isNoUI the Handler runs on the activity's main looper. Otherwise new Handler()
		// binds to the calling thread's looper, so the caller must have one.
		if (isNoUI)
		{
			// TODO 这里似乎没有用一个独立的Thread
			callback = new Handler(context.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					// Routes every result message to handleMessage, which records and reports it.
					PayHelper.this.handleMessage(msg);
				}
			};
		}
		else
		{
			callback = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					PayHelper.this.handleMessage(msg);
				}
			};
		}

		// 获取Goods信息
		jGood = getGood(payCode);
		// An unknown goods code sends failure code 1000 through the Handler, and init returns
		// false with the pay maps left unset.
		if (null == jGood)
		{
			RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_invalidgood"));
			System.out.println("null == jGood");
		}
		else
		{
			// Order matters here: getPayMethodTypes and getGoodsPayTypes both read mapPayMethod,
			// so it is built first.
			cur_payGoodsId = payCode;
			mapPayMethod = getPayMethods();
			if (null == mapPayMethod)
			{
				System.err.println("mapPayMethod is null ");
				RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
				System.out.println("null == mapPayMethod");
			}
			else
			{
				mapPayMethodType = getPayMethodTypes();
				mapGoodsPayType = getGoodsPayTypes();
				result = true;
			}
		}

		return result;
	}

	/**
	 * For each configured goods, lists one GoodsPayInfo per pay type that sells it and maps to a
	 * known PayMethodType. Pay types that collapse into PHONEPAY add only one entry per goods:
	 * whichever one the HashMap iteration yields first. So each goods has at most one PHONEPAY
	 * entry, however many phone pay types are configured.
	 */
	private HashMap<String, ArrayList<GoodsPayInfo>> getGoodsPayTypes()
    {
        HashMap<String, ArrayList<GoodsPayInfo>> goodsPayMap = new HashMap<String, ArrayList<GoodsPayInfo>>();
        List<Goods> jGoods = twPayConfig.getGoodses();
        for(int i=0;i<jGoods.size();i++)
        {
            ArrayList<GoodsPayInfo> goodsPayInfos = new ArrayList<GoodsPayInfo>();
            
            //是否已加运营商话费支付方式
            boolean isPhonePayAdded = false;
            
            for(Iterator<Paytype> iterator = mapPayMethod.values().iterator(); iterator.hasNext();)
            {
                Paytype payType = iterator.next();
                HashMap<String, Paygoods> payGoods = payType.getPaygoods();
                PayMethodType payMethodType = this.transPayMethod(payType.getId());
                
                // A pay type id that transPayMethod does not know gives null and is skipped. So is
                // a pay type with no paygoods entry for this goods.
                if(payMethodType != null && payGoods.containsKey(jGoods.get(i).getGoodsId()))
                {
                    if(payMethodType.equals(PayMethodType.PHONEPAY))
                    {
                        if(!isPhonePayAdded)
                        {
                            this.addGoodsPayInfo(payType, jGoods.get(i).getGoodsId(), payMethodType, goodsPayInfos);
                            isPhonePayAdded = true;
                        }
                    }else
                    {
                        this.addGoodsPayInfo(payType, jGoods.get(i).getGoodsId(), payMethodType, goodsPayInfos);
                    }
                }
            }
            
            // A goods with no usable pay type still gets an empty list, so lookups for it find an
            // empty list rather than null.
            goodsPayMap.put(jGoods.get(i).getGoodsId(), goodsPayInfos);
        }
                
        return goodsPayMap;
    }
	
	/**
	 * Fills sellOff as a percentage string. It is "100" when the pay type has no sell-off or its
	 * no-sell-off text contains this goods id; otherwise it is the pay type's own value. For
	 * example, a pay type with sellOff "80" that does not exclude goods g1 gives g1 the sellOff
	 * "80".
	 */
	private void addGoodsPayInfo(Paytype payType, String goodsId, PayMethodType payMethodType, ArrayList<GoodsPayInfo> goodsPayInfos)
    {
	    GoodsPayInfo goodsPayInfo = new GoodsPayInfo();
        goodsPayInfo.setGoodsId(goodsId);
        goodsPayInfo.setPayType(payMethodType);
        if(payType.getSellOff() == null || "".equals(payType.getSellOff()))
        {
            goodsPayInfo.setSellOff("100");
        }else
        {
            if(StringUtils.isStrValid(payType.getNoSellOffGoods()) &&
                    payType.getNoSellOffGoods().contains(goodsId))
            {
                goodsPayInfo.setSellOff("100");
            }else
            {
                goodsPayInfo.setSellOff(payType.getSellOff());
            }
        }
        goodsPayInfos.add(goodsPayInfo);
    }
	
	/**
	 * Same lookup as getGoodsPayInfoList. It returns null before init or for a goods id that is
	 * not in the configuration.
	 */
	public ArrayList<GoodsPayInfo> getPayTypeFromGoodsId(String goodsId)
	{
	    return mapGoodsPayType.get(goodsId);
	}

	/**
	 * 初始化支付方式
	 *
	 * @return 是否初始化完成
	 */
	public boolean init(String code)
	{
		// Rebuilds only mapPayMethod. mapPayMethodType and mapGoodsPayType keep whatever a
		// previous init built.
		boolean result = false;
		mapPayMethod = getPayMethods();
		if (null == mapPayMethod)
		{
			System.err.println("mapPayMethod is null ");
			RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
			System.out.println("null == mapPayMethod");
		}
		else
		{
			result = true;
		}
		return result;
	}

	/**
	 * Returns the MMPAY pay type's appid and appkey as a JSON string. It needs mapPayMethod to be
	 * built and to hold an MMPAY entry.
	 */
	public String getinfo()
	{
		JSONObject order = new JSONObject();
		MobilePayerImpl.PayMethod method = MobilePayerImpl.PayMethod.getEnum(MobilePayerImpl.PayMethod.MMPAY.toString());
		Paytype paytype = mapPayMethod.get(method.toString());
		try
		{
			order.put("appid", paytype.getAppId());
			order.put("appkey", paytype.getAppKey());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return order.toString();
	}

	/**
	 * 支付
	 * @param type - 支付类型
	 */
	public void pay(final PayMethodType type)
	{
	    // In no-UI mode the work is posted to the Handler's main looper, so the back ends are
	    // invoked on the main thread and this call returns at once. Otherwise the work runs on the
	    // caller's thread.
	    if(isNoUI)
	    {
	        callback.post(new Runnable(){
                @Override
                public void run()
                {
                    payInternal(type);
                }
	        });
	    }else
	        payInternal(type);
	}

    /**
     * Chooses a concrete pay type id for the requested type and calls pay(String). ALIPAY uses the
     * first configured id, and PHONEPAY searches by operator and province. Most other types name
     * their own PayMethod directly, whether or not mapPayMethodType lists them.
     */
    private void payInternal(final PayMethodType type)
    {
        System.out.println("payInternal PayMethodType is  " + type);
        ArrayList<String> paymethods = null;
        if (mapPayMethodType == null)
        {
            RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_paymethod_notsupport"));
        }
        else
        {
            paymethods = mapPayMethodType.get(type);
            // Only a type that is missing from mapPayMethodType and absent from this list is
            // refused with 1000. PHONEPAY and ALIPAY are not in the list, so past this point their
            // id list is never null.
            if ((paymethods == null)
                    && (type != MobilePayerImpl.PayMethodType.CMCC
                            && type != MobilePayerImpl.PayMethodType.MM
                            && type != MobilePayerImpl.PayMethodType.CUCC
                            && type != MobilePayerImpl.PayMethodType.CTCC
                            && type != MobilePayerImpl.PayMethodType.CTESTORE
                            && type != MobilePayerImpl.PayMethodType.CUBROADBAND
                            && type != MobilePayerImpl.PayMethodType.CMCARTOON
                            && type != MobilePayerImpl.PayMethodType.MIGAME
                            && type != MobilePayerImpl.PayMethodType.CUREADING
                            && type != MobilePayerImpl.PayMethodType.QIHU
                            && type != MobilePayerImpl.PayMethodType.YYB
                            && type != MobilePayerImpl.PayMethodType.WEIXIN
                            && type != MobilePayerImpl.PayMethodType.ANZHI
                            && type != MobilePayerImpl.PayMethodType.BAIDU
                            && type != MobilePayerImpl.PayMethodType.OPPO
                            && type != MobilePayerImpl.PayMethodType.ZHUOYI
                            && type != MobilePayerImpl.PayMethodType.AIBEI
                            && type != MobilePayerImpl.PayMethodType.JINLIWX
                            && type != MobilePayerImpl.PayMethodType.JINLIALIPAY
                            && type != MobilePayerImpl.PayMethodType.LESHI
                            && type != MobilePayerImpl.PayMethodType.WDJ
                            && type != MobilePayerImpl.PayMethodType.TW
                            && type != MobilePayerImpl.PayMethodType.GAME4399
                            && type != MobilePayerImpl.PayMethodType.QQ
                            && type != MobilePayerImpl.PayMethodType.YYBWX
                            && type != MobilePayerImpl.PayMethodType.MUMAYI
                            && type != MobilePayerImpl.PayMethodType.SANXING
                        	&& type != MobilePayerImpl.PayMethodType.VIVO
                        	&& type != MobilePayerImpl.PayMethodType.PYW
                        	&& type != MobilePayerImpl.PayMethodType.XMWX
                        	&& type != MobilePayerImpl.PayMethodType.HUAWEI
                        	&& type != MobilePayerImpl.PayMethodType.COOLPAD
                        	&& type != MobilePayerImpl.PayMethodType.MZ
                         	&& type != MobilePayerImpl.PayMethodType.CB
                 		)
                            )
            {
                RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_paymethod_notsupport"));
            }
            else
            {
                switch (type)
                {
                    case ALIPAY:
                        pay(paymethods.get(0));
                        break;
                    case PHONEPAY:
                        // Without a SIM, PHONEPAY can still go through UcManager when the UC SDK
                        // is enabled and the configured channel equals the UC channel. In that
                        // case the first configured pay type's paygoods for this goods supplies
                        // the money and pay code; otherwise code 2000 is sent.
                        if (!DeviceUtil.getSimState(context))
                        {
	                    	if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && 
	                    			(pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())))
	                    	{
	                    		Paytype paytype = twPayConfig.getPaytypes().get(0);
	                            Paygoods paygoods = paytype.getPaygoods().get(cur_payGoodsId);
	                    		UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), jGood.getGoodsName(),paygoods.getMoney(), paygoods.getPayCode(), callback );
	                    	}else
                          RequestHelper.sendMessage(callback, 2000, "no sim card");
                        }
                        else
                        {
                            // When sel_operator is empty, no pay type is chosen and the answer is
                            // the same as when no pay type matches.
                            if (sel_operator == null || sel_operator.length() == 0)
                            {
                                RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_paymethod_notsupport"));
                            }
                            else
                            {
                                String paymethod = null;
                                String province;
                                String op;
                                Paytype paytype;
                                // The PHONEPAY list is sorted by configuration position, so the
                                // first id wins whose operator equals sel_operator and whose
                                // province list contains sel_province or the unknown-area code.
                                // For example, with id A (another operator) before id B (same
                                // operator, province list holding the unknown code), B is chosen.
                                for (String payTypeId : paymethods)
                                {
                                    paytype = mapPayMethod.get(payTypeId);
                                    op = paytype.getOperators();
                                    if (!sel_operator.equals(op))
                                    {
                                        continue;
                                    }
                                    province = paytype.getProvince();
                                    if (province.contains(sel_province) || province.contains(ICCID.AREA.UNKNOWN.getCode()))
                                    {
                                        paymethod = payTypeId;
                                        break;
                                    }
                                }
                                // When nothing matches, the answer is the same 1000 not-supported
                                // message as for an unsupported type.
                                if (paymethod == null)
                                {
                                    System.out.println("paymethod is null");
                                    RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_paymethod_notsupport"));
                                }
                                else
                                {
                                    pay(paymethod);
                                }
                            }
                        }
                        break;
                    case CTCC:
                        if (!DeviceUtil.getSimState(context))
                        {
                            RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_simcard"));
                        }
                        else
                        {
                            pay(MobilePayerImpl.PayMethod.CTPAY.toString());
                        }
                        break;
                    case CUCC:
                        if (!DeviceUtil.getSimState(context))
                        {
                            RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_simcard"));
                        }
                        else
                        {
                            pay(MobilePayerImpl.PayMethod.CUPAY.toString());
                        }
                        break;
                    case CMCC:
                        if (!DeviceUtil.getSimState(context))
                        {
                            RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_simcard"));
                        }
                        else
                        {
                            pay(MobilePayerImpl.PayMethod.CMPAY.toString());
                        }
                        break;
                    case MM:
                        if (!DeviceUtil.getSimState(context))
                        {
                            RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_simcard"));
                        }
                        else
                        {
                            // MM also needs the SIM's operator code to equal the
                            // OPERATOR.CHINAMOBILE code; a mismatch fails with 1000.
                            if (!DeviceUtil.getOperatorCode(context).equals(ICCID.OPERATOR.CHINAMOBILE.getCode()))
                            {
                                RequestHelper.sendMessage(callback, 1000, "运营商不匹配");
                            }
                            else
                            {
                                pay(MobilePayerImpl.PayMethod.MMPAY.toString());
                            }
                        }

                        break;
                    case CMCARTOON:
                        if (!DeviceUtil.getSimState(context))
                        {
                            RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_simcard"));
                        }
                        else
                        {
                            pay(MobilePayerImpl.PayMethod.CMCARTOONPAY.toString());
                        }
                        break;
                    case CUBROADBAND:
						if (!DeviceUtil.getSimState(context))
	                    {
	                        RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_simcard"));
	                    }
	                    else
	                    {
							Log.d("PayHelper.payInternal", "China Unicom Broadband payment is being called.");
	                        pay(MobilePayerImpl.PayMethod.CUPHONEPAY.toString());
	                    }
	                    break;
                    case MIGAME:
                        // MIGAME and most types below call pay(String) with their own PayMethod
                        // and do no SIM check. pay(String) then fails with 1000 if that id is not
                        // configured.
                        pay(MobilePayerImpl.PayMethod.MIGAME.toString());
                        break;
                    case CTESTORE:
                        if (!DeviceUtil.getSimState(context))
                        {
                            RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_simcard"));
                        }
                        else
                        {
                            pay(MobilePayerImpl.PayMethod.CTESTORE.toString());
                        }

                        break;
                    case CUREADING:
                        pay(MobilePayerImpl.PayMethod.CUREADING.toString());
                        break;
                    case QIHU:
                        pay(MobilePayerImpl.PayMethod.QIHU.toString());
                        break;
                    case YYB:
                        pay(MobilePayerImpl.PayMethod.YYB.toString());
                        break;
                    case WEIXIN:
                        pay(MobilePayerImpl.PayMethod.WEIXIN.toString());
                        break;
                    case ANZHI:
                        pay(MobilePayerImpl.PayMethod.ANZHI.toString());
                        break;
                    case BAIDU:
                        pay(MobilePayerImpl.PayMethod.BAIDU.toString());
                        break;
                    case OPPO:
                        pay(MobilePayerImpl.PayMethod.OPPO.toString());
                        break;
                    case ZHUOYI:
                        pay(MobilePayerImpl.PayMethod.ZHUOYI.toString());
                        break;
                    case AIBEI:
                        pay(MobilePayerImpl.PayMethod.AIBEI.toString());
                        break;
                    case JINLIWX:
                        pay(MobilePayerImpl.PayMethod.JINLIWX.toString());
                        break;
                    case LESHI:
                        pay(MobilePayerImpl.PayMethod.LESHI.toString());
                        break;
                    case TW:
                        pay(MobilePayerImpl.PayMethod.TW.toString());
                        break;
                    case WDJ:
                        pay(MobilePayerImpl.PayMethod.WDJ.toString());
                        break;
                    case GAME4399:
                        pay(MobilePayerImpl.PayMethod.GAME4399.toString());
                        break;
                    case QQ:
                        pay(MobilePayerImpl.PayMethod.QQ.toString());
                        break;
                    case YYBWX:
                        pay(MobilePayerImpl.PayMethod.YYBWX.toString());
                        break;
                    case MUMAYI:
                        pay(MobilePayerImpl.PayMethod.MUMAYI.toString());
                        break;
                    case JINLIALIPAY:
                    	pay(MobilePayerImpl.PayMethod.JINLIALIPAY.toString());
                    	break;
                    case SANXING:
                        pay(MobilePayerImpl.PayMethod.SANXING.toString());
                        break;
					case VIVO:
						pay(MobilePayerImpl.PayMethod.VIVO.toString());
						break;
					case PYW:
						pay(MobilePayerImpl.PayMethod.PYW.toString());
						break;
					case XMWX:
						pay(MobilePayerImpl.PayMethod.XMWX.toString());
						break;
				 case HUAWEI:
		                pay(MobilePayerImpl.PayMethod.HUAWEI.toString());
		                break;
		        case COOLPAD:
                        pay(MobilePayerImpl.PayMethod.COOLPAD.toString());
                        break;
                case MZ:
                    pay(MobilePayerImpl.PayMethod.MZ.toString());
                    break;
                case CB:
                    pay(MobilePayerImpl.PayMethod.CB.toString());
                    break;
                	default:
                        break;

                }
            }
        }
    }

	/**
	 * Reloads the operator and province from PaySettings. Only when a non-empty phone number is
	 * given and no operator is saved does it derive them from the number. The province comes from
	 * SegmentFinder reading number.text in the app's files directory and is saved to PaySettings.
	 * The operator comes from the first three digits and is kept only in sel_operator.
	 */
	public void setOperatorAndProvince(String phoneNumber)
	{
		PaySettings settings = PaySettings.getInstance();
		sel_operator = settings.getOperators();
		sel_province = settings.getProvince();
		if (null != phoneNumber && !phoneNumber.equals("") && ((null == sel_operator) || (sel_operator.length() == 0)))
		{
			// The number must start with three digits. The prefix goes to Integer.parseInt outside
			// the try, so any other text throws NumberFormatException to the caller.
			if (phoneNumber != null && phoneNumber.length() >= 3)
			{
				SegmentFinder segmentFinder = new SegmentFinder();
				try
				{
					int area = segmentFinder.readFile(phoneNumber, context.getFilesDir().getPath() + "/number.text");
					sel_province = String.valueOf(area);
					settings.setProvince(String.valueOf(area));
					// getPayMethodTypes reads the operator from PaySettings, which is still empty
					// here, so the rebuilt map keeps every PHONEPAY id whatever its operator;
					// payInternal narrows by sel_operator later. Before init, mapPayMethod is
					// null, and the exception is caught and printed after the province has already
					// been saved.
					mapPayMethodType = getPayMethodTypes();
				}
				catch (Exception e)
				{
					System.out.println(e.toString());
				}
				String pre = phoneNumber.substring(0, 3);
				int nPre = Integer.parseInt(pre);
				// Maps the prefix to an operator. For example, "13812345678" gives 138, which sets
				// the CHINAMOBILE operator code. A prefix not listed leaves sel_operator as loaded
				// from the settings.
				switch (nPre)
				{
					case 130:
						// break through
					case 131:
						// break through
					case 132:
						// break through
					case 145:
						// break through
					case 155:
						// break through
					case 156:
						// break through
					case 185:
						// break through
					case 186:
						sel_operator = ICCID.OPERATOR.CHINAUNICOM.getCode();
						break;
					case 133:
						// break through
					case 153:
						// break through
					case 180:
						// break through
					case 181:
						// break through
					case 189:
						sel_operator = ICCID.OPERATOR.CHINATELECOM.getCode();
						break;
					case 134:
						// break through
					case 135:
						// break through
					case 136:
						// break through
					case 137:
						// break through
					case 138:
						// break through
					case 139:
						// break through
					case 147:
						// break through
					case 150:
						// break through
					case 151:
						// break through
					case 152:
						// break through
					case 157:
						// break through
					case 158:
						// break through
					case 159:
						// break through
					case 182:
						// break through
					case 183:
						// break through
					case 184:
						// break through
					case 187:
						// break through
					case 188:
						sel_operator = ICCID.OPERATOR.CHINAMOBILE.getCode();
						break;
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * 获取支付类型列表
	 * @return 支付类型列表
	 */
	public MobilePayerImpl.PayMethodType[] getPayMethodTypeList()
	{
		// Lists the types available after init. Called before init, it throws, because
		// mapPayMethodType is still null.
		return mapPayMethodType.keySet().toArray(new MobilePayerImpl.PayMethodType[0]);
	}
    
    public ArrayList<GoodsPayInfo> getGoodsPayInfoList(String goodsId)
    {
        return mapGoodsPayType.get(goodsId);
    }
    
    /**
     * Returns the first entry for the given type, or null when the goods has none. The goods id
     * must be a key of mapGoodsPayType, since its list is iterated without a null check.
     */
    public GoodsPayInfo getGoodsPayInfo(String goodsId, PayMethodType payMethodType)
    {
        GoodsPayInfo getGoodsPayInfo = null;
        ArrayList<GoodsPayInfo> goodsPayInfoList = mapGoodsPayType.get(goodsId);
        for(Iterator<GoodsPayInfo> iterator = goodsPayInfoList.iterator(); iterator.hasNext();)
        {
            getGoodsPayInfo = iterator.next();
            if(getGoodsPayInfo.getPayType().equals(payMethodType))
                return getGoodsPayInfo;
        }
        
        return null;
    }

	public String getGoodsName()
	{
		return this.jGood == null ? null : this.jGood.getGoodsName();
	}

	/**
	 * Walks the configured pay types in list order and returns the money of the first paygoods for
	 * the current goods, so with several pay types the first configured one decides. Returns null
	 * when none sells the goods or the pay map is empty or unset.
	 */
	public String getMoney()
	{
		String money = null;
		if (this.mapPayMethod != null && !this.mapPayMethod.isEmpty())
		{
			List<Paytype> jPays = twPayConfig.getPaytypes();
			Paygoods paygoods;
			for(Paytype paytype : jPays)
            {
                paygoods = paytype.getPaygoods().get(cur_payGoodsId);
                if (paygoods != null)
                {
                    return paygoods.getMoney();
                }
            }
		}
		return money;
	}
	
	/**
	 * Searches the static configuration for the goods id, one goods at a time. Returns null when
	 * no configuration is loaded or no goods matches. payCode must not be null once any goods
	 * exists, because equals is called on it.
	 */
	protected static Goods getGood(String payCode)
	{
		Goods result = null;
		Goods jGood;
		if (twPayConfig != null)
		{
			Log.d("PayHelper", "payCode:" + payCode);
			List<Goods> jGoods = twPayConfig.getGoodses();
			Log.d("PayHelper", "goods sum:" + jGoods.size());
			for (int i = 0; i < jGoods.size(); i++)
			{
				jGood = jGoods.get(i);
				if (payCode.equals(jGood.getGoodsId()))
				{
					result = jGood;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Also stamps each Paytype with its list position through setIndex, which the PHONEPAY sort in
	 * getPayMethodTypes relies on. If an id appears twice, both entries are stamped and the later
	 * Paytype stays in the map.
	 */
	public HashMap<String, Paytype> getPayMethods()
	{
		HashMap<String, Paytype> result = new HashMap<String, Paytype>();
		Paytype jChild;
		String payTypeId;
		List<Paytype> payTypeList = twPayConfig.getPaytypes();
		for (int i = 0; i < payTypeList.size(); i++)
		{
			jChild = payTypeList.get(i);
			jChild.setIndex(i);
			payTypeId = jChild.getId();
			result.put(payTypeId, jChild);
		}
		return result;
	}

	/**
	 * Groups the configured pay type ids by PayMethodType, keeping PHONEPAY ids only when they fit
	 * the saved operator and province. A type that only reaches the default branch, such as
	 * SANXING, gains no ids and is left out, so payInternal sees no list for it.
	 */
	private HashMap<MobilePayerImpl.PayMethodType, ArrayList<String>> getPayMethodTypes()
	{
		HashMap<MobilePayerImpl.PayMethodType, ArrayList<String>> result = new HashMap<MobilePayerImpl.PayMethodType, ArrayList<String>>();
		PaySettings settings = PaySettings.getInstance();
		String operator = settings.getOperators();
		String province = settings.getProvince();
		
		for(String key : mapPayMethod.keySet()){
			Paytype value = mapPayMethod.get(key);
			String op = value.getOperators();
			String list = value.getProvince();
			
			MobilePayerImpl.PayMethodType type = transPayMethod(key);
			if (type != null)
			{
				ArrayList<String> paymethods = result.get(type);
				if (paymethods == null)
				{
					paymethods = new ArrayList<String>();
				}
				switch (type)
				{
					case ALIPAY:
						paymethods.add(key);
						break;
					case PHONEPAY:
						// Because && binds tighter than ||, an empty or missing saved operator
						// admits every PHONEPAY id. With an operator set, an id needs the same
						// operator and a province list containing the saved province or the
						// unknown-area code. For example, saved operator X admits an id with
						// operator X whose provinces include the saved one, and rejects an id with
						// operator Y.
						if (operator == null || operator.length() == 0 || operator.equals(op) && (list.contains(province) || list.contains(ICCID.AREA.UNKNOWN.getCode())))
						{
							System.out.println("当前的operator:"+operator);
							System.out.println("当前的op:"+op);
							System.out.println("当前的key:"+key);
							
							paymethods.add(key);
						}
						break;
					case MIGAME:
						paymethods.add(key);
						break;
					case QIHU:
						paymethods.add(key);
						break;
					case WEIXIN:
						paymethods.add(key);
						break;
					case ANZHI:
						paymethods.add(key);
						break;
					case BAIDU:
						paymethods.add(key);
						break;
					case OPPO:
						paymethods.add(key);
						break;
					case ZHUOYI:
						paymethods.add(key);
						break;
					case AIBEI:
						paymethods.add(key);
						break;
					case JINLIWX:
						paymethods.add(key);
						break;
					case LESHI:
						paymethods.add(key);
						break;
					case TW:
						paymethods.add(key);
						break;
					case WDJ:
						paymethods.add(key);
						break;
					case GAME4399:
						paymethods.add(key);
						break;
					case QQ:
						paymethods.add(key);
						break;
					case YYBWX:
						paymethods.add(key);
						break;
					case MUMAYI:
						paymethods.add(key);
						break;
					case JINLIALIPAY:
						paymethods.add(key);
						break;
					case VIVO:
						paymethods.add(key);
						break;
					case PYW:
						paymethods.add(key);
						break;
					case XMWX:
						paymethods.add(key);
						break;
					case HUAWEI:
		                paymethods.add(key);
		                break;
		            case COOLPAD:
		            	paymethods.add(key);
		            	break;
		            case MZ:
							paymethods.add(key);
		            		break;
		            case CB:
							paymethods.add(key);
		            		break;
		            default:
						break;
				}
				// A type whose branch added nothing is not stored, so the map never holds a new
				// empty list.
				if (paymethods.size() > 0)
				{
					result.put(type, paymethods);
				}
			}		
		}
		
		// mapPayMethod is a HashMap, so keys arrive in no fixed order. Sorting by the index
		// stamped in getPayMethods restores configuration order, which the first-match searches in
		// payInternal and getCurPhonePayType depend on.
		ArrayList<String> paymethods = result.get(MobilePayerImpl.PayMethodType.PHONEPAY);
		if (paymethods != null)
		{
			Collections.sort(paymethods, new Comparator<String>(){

				@Override
				public int compare(String payTypeId1, String payTypeId2)
				{
					int index1 = mapPayMethod.get(payTypeId1).getIndex();
					int index2 = mapPayMethod.get(payTypeId2).getIndex();
					
					if(index1 > index2){
						return 1;
					}else if(index1 < index2){
						return -1;
					}else{
						return 0;
					}
				}
			});
			
		}
		
		return result;
	}

	/**
	 * Maps a pay type id to its PayMethodType through PayMethod.getEnum. MMPAY, CMPAY, CUPAY,
	 * CTPAY, CUPHONEPAY, CMCARTOONPAY, CTESTORE and YYB all fall under PHONEPAY. The other methods
	 * handled here map to the type of the same name, and any other method gives null.
	 */
	private PayMethodType transPayMethod(String payTypeId) {
		PayMethodType type = null;
		MobilePayerImpl.PayMethod method = MobilePayerImpl.PayMethod.getEnum(payTypeId);
		if (method == MobilePayerImpl.PayMethod.ALIPAY)
		{
			type = PayMethodType.ALIPAY;
		}
		else if (method == MobilePayerImpl.PayMethod.MMPAY ||
				method == MobilePayerImpl.PayMethod.CMPAY ||
				method == MobilePayerImpl.PayMethod.CUPAY ||
				method == MobilePayerImpl.PayMethod.CTPAY ||
				method == MobilePayerImpl.PayMethod.CUPHONEPAY ||
				method == MobilePayerImpl.PayMethod.CMCARTOONPAY ||
				method == MobilePayerImpl.PayMethod.CTESTORE ||
				method == MobilePayerImpl.PayMethod.YYB)
		{
			type = PayMethodType.PHONEPAY;
		}
		else if (method == MobilePayerImpl.PayMethod.MIGAME)
		{
			type = PayMethodType.MIGAME;
		}
		else if (method == MobilePayerImpl.PayMethod.QIHU)
		{
			type = PayMethodType.QIHU;
		}
		else if (method == MobilePayerImpl.PayMethod.WEIXIN)
		{
			type = PayMethodType.WEIXIN;
		}
		else if (method == MobilePayerImpl.PayMethod.ANZHI)
		{
			type = PayMethodType.ANZHI;
		}
		else if (method == MobilePayerImpl.PayMethod.BAIDU)
		{
			type = PayMethodType.BAIDU;
		}
		else if (method == MobilePayerImpl.PayMethod.OPPO)
		{
			type = PayMethodType.OPPO;
		}
		else if (method == MobilePayerImpl.PayMethod.ZHUOYI)
		{
			type = PayMethodType.ZHUOYI;
		}
		else if (method == MobilePayerImpl.PayMethod.AIBEI)
        {
		    type = PayMethodType.AIBEI;
        }
		else if (method == MobilePayerImpl.PayMethod.JINLIWX)
        {
		    type = PayMethodType.JINLIWX;
        }
		  else if (method == MobilePayerImpl.PayMethod.JINLIALIPAY)
        {
        	type = PayMethodType.JINLIALIPAY;
        }
		else if (method == MobilePayerImpl.PayMethod.LESHI)
        {
		    type = PayMethodType.LESHI;
        }
		else if (method == MobilePayerImpl.PayMethod.WDJ)
        {
		    type = PayMethodType.WDJ;
        }
		else if (method == MobilePayerImpl.PayMethod.TW)
        {
		    type = PayMethodType.TW;
        }
		else if(method == MobilePayerImpl.PayMethod.GAME4399)
                type = PayMethodType.GAME4399;
		else if(method == MobilePayerImpl.PayMethod.QQ)
		    type = PayMethodType.QQ;
		else if(method == MobilePayerImpl.PayMethod.YYBWX)
		    type = PayMethodType.YYBWX;
		else if(method == MobilePayerImpl.PayMethod.MUMAYI)
		    type = PayMethodType.MUMAYI;
		else
		    if(method == MobilePayerImpl.PayMethod.VIVO){
			    type = PayMethodType.VIVO;
		    }else
			    if(method == MobilePayerImpl.PayMethod.SANXING){
				    type = PayMethodType.SANXING;
			    }else
			    	if(method == MobilePayerImpl.PayMethod.PYW){
			    		type = PayMethodType.PYW;
			    	}else
						if(method == MobilePayerImpl.PayMethod.XMWX){
							type = PayMethodType.XMWX;
						} else
                    if(method == MobilePayerImpl.PayMethod.HUAWEI){
                        type = PayMethodType.HUAWEI;
                    } else
                    if(method == MobilePayerImpl.PayMethod.COOLPAD){
                        type = PayMethodType.COOLPAD;
                    }else
                    if(method == PayMethod.MZ){
                        type = PayMethodType.MZ;
                    }
                    else if(method == PayMethod.CB) {
                        type = PayMethodType.CB;
                    }
		return type;
	}
	
	/**
	 * Returns the Paytype of the first id listed for the type. A type with no list, or any other
	 * exception, is swallowed and yields null.
	 */
	public Paytype getPaytypeByPayMethodType(PayMethodType type)
	{
	    Paytype paytype = null;
        try{
            MobilePayerImpl.PayMethod method;
            if(mapPayMethodType == null)
                return null;
            method = MobilePayerImpl.PayMethod.getEnum(mapPayMethodType.get(type).get(0));
            paytype = mapPayMethod.get(method.toString());
	    }catch(Exception e)
	    {
	        
	    }
        
        return paytype;
	}

	/**
	 * 支付
	 *
	 * @param payTypeId - 支付类型ID
	 */
	private void pay(String payTypeId)
	{
		// Builds the request for one back end and starts it; the result arrives later as a Message
		// on callback.
		System.out.println("payTypeId is ----" + payTypeId);
		// Set before any checks, so a failure reported below is still recorded against this pay
		// type.
		cur_payTypeId = payTypeId;
		// The sell-off cases below read its sellOff, so for those pay types the current goods must
		// have a GoodsPayInfo of this type.
		GoodsPayInfo goodsPayInfo = getGoodsPayInfo(cur_payGoodsId, transPayMethod(payTypeId));
		JSONObject order = new JSONObject();
		
		MobilePayerImpl.PayMethod method = MobilePayerImpl.PayMethod.getEnum(payTypeId);
		Paygoods paygoods;
		Paytype paytype = mapPayMethod.get(method.toString());
		SimpleDateFormat sDateFormat;
		
		float price360;
		if(paytype == null)
        {
            System.err.println("paytype is null ");
            RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        }else{
    		paygoods = paytype.getPaygoods().get(cur_payGoodsId);
    		if(paygoods == null)
            {
                System.err.println("paygoods is null ");
                RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
            }else{
    
                try
        		{
        			// Money that cannot be parsed gives a realPrice of 0. Several cases below
        			// overwrite it with the sell-off price.
        			realPrice = Float.parseFloat(paygoods.getMoney());
        		}
        		catch(Exception e)
        		{
        			realPrice = 0;
        		}
        		
        		String[] deviceInfo = DeviceUtil.getDeviceInfo(context);
        		// Three empty strings keep indexes 0 to 2 valid when no device info is available.
        		if (deviceInfo == null)
        		{
        			deviceInfo = new String[3];
        			deviceInfo[0] = "";
        			deviceInfo[1] = "";
        			deviceInfo[2] = "";
        		}
        		
        		switch (method)
        		{
        			// 支付宝支付
        			case ALIPAY:
        				try {
        					// The ALIPAY request carries merchant, order, goods and device fields.
        					// Any exception while filling it reports 1000 and skips AliPayer.
        					order.put("op", PayConstant.OP_CREATEPAYMESSAGEREQUEST);
        					order.put("merchantId", twPayConfig.getMerchantId());
        					order.put("orderNumber", orderNumber);
        					order.put("applicationId", twPayConfig.getApplicationId());
        					order.put("channelsId", twPayConfig.getChannelsId());
        					order.put("payTypeId", payTypeId);
        					order.put("goodsId", paygoods.getGoodsId());
        					order.put("totalFee", paygoods.getMoney());
        					order.put("currencyUnit", paytype.getCurrencyUnit());
        					order.put("subject", jGood.getGoodsName());
        					order.put("body", jGood.getGoodsName());
        					sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        					order.put("payRequestTime", sDateFormat.format(new Date()));
        					order.put("pageBackUrl", "");
        					order.put("systemBackUrl", "");
        					order.put("imei", deviceInfo[0]);
        					order.put("imsi", deviceInfo[1]);
        					order.put("iccid", PaySettings.getInstance().getIccid());
        					order.put("mac", deviceInfo[2]);
        				} catch(Exception e) {
        					System.err.println("ALIPAY is null ");
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        					break;
        				}
        				AliPayer aliPayer = new AliPayer();
        				aliPayer.pay(order.toString(), context, callback);
        				break;
        			// MM支付
        			case MMPAY:
        				
        				
        				// When the UC SDK is enabled and the configured channel equals the UC
        				// channel, UcManager takes the payment instead, using the MM pay code. The
        				// CMPAY, CUPAY and CTPAY cases do the same with cmccCode, cuccCode and
        				// feeCode.
        				if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && 
        						(pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())))
        				{
        					UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), jGood.getGoodsName(),paygoods.getMoney(), paygoods.getPayCode(), callback );
        					break;
        				}
        				
        				try
        				{
        					order.put("appid", paytype.getAppId());
        					order.put("appkey", paytype.getAppKey());
        					order.put("paycode", paygoods.getPayCode());
        					order.put("orderNumber", orderNumber);
        				}
        				catch (Exception e)
        				{
        					System.err.println("MM is null ");
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        					break;
        				}
        				MMPayer mmPayer = new MMPayer();
        				mmPayer.pay(order.toString(), context, callback);
        				break;
        			// CMCC支付
        			case CMPAY:
        				
        				
        				if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && 
        						(pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())))
        				{
        					UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), jGood.getGoodsName(),paygoods.getMoney(), paygoods.getCmccCode(), callback );
        					break;
        				}
        				
        				try
        				{
        					order.put("gameName", twPayConfig.getApplicationName());
        					order.put("companyName", twPayConfig.getMerchantName());
        					order.put("cpServiceTel", twPayConfig.getTelephone());
        					order.put("buyName", paytype.getName());
        					order.put("buyMoney", paygoods.getMoney());
        					order.put("cmccCode", paygoods.getCmccCode());
        					order.put("isRepeat", paygoods.getIsRepeat());
        					order.put("orderNumber", orderNumber);
        				}
        				catch (Exception e)
        				{
        					System.err.println("CMPAY is wrong ");
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        					break;
        				}
        				CMPayer cmPayer = new CMPayer();
        				cmPayer.pay(order.toString(), context, callback);
        				break;
        			// CUCC支付
        			case CUPAY:
        				
        				if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && 
        						(pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())))
        				{
        					UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), jGood.getGoodsName(),paygoods.getMoney(), paygoods.getCuccCode(), callback );
        					break;
        				}
        				

                        try
                        {
                            order.put("cuccCode", paygoods.getCuccCode());
        				}
        				catch (Exception e)
        				{
        					System.err.println("CUPAY is wrong ");
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        					break;
        				}
        				CUPayer cuPayer = new CUPayer();
        				cuPayer.pay(order.toString(), context, callback);
        				break;
        			// CTCC支付
        			case CTPAY:
        				
        				if(InitPayService.getInstance().twOfflineSetting.isUcSDKUsed() && 
        						(pSettings.getTwPayConfig().getChannelsId().equals(InitPayService.getInstance().twOfflineSetting.getChannelUC())))
        				{
        					UcManager.pay(context, orderNumber, pSettings.getTwPayConfig().getApplicationName(), jGood.getGoodsName(),paygoods.getMoney(), paygoods.getFeeCode(), callback );
        					break;
        				}
        				
        				try
        				{
        					order.put("feeName", paytype.getName());
        					order.put("feeCode", paygoods.getFeeCode());
        					order.put("tip", paygoods.getTip());
        					order.put("okInfo", paygoods.getOkInfo());
        					order.put("isRepeat", paygoods.getIsRepeat());
        					order.put("telecom_cpId", paytype.getCpid());
        				}
        				catch (Exception e)
        				{
        					System.out.println("json " + e.toString());
        					System.err.println("CTPAY is wrong ");
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        					break;
        				}
        				// CTPAY also guards the payer call itself, turning any exception from it
        				// into 1000.
        				try
        				{
        					CTPayer ctPayer = new CTPayer();
        					ctPayer.pay(order.toString(), context, callback);
        				}
        				catch (Exception e)
        				{
        					System.err.println("CTPAY is wrong ");
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        					break;
        				}
        				break;
        			case MIGAME:
        				
        				// In online mode MIGAME, QIHU and WEIXIN go through OnlineManager with the
        				// goods code, while the online cases further down pass the goods id
        				// instead.
        				if(InitPayService.getInstance().twOfflineSetting.isTwOnline()){
        					OnlineManager.doOnlinePay(context, paygoods.getGoodsCode(), orderNumber, callback);
        					break;
        				}
        				
        				
        				
        				try
        				{
        					System.out.println("mi appId is "+paytype.getAppId());
        					order.put("appId", paytype.getAppId());
        					order.put("appKey", paytype.getAppKey());
        					order.put("productCode", paygoods.getProductCode());
        					
        					// Any exception from building the JSON or from MiManager reports 1000.
        					MiManager.doMiPay(context, orderNumber, order.toString(), callback);
        				}
        				catch (Exception e)
        				{
        					e.printStackTrace();
        					System.err.println("TH is wrong ");
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        					break;
        				}
        				break;
        			// 360支付
        			case QIHU:
        				if(InitPayService.getInstance().twOfflineSetting.isTwOnline()){
        					OnlineManager.doOnlinePay(context, paygoods.getGoodsCode(), orderNumber, callback);
        					break;
        				}
        				
        				QihooPayInfo payInfo = new QihooPayInfo();
        				// Money is parsed without a guard, so an unparsable value throws out of
        				// pay. The sell-off price is then sent in hundredths, truncated; for
        				// example, a price of 6.0 becomes "600".
        				price360 = Float.parseFloat(paygoods.getMoney());
        				
        				price360 = Tools.getPriceBySellOff(price360, goodsPayInfo.getSellOff(), true);
        				
        				payInfo.setMoneyAmount(((int)(100*price360))+""); //价格  精确到分
        				payInfo.setExchangeRate("1");              //设置兑换比例为1:1
        				payInfo.setProductName(jGood.getGoodsName());
        				payInfo.setProductId(jGood.getGoodsId()); 
        				payInfo.setAppName(Tools.getAppName(context));             
        				payInfo.setNotifyUri(InitPayService.getInstance().twOfflineSetting.getCallbackUrl()); // 支付结果回调地址
        				/**
        				 * 用户所登录的应用账号
        				 */
        				payInfo.setAppUserName("1");
        				/***
        				 * 应用里自定义的userId
        				 */
        				payInfo.setAppUserId("1"); 
        				/***
        				 * 应用订单号
        				 */
        				payInfo.setAppOrderId(orderNumber); 
        				/***
        				 * 自定义参数字段1
        				 */
        				payInfo.setAppExt1(orderNumber); 
        				/***
        				 * 自定义参数字段2
        				 */
        				payInfo.setAppExt2(orderNumber); 
        				
        				System.out.println("price360-"+(int)(price360*100) +",productName-" + jGood.getGoodsName()
        						+",productId- "+jGood.getGoodsId() + ",AppName-"+Tools.getAppName(context) +
        						",orderNumber-"+orderNumber+",notifyUrl-"+InitPayService.getInstance().twOfflineSetting.getCallbackUrl());
        				
        				QiHoo360Manager.pay360(context, payInfo, callback);
        				break;
        				
        				// 微信
        			case WEIXIN:
        				if(InitPayService.getInstance().twOfflineSetting.isTwOnline()){
        					OnlineManager.doOnlinePay(context, paygoods.getGoodsCode(), orderNumber, callback);
        					break;
        				}
        				
        				try {
        					// The discount is applied directly here: money times sellOff over 100.
        					// For example, money "6" with sellOff "80" sends "4.8".
        					int sellOff = Integer.parseInt(goodsPayInfo.getSellOff());
        					float money = Float.parseFloat(paygoods.getMoney())*sellOff/100.0f;
        					String channelId = PaySettings.getInstance().getTwPayConfig().getChannelsId();
        					// Channel id "30" is replaced with "10001" before the call; every
        					// other id passes through unchanged.
        					if(channelId.equals("30")){
        						channelId = "10001";
        					}
        					//微信支付
        					HeePayManager.getInstance().doHeePay(paytype.getOnlinePayAppId(), paygoods.getGoodsCode(), channelId,
        							channelId, paytype.getGoodversion(), paytype.getSdkversion(), orderNumber, context, callback, money+"");
        				} catch(Exception e) {
        					e.printStackTrace();
        					System.err.println("WX is wrong ");
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        					break;
        				}
        				
        				
        				break;
        				
        				//安智
        			case ANZHI:
        				
        				String productName = jGood.getGoodsName();
        				price360 = Float.parseFloat(paygoods.getMoney());
        				realPrice = Tools.getPriceBySellOff(price360, goodsPayInfo.getSellOff(), true);
        				
        				// The ANZHI callback turns its JSON code into Handler messages: 0 becomes
        				// 1000 with a JSON error, 1 becomes 9999 success, 2 becomes 3008, 3
        				// becomes 2000 cancelled, and 4 or any other value becomes 1000 failed.
        				AnZhiManager.getInstance(context).payAnZhi(productName,realPrice,productName,orderNumber,callback, new AnZhiSdkCallBack(){

							@Override
							public void payAZ(String jsonStr) {
								super.payAZ(jsonStr);
								try {
									JSONObject json = new JSONObject(jsonStr);
									int paycode = json.optInt("code");
									String code_desc = json.optString("code_desc");
									String azorder = json.optString("azOrder");
									String cporder = json.optString("cpOrder");
									System.err.println("返回的code--------"+paycode+"--cporder---"+cporder + "----code_desc---"+code_desc+"---azorder---"+azorder);
									switch (paycode)
									{
										case 0:
											RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_json_error"));
											break;
										// 计费成功
										case 1:
											RequestHelper.sendMessage(callback, 9999, Resource.getString(context, "tw_paying_success"));
											break;
										// 支付宝正在处理
										case 2:
											RequestHelper.sendMessage(callback, 3008, Resource.getString(context, "tw_alipay_paying"));
											break;
										// 计费取消
										case 3:
											RequestHelper.sendMessage(callback, 2000, Resource.getString(context, "tw_paying_canceled"));
											break;
										// 计费失败
										case 4:
										default:
											RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_paying_failed"));
											break;
									}
								} catch (JSONException e) {
									// Callback text that is not valid JSON also reports 1000.
									e.printStackTrace();
									System.err.println("AZ is wrong ");
									RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
								}
								
							}
        					
        				});
        				
        				
        				break;
        			/**
        			 * 百度支付
        			 */
        			case BAIDU:
        				String goods = jGood.getGoodsName();
        				String chargingID = paygoods.getGoodsCode();
        				// The price is rounded to a whole number before the sell-off; for example,
        				// "5.5" becomes 6.
        				int priceBD = Math.round(Float.parseFloat(paygoods.getMoney()));
        				realPrice = Tools.getPriceBySellOff(priceBD, goodsPayInfo.getSellOff(), true);
        				BaiduManager.baiduPay(chargingID,realPrice+"",goods,callback,orderNumber);
        				break;
        				
        			case OPPO:
        				price360 = Float.parseFloat(paygoods.getMoney());
        				realPrice = Tools.getPriceBySellOff(price360, goodsPayInfo.getSellOff(), true);
        				// The amount is sent in hundredths, truncated toward zero. A missing
        				// callback URL is replaced by "test".
        				int amount = (int)(realPrice*100);
        				String goodsOppo = jGood.getGoodsName();
        				String descOppo = jGood.getDesc();
        				String notifyUrl;
        				if(InitPayService.getInstance().twOfflineSetting.getCallbackUrl() == null){
        					notifyUrl = "test";
        				}else{
        					notifyUrl = InitPayService.getInstance().twOfflineSetting.getCallbackUrl();
        				}
        				OppoManager.doPay(context, orderNumber, amount, goodsOppo, descOppo, notifyUrl, callback);
        				break;	
        				
        			case ZHUOYI:
        				String goodsZY = jGood.getGoodsName();
        				// Money must be an integer string here, since Integer.parseInt rejects
        				// values such as "6.00". The sell-off price is truncated to int when
        				// passed on.
        				int mCount = Integer.parseInt(paygoods.getMoney());
        				realPrice = Tools.getPriceBySellOff(mCount, goodsPayInfo.getSellOff(), true);
        				ZhuoYiManager.zyPay(context, goodsZY, orderNumber, (int)realPrice, callback);
        				break;
        				
        			case AIBEI:
        			case SANXING:
        				// AIBEI and SANXING share this path, and the goods code must parse as an
        				// integer.
        				int waresid = Integer.parseInt(paygoods.getGoodsCode());
        				float priceAB = Float.parseFloat(paygoods.getMoney());
        				realPrice = Tools.getPriceBySellOff(priceAB, goodsPayInfo.getSellOff(), true);
        				AiBeiManager.payAB(context, waresid, realPrice, orderNumber, callback);
        				break;
        				
        			case JINLIWX:
        			    String productNameJL = jGood.getGoodsName();
        			    // Both JINLI cases take the goods' own price instead of the paygoods
        			    // money.
        			    float totalFeeJLWX = Float.parseFloat(jGood.getPrice().toString());
        			    realPrice = Tools.getPriceBySellOff(totalFeeJLWX, goodsPayInfo.getSellOff(), true);
        			    String priceJlWX = realPrice+"";
        			    JinLiManager.wxPayJL(context, orderNumber, productNameJL, priceJlWX, callback);
        			    break;
        			case JINLIALIPAY:
        			    String productNameJLAlipay = jGood.getGoodsName();
        			    float totalFeeJLAlipay = Float.parseFloat(jGood.getPrice().toString());
        			    realPrice = Tools.getPriceBySellOff(totalFeeJLAlipay, goodsPayInfo.getSellOff(), true);
        			    String priceJLAlipay = realPrice+"";
        			    JinLiManager.alipayJL(context, orderNumber, productNameJLAlipay, priceJLAlipay, callback);
        			    break;   
        			    
        			//乐视支付
        			case LESHI:
        				// LESHI, TW, WDJ and COOLPAD pay only in online mode and otherwise report
        				// 1000 not supported. MUMAYI, PYW and HUAWEI further down do nothing when
        				// offline.
        				if(InitPayService.getInstance().twOfflineSetting.isTwOnline())
        				OnlineManager.doOnlinePay(context, paygoods.getGoodsId(), orderNumber, callback);
        				else
        				RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_paymethod_notsupport"));
        				break;
        				
        			case TW:
        				if(InitPayService.getInstance().twOfflineSetting.isTwOnline())
                        OnlineManager.doOnlinePay(context, paygoods.getGoodsId(), orderNumber, callback);
        				else
        				RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_paymethod_notsupport"));
        				break;
        				
        			case WDJ: //豌豆荚
        				System.err.println("getGoodsId-"+paygoods.getGoodsId());
        				if(InitPayService.getInstance().twOfflineSetting.isTwOnline()){
                            OnlineManager.doOnlinePay(context, paygoods.getGoodsId(), orderNumber, callback);
        				}else{
        					RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_paymethod_notsupport"));
        				}
        				break;
        			// 4399游戏盒支付
        			case GAME4399:
        			    float price4399 = Float.parseFloat(paygoods.getMoney());
                        
                        realPrice = Tools.getPriceBySellOff(price4399, goodsPayInfo.getSellOff(), true);
                        
        			    // Prices under 1 are refused with a toast and 1000. Otherwise the amount
        			    // is truncated to whole units; for example, 6.5 sends "6".
        			    if(realPrice >= 1) {
        			        String productNameGame = jGood.getGoodsName();
        			        GameManager.payGame(context, "" + (int)realPrice, productNameGame, callback);
        			    }else{
        			        Toast.makeText(context, "小于1元的请选择短信支付！", Toast.LENGTH_SHORT).show();
        			        System.err.println("CN4399 is wrong ");
        			        RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
        			    }
        				break;
        		    case QQ:
        		        System.out.println("begin yyb pay");
        		        // Runs only when the configured YYB channel equals
        		        // TwApplication.channelid. For any other channel, this case starts no
        		        // payment and sends no message.
        		        if(InitPayService.getInstance().twOfflineSetting.getChannelYYB()
                                .equals(TwApplication.channelid))
         		        {
        		            String priceQQ = paygoods.getMoney();
        		            System.out.println("priceQQ :"+priceQQ);
        		            int number = 0;
        		            if(priceQQ.indexOf(".")>=0){
        		                float numberF;
                                try {
                                    numberF = Float.parseFloat(priceQQ);
                                } catch (Exception e1) {
                                    System.err.println("priceQQ is wrong ");
                                    RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_pay_nopaymethod"));
                                    return;
                                }
        		                // The last argument here is false, unlike the cases above. The
        		                // result is scaled by 10 and truncated; for example, 4.8 gives 48.
        		                realPrice = Tools.getPriceBySellOff(numberF, goodsPayInfo.getSellOff(), false);
        		                number = (int)(realPrice*10);
        		            }
        		            System.out.println("number :"+number);
                            YSDKManager.payQQYSDK(number+"", callback);
         		        }
        		        break;
        		    case YYBWX:
        		        realPrice = Tools.getPriceBySellOff(Float.parseFloat(paygoods.getMoney()), goodsPayInfo.getSellOff(), false);
        		        // Rounds to one decimal before scaling by 10, so 4.86 is formatted as
        		        // "4.9" and sent as 49.
        		        DecimalFormat df = new DecimalFormat("0.0");
        		        int number = (int) (Float.parseFloat(df.format(realPrice))*10);
        		        System.out.println("number is "+number);
        		        YSDKManager.payWXYSDK(number+"", callback);
        		        break;
        		        
        		    case MUMAYI:
                        if(InitPayService.getInstance().twOfflineSetting.isTwOnline())
                        OnlineManager.doOnlinePay(context, paygoods.getGoodsId(), orderNumber, callback);
                        break;
        		    case VIVO:
        		    	System.out.println("调用vivo支付");
        		    	// VIVO receives the goods id and the goods name rather than a price.
        		    	VivoManager.getOrderInfo(context, paygoods.getGoodsId(), 
        		    			orderNumber, jGood.getGoodsName(), callback);
        		    	break;
					case PYW:
						if(InitPayService.getInstance().twOfflineSetting.isTwOnline()){
							OnlineManager.doOnlinePay(context, paygoods.getGoodsId(), orderNumber, callback);
						}
						break;
					case XMWX: //小米微信
						// XMWX passes the product code and has no online-mode branch.
						XiaoMiWXManager.payXMWX(context, paygoods.getProductCode(), orderNumber, callback);
						break;
					case HUAWEI:
	                    if(InitPayService.getInstance().twOfflineSetting.isTwOnline())
						OnlineManager.doOnlinePay(context, paygoods.getGoodsId(), orderNumber, callback);
	                    break;
	                    
        		    case MZ:
        		        // MZ and CB pay only when not in online mode; in online mode both do
        		        // nothing.
        		        if (!InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
        		            float total = Float.parseFloat(paygoods.getMoney());
                            float totalPrice = Tools.getPriceBySellOff(total, goodsPayInfo.getSellOff(), false);
        		            MeiZuManager.payMeiZu(context, orderNumber, 
        		                    paygoods.getGoodsId(), totalPrice+"", jGood.getGoodsName(), callback);
        		        }
        		        break;

                    case CB:
							if (!InitPayService.getInstance().twOfflineSetting.isTwOnline()) {
								try {
									float total2 = Float.parseFloat(paygoods.getMoney());
									float cbPrice = Tools.getPriceBySellOff(total2, goodsPayInfo.getSellOff(), false);
									// The goods code must be an integer string. Any exception here
									// is reported as a failed payment.
									ChangBaManager.payChangBa(context, Integer.parseInt(paygoods.getGoodsCode()), jGood.getGoodsName(), cbPrice, orderNumber, callback);
								}catch (Exception e){
									RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_paying_failed"));
								}

							}
							break;

					case COOLPAD:
						if(InitPayService.getInstance().twOfflineSetting.isTwOnline())
							OnlineManager.doOnlinePay(context, paygoods.getGoodsId(), orderNumber, callback);
						else
							RequestHelper.sendMessage(callback, 1000, Resource.getString(context, "tw_err_paymethod_notsupport"));
					break;
        			default:
        				break;
        		} 
            }
        }
	}

	/**
	 * Appends one pay record for the current pay type and goods to local storage. When the device
	 * has internet, it then sends all unsynced PayRecord and InitRecord entries in one
	 * Des-encrypted request. It returns without recording when no pay type was chosen or that pay
	 * type has no paygoods for the goods.
	 */
	@SuppressLint("NewApi")
	private void addPayRecord(String payStat)
	{
		System.out.println("addPayRecord payStat is " + payStat + " cur_payTypeId is " + cur_payTypeId);
		JSONObject curRecord = new JSONObject();
		Paygoods paygoods;

		if(cur_payTypeId == null) return;
		Paytype paytype = mapPayMethod.get(cur_payTypeId);
		if(paytype == null) return;
		paygoods = paytype.getPaygoods().get(cur_payGoodsId);
		if(paygoods == null) return;

		try
		{
			curRecord.put("payTypeId", cur_payTypeId);
			curRecord.put("goodsId", paygoods.getGoodsId());
			curRecord.put("goodsNum", paygoods.getProductNum());
			curRecord.put("money", paygoods.getMoney());
			curRecord.put("currencyUnit", paytype.getCurrencyUnit());
			curRecord.put("orderNumber", orderNumber);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			curRecord.put("payRequestTime", sDateFormat.format(new Date()));
			curRecord.put("payStat", payStat);
			// payMoney is the realPrice from the last pay(String) call, which can differ from
			// money after a sell-off.
			curRecord.put("payMoney", realPrice);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		//保存记录到文件
		PayResultHelper.addRecord(context.getApplicationContext(), curRecord, "PayRecord", true);

		if (DeviceUtil.haveInternet(context))
		{
			//读取待同步的记录，同步成功后再更新
			records = PayResultHelper.getAllRecords(context, new String[]{"PayRecord", "InitRecord"});
			JSONArray jRecords = new JSONArray();
			for (JSONObject record: records.values()) {
				jRecords.put(record);
			}
			if (jRecords.length() == 0)
			{
				return;
			}

			String[] deviceInfo = DeviceUtil.getDeviceInfo(context);
			if (deviceInfo == null)
			{
				deviceInfo = new String[3];
				deviceInfo[0] = "";
				deviceInfo[1] = "";
				deviceInfo[2] = "";
			}
			JSONObject mj = new JSONObject();
			try
			{
				mj.put("op", "200301");
				mj.put("merchantId", pSettings.getTwPayConfig().getMerchantId());
				mj.put("applicationId", pSettings.getTwPayConfig().getApplicationId());
				mj.put("sdkVersion", pSettings.getTwPayConfig().getVersionCode());
				mj.put("distributionChannels", pSettings.getDistributionChannels());
				mj.put("iccid", pSettings.getIccid());
				mj.put("province", pSettings.getProvince());
				mj.put("operators", pSettings.getOperators());
				mj.put("records", jRecords);
				mj.put("imei", deviceInfo[0]);
				mj.put("imsi", deviceInfo[1]);
				mj.put("channelsId", pSettings.getTwPayConfig().getChannelsId());
				mj.put("mac", deviceInfo[2]);
				mj.put("publicKey", DeviceUtil.getSignature(context));
				mj.put("idfa", Tools.genarateUUID());
				mj.put("appVersion", MobileUtil.getAppVersion(context));
			}
			catch (Exception e)
			{
			}

			try
			{
				String encrypt = Des.encryption(mj.toString());
				HttpAsyncTask httpAsyncTask = new HttpAsyncTask(new TwCallback() {
					@Override
					public void responseData(String response) {
						if (response != null) {
							// The sync result is stored in PaySettings; only a "0000" response
							// counts as success.
							pSettings.setEndPaySync(processSyncPayRecordResult(response));
						}
					}
				}, encrypt);
				// executeOnExecutor only exists from HONEYCOMB on, and from that level plain
				// execute runs tasks one at a time, so the thread pool is named to keep this sync
				// from waiting behind other AsyncTasks.
				if(Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.HONEYCOMB){
					httpAsyncTask.execute(PayConstant.initpayconfig_flag);
				} else {
					httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayConstant.initpayconfig_flag);
				}
			}
			catch (Exception e)
			{
				System.out.println(e);
			}

		}
	}

	/**
	 * Normalises a result. 9999 and 1001 become code 9999 with payStat "0000" and the success
	 * text; 1000 and any other code keep their value as payStat, with the message object as the
	 * text. The record is written before the caller is notified, and a null message is replaced
	 * with the unknown-error text.
	 */
	private void handleMessage(Message msg)
	{
		int code = msg.what;
		String message;
		String payStat;
		switch (msg.what)
		{
		// 计费失败
		case 1000:
			payStat = String.valueOf(code);
			message = (String)msg.obj;
			break;
		// 计费成功
		case 9999:
		case 1001:
			payStat = "0000";
			code = 9999;
			message = Resource.getString(context, "tw_paying_success");
			break;
		default:
			payStat = String.valueOf(code);
			message = (String)msg.obj;
			break;
		}
		addPayRecord(payStat);
		if(message == null){
			message = Resource.getString(context, "tw_err_unkown");
		}
		String payType = "unknown";
		if(cur_payTypeId != null){
			payType = cur_payTypeId; 
		}
		// The pay type reported is the last id chosen by pay(String), or "unknown" if none was
		// chosen.
		MobilePayerImpl.onPayCallback(code, message, orderNumber, payType);
	}

	// 处理计费记录同步结果
	private boolean processSyncPayRecordResult(String response)
	{
		try
		{
			// Only the exact reply "0000" marks the sent batch as synced and clears the field. Any
			// other reply or exception returns false and leaves those records unsynced in storage.
			if ("0000".equals(response))
			{
				PayResultHelper.updateSyncRecords(context, records, new String[]{"PayRecord", "InitRecord"});
				records = new HashMap<String, JSONObject>();
				return true;
			}else
			{
				return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Rebuilds both pay maps and returns the first PHONEPAY method, in configuration order, that
	 * matches the given operator and province, by the same rule payInternal uses. It returns null
	 * when there are no PHONEPAY ids, and passes null to PayMethod.getEnum when none matches. The
	 * parameters shadow the fields of the same names, and sel_operator must not be null while any
	 * PHONEPAY id exists.
	 */
	protected MobilePayerImpl.PayMethod getCurPhonePayType(String sel_province, String sel_operator)
	{
		String paymethod = null;
		mapPayMethod = getPayMethods();
		mapPayMethodType = getPayMethodTypes();
		ArrayList<String> paymethods = mapPayMethodType.get(MobilePayerImpl.PayMethodType.PHONEPAY);
		if (paymethods != null)
		{
			String province;
			String op;
			Paytype paytype;
			for (String payTypeId : paymethods)
			{
				paytype = mapPayMethod.get(payTypeId);
				op = paytype.getOperators();
				if (!sel_operator.equals(op))
				{
					continue;
				}
				province = paytype.getProvince();
				if (province.contains(sel_province) || province.contains(ICCID.AREA.UNKNOWN.getCode()))
				{
					paymethod = payTypeId;
					break;
				}
			}
			return MobilePayerImpl.PayMethod.getEnum(paymethod);
		}
		else
		{
			return null;
		}
	}

}
