package com.qualatec.test;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.Des;

/**
 * Makes a pay config at run time the way twpay.xml is stored (the project's Des, unsigned), reads
 * it through InitPayService.parseXml and puts it in force for the given channel.
 */
final class TwpayConfigs {
	private TwpayConfigs() {
	}

	/** A pay type selling goods 40010903 (10 yuan) under the given carrier code, on China Mobile cards. */
	static String paytype(String id, String code) {
		return paytype(id, code, "");
	}

	/**
	 * The same with the channel's properties (name=value pairs: appid, appkey, appsecret ...); its
	 * goods code and product code are code too.
	 */
	static String paytype(String id, String code, String properties) {
		StringBuilder channel = new StringBuilder();
		// Pairs are split at ';' and at the first '='. Parts without '=' are skipped, so "" gives
		// no properties, and "appid=1;appkey=k" gives two elements. Names and values go in
		// unescaped, so they must hold no quotes, '<' or '&'.
		for (String pair : properties.split(";")) {
			if (pair.contains("=")) {
				channel.append(" <property name=\"").append(pair.substring(0, pair.indexOf('='))).append("\" value=\"")
						.append(pair.substring(pair.indexOf('=') + 1)).append("\"/>");
			}
		}
		// For id 100002 this gives type100002, app100002, key100002 and cp100002.
		return "<paytype id=\"" + id + "\" name=\"type" + id + "\" currencyUnit=\"RMB\" appId=\"app" + id
				+ "\" appKey=\"key" + id + "\" cpid=\"cp" + id + "\" operators=\"46000\" province=\"00\">"
				+ " <channelpropertys>" + channel + " </channelpropertys> <paygoods>"
				+ " <paygood goodsId=\"40010903\" money=\"10\" payCode=\"40010903\" cmccCode=\"" + code + "\" cuccCode=\""
				+ code + "\" feeCode=\"" + code + "\" isRepeat=\"true\" tip=\"\" okInfo=\"\"> <paypropertys>"
				+ " <property name=\"goodCode\" value=\"" + code + "\"/> <property name=\"productCode\" value=\"" + code
				+ "\"/> </paypropertys> </paygood> </paygoods> </paytype>";
	}

	static TwPayConfig use(String channelsId, String portal, String paytypes) throws Exception {
		// The config is version 1 with the single goods 40010903, which the entries from paytype
		// sell.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><twpay> <merchant merchantId=\"1001\" merchantName=\"qualatec\"/>"
				+ " <application applicationId=\"203\" applicationName=\"game\"/> <channels channelsId=\"" + channelsId + "\"/>"
				+ " <portal operator=\"" + portal + "\"/>"
				+ " <sync url=\"http://payment.paysvc.example/PayMobilePbs/servlet/SyncPaymentRecord\"/> <version versionCode=\"1\"/>"
				+ " <goodses> <goods goodsId=\"40010903\" goodsName=\"100个金币\" price=\"10\" desc=\"100个金币\"/> </goodses> <payments> " + paytypes
				+ " </payments> </twpay>";
		TwPayConfig config = new TwPayConfig();
		InitPayService.getInstance().parseXml(Des.encryption(xml), config);
		PaySettings.getInstance().setTwPayConfig(config);
		// Both the config and the channel id are put in force, so undoing this takes restoring
		// both.
		InitPayService.getInstance().setChannelsId(channelsId);
		return config;
	}
}
