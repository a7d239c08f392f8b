package com.example.jniexample;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qualatec.securitypay.common.RequestHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The game's own requests to its server (gift code, roulette, award) and the player's local
 * data (id, level). Requests run off the UI thread; their results are handed to Main on it.
 * Every reply is JSON with resultCode "0000" for success and resultMsg otherwise.
 */
public class HttpUtil {
	private static final String PREFS = "game_user";
	private static final String SERVER = "https://payment.example/PayMobilePbs/servlet/";

	/** The player's id: made once and kept. */
	public static String getUserId(Context context) {
		// The id is committed the first time, so every later call, including query, returns the
		// same id.
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String userId = prefs.getString("userId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			prefs.edit().putString("userId", userId).commit();
		}
		return userId;
	}

	public static int getUserLevel(Context context) {
		// 0 until setUserLevel has stored a level.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("level", 0);
	}

	public static void setUserLevel(Context context, int level) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("level", level).commit();
	}

	/** Redeems a gift code at url: the four rewards go to Main, and the redeem dialog closes. */
	public static void connURL(final Main main, final Button button, final String url) {
		// No form, so this is a GET. The reply runs on the UI thread, so it may touch the button
		// and the dialog.
		request(main, url, null, new Reply() {
			public void on(JSONObject reply) {
				// The button is restored on both success and failure.
				button.setText("兑换");
				button.setEnabled(true);
				if (reply != null && "0000".equals(reply.optString("resultCode"))) {
					// The four rewards are set before islibaoResult, so they are in place once the
					// flag is true.
					Main.jingbi = reply.optInt("jingbi");
					Main.caihong = reply.optInt("caihong");
					Main.hongqiu = reply.optInt("hongqiu");
					Main.bianshe = reply.optInt("bianshe");
					Main.islibaoResult = true;
					if (Main.g_dialog != null) {
						Main.g_dialog.dismiss();
					}
				} else {
					// A null reply means the request or the JSON parse failed.
					Toast.makeText(main, reply == null ? "网络连接失败" : reply.optString("resultMsg"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** Fetches today's roulette; status -1 when there is none. */
	public static void connRoulette(final Main main, View ref, String params) {
		request(main, SERVER + "Roulette?" + query(main, params), null, new Reply() {
			public void on(JSONObject reply) {
				boolean ok = reply != null && "0000".equals(reply.optString("resultCode"));
				// On failure the roulette is "" and status is -1. isRouletteResult is set either
				// way.
				Main.strRoulette = ok ? reply.optString("roulette") : "";
				Main.intRouletteStatus = ok ? reply.optInt("status") : -1;
				Main.isRouletteResult = true;
			}
		});
	}

	/** Asks whether the connection award can be received; status -1 when the server does not say. */
	public static void connReceiveAward(final Main main, View ref, String params) {
		request(main, SERVER + "ReceiveAward?" + query(main, params), null, new Reply() {
			public void on(JSONObject reply) {
				boolean ok = reply != null && "0000".equals(reply.optString("resultCode"));
				Main.intReceiveAwardStatus = ok ? reply.optInt("status") : -1;
				Main.isReceiveAwardResult = true;
			}
		});
	}

	/** Tells the server how many times the roulette has turned now. */
	public static void connTurnRoulette(final Main main, View ref, String params, int nowNum) {
		// The turn count goes as the POST form field "num". The user id and params stay in the
		// query.
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("num", String.valueOf(nowNum));
		request(main, SERVER + "TurnRoulette?" + query(main, params), form, new Reply() {
			// The reply is not used.
			public void on(JSONObject reply) {
			}
		});
	}

	private interface Reply {
		void on(JSONObject reply);
	}

	private static String query(Context context, String params) {
		try {
			// params is appended as is, so it must start with "&" and already be encoded. Example:
			// "&day=1" gives "appId=203&userId=<id>&day=1".
			return "appId=203&userId=" + URLEncoder.encode(getUserId(context), "UTF-8") + params;
		} catch (Exception e) {
			// UTF-8 is always supported, so this is not expected to happen.
			throw new RuntimeException(e);
		}
	}

	/** Sends the request (a form POST when form is given) off the UI thread; reply gets the JSON (null when there is none) on it. */
	private static void request(final Main main, final String url, final HashMap<String, String> form, final Reply reply) {
		new Thread() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					// Any failure, network or JSON, leaves json null, and reply is still called.
					json = new JSONObject(form == null ? RequestHelper.sendRequest(url) : RequestHelper.postData(url, form));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject result = json;
				// reply is called exactly once per request, on the UI thread.
				main.runOnUiThread(new Runnable() {
					public void run() {
						reply.on(result);
					}
				});
			}
		}.start();
	}
}
