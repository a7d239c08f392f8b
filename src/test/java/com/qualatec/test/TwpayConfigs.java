package com.qualatec.test;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.common.Des;

/**
 * Makes a pay config at run time the way twpay.xml is stored (the project's Des, unsigned), reads
 * it through InitPayService.parserXMl and puts it in force for the given channel.
 */
final class TwpayConfigs {
	private TwpayConfigs() {
	}

	/** A pay type selling goods 40010903 (10 yuan) under the given carrier code, on China Mobile cards. */
	static String paytype(String id, String code) {
		return "<paytype id=\"" + id + "\" name=\"type" + id + "\" currencyUnit=\"RMB\" appId=\"app" + id
				+ "\" appKey=\"key" + id + "\" cpid=\"cp" + id + "\" operators=\"46000\" province=\"00\"> <paygoods>"
				+ " <paygood goodsId=\"40010903\" money=\"10\" payCode=\"40010903\" cmccCode=\"" + code + "\" cuccCode=\""
				+ code + "\" feeCode=\"" + code + "\" isRepeat=\"true\" tip=\"\" okInfo=\"\"> <paypropertys/> </paygood>"
				+ " </paygoods> </paytype>";
	}

	static TwPayConfig use(String channelsId, String portal, String paytypes) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><twpay> <merchant merchantId=\"1001\" merchantName=\"qualatec\"/>"
				+ " <application applicationId=\"203\" applicationName=\"game\"/> <channels channelsId=\"" + channelsId + "\"/>"
				+ " <portal operator=\"" + portal + "\"/> <version versionCode=\"1\"/>"
				+ " <goodses> <goods goodsId=\"40010903\" goodsName=\"100个金币\"/> </goodses> <payments> " + paytypes
				+ " </payments> </twpay>";
		TwPayConfig config = new TwPayConfig();
		InitPayService.getInstance().parserXMl(Des.encryption(xml), config);
		PaySettings.getInstance().setTwPayConfig(config);
		InitPayService.getInstance().setChannelsId(channelsId);
		return config;
	}
}
