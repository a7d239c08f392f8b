/*
 * Stand-in for iapppay's (AiBei) SDK: builds an order's transdata, signed with the app's RSA
 * private key (SHA1withRSA, Base64), and checks a signed payment result with a public key.
 * Signed data is "transdata=<json>&sign=<sign>&signtype=RSA".
 */
package com.iapppay.sdk.main;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

public class IAppPayOrderUtils {
	private final JSONObject order = new JSONObject();

	public void setAppid(String appid) {
		put("appid", appid);
	}

	public void setWaresid(int waresid) {
		put("waresid", waresid);
	}

	public void setCporderid(String cporderid) {
		put("cporderid", cporderid);
	}

	public void setAppuserid(String appuserid) {
		put("appuserid", appuserid);
	}

	public void setPrice(float price) {
		put("price", price);
	}

	/** The signed order; unsigned when the key cannot sign. */
	public String getTransdata(String privateKey) {
		String transdata = order.toString();
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signature.update(transdata.getBytes("UTF-8"));
			String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			return "transdata=" + URLEncoder.encode(transdata, "UTF-8") + "&sign=" + URLEncoder.encode(sign, "UTF-8")
					+ "&signtype=RSA";
		} catch (Exception e) {
			return "transdata=" + transdata;
		}
	}

	/** True only when signed carries a transdata whose sign verifies under publicKey. */
	public static boolean checkPayResult(String signed, String publicKey) {
		try {
			String transdata = null;
			String sign = null;
			for (String part : signed.split("&")) {
				if (part.startsWith("transdata=")) {
					transdata = URLDecoder.decode(part.substring(10), "UTF-8");
				} else if (part.startsWith("sign=")) {
					sign = URLDecoder.decode(part.substring(5), "UTF-8");
				}
			}
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			signature.update(transdata.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	private void put(String key, Object value) {
		try {
			order.put(key, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
