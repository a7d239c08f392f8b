/*
 * Stand-in for the maker's pay, cache, config, ad and game servers (not part of any outside product):
 * one in-process HTTP server on 127.0.0.1. The proxy settings of the test JVM send every
 * HttpURLConnection here; it reads the host and path from the request (and answers CONNECT with
 * TLS for https, as payment.example, *.paysvc.example and the Heepay gateway's IP, with the key the
 * build makes). Each endpoint answers as its client's parsing code expects, from state it keeps in
 * memory and from the files under stubs/server; it encrypts and decrypts with the project's own Des
 * classes where the protocol does.
 */
package standin;

import com.google.gson.Gson;
import com.qualatec.game.ad.tools.MJDes;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.util.DesUtil;
import com.qualatec.securitypay.util.MD5;
import com.qualatec.twOfflineSdk.bean.CacheModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {
	private static final String CACHE_KEY = "1234567890aba45678901234";
	private static StandInServer running;

	private final File data = new File(System.getProperty("standin.data", "stubs/server"));
	private final Properties settings = new Properties();
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());
	private final Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());
	private final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<String, String>());
	private final List<String> usedCodes = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, Integer> rouletteTurns = Collections.synchronizedMap(new HashMap<String, Integer>());
	private final List<String> awardsTaken = Collections.synchronizedList(new ArrayList<String>());
	private final List<JSONObject> accessLogs = Collections.synchronizedList(new ArrayList<JSONObject>());
	private SSLContext tls;

	private StandInServer() throws IOException {
		InputStream in = new FileInputStream(new File(data, "server.properties"));
		try {
			settings.load(new java.io.InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
	}

	/** Starts the server on the port -Dstub.port names, once; later calls return the running one. */
	public static synchronized StandInServer start() throws Exception {
		if (running == null) {
			StandInServer server = new StandInServer();
			ServerSocket socket;
			try {
				socket = new ServerSocket(Integer.getInteger("stub.port", 18089), 50, InetAddress.getByName("127.0.0.1"));
			} catch (BindException e) {
				throw new IllegalStateException("another stand-in server holds the port", e);
			}
			server.listen(socket);
			running = server;
		}
		return running;
	}

	/** Every request received, in order, as "METHOD host path body" (host prefixed https:// when it came over TLS). */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	/** The pay and init records uploaded and acknowledged. */
	public List<JSONObject> records() {
		synchronized (records) {
			return new ArrayList<JSONObject>(records);
		}
	}

	/** The ad access logs uploaded. */
	public List<JSONObject> accessLogs() {
		synchronized (accessLogs) {
			return new ArrayList<JSONObject>(accessLogs);
		}
	}

	private void listen(final ServerSocket socket) {
		Thread accept = new Thread("stand-in server") {
			@Override
			public void run() {
				while (true) {
					try {
						final Socket client = socket.accept();
						new Thread("stand-in request") {
							@Override
							public void run() {
								serve(client);
							}
						}.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	private void serve(Socket client) {
		try {
			Socket socket = client;
			InputStream in = socket.getInputStream();
			String[] line = readLine(in).split(" ");
			Map<String, String> headers = readHeaders(in);
			String host;
			String target = line[1];
			String method = line[0];
			if ("CONNECT".equals(method)) {
				host = target.substring(0, target.indexOf(':'));
				OutputStream out = socket.getOutputStream();
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
				out.flush();
				SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(socket, host, 443, true);
				secure.setUseClientMode(false);
				socket = secure;
				in = socket.getInputStream();
				line = readLine(in).split(" ");
				headers = readHeaders(in);
				method = line[0];
				target = line[1];
			} else {
				URI uri = URI.create(target);
				host = uri.getHost();
				target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
			}
			byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
			int read = 0;
			while (read < body.length) {
				int n = in.read(body, read, body.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			String text = new String(body, "UTF-8");
			received.add(method + " " + (socket instanceof SSLSocket ? "https://" : "") + host + " " + target + " " + text);
			byte[] answer;
			try {
				answer = answer(host, target, text);
			} catch (Exception e) {
				e.printStackTrace();
				answer = null;
			}
			OutputStream out = socket.getOutputStream();
			String status = answer == null ? "404 Not Found" : "200 OK";
			if (answer == null) {
				answer = new byte[0];
			}
			out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + answer.length
					+ "\r\nContent-Type: text/plain; charset=UTF-8\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
			out.write(answer);
			out.flush();
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				client.close();
			} catch (IOException ignored) {
				// closing anyway
			}
		}
	}

	/** The reply to a request, or null for 404. */
	private byte[] answer(String host, String target, String body) throws Exception {
		String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
		Map<String, String> query = form(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
		if (path.endsWith("/JoinActivity")) {
			return utf8(redeem(query.get("userId"), query.get("activityCode")));
		}
		if (path.endsWith("/SyncPaymentRecord")) {
			JSONArray sent = new JSONObject(Des.decrypt(body)).getJSONArray("records");
			for (int i = 0; i < sent.length(); i++) {
				records.add(sent.getJSONObject(i));
			}
			return utf8("0000");
		}
		if (path.startsWith("/cachedb-provider/api/cache/add/")) {
			CacheModel model = new Gson().fromJson(DesUtil.decrypt3des(form(body).get("data"), CACHE_KEY), CacheModel.class);
			String cloud = cache.get(model.getKey());
			if (cloud == null) {
				cache.put(model.getKey(), model.getData());
			}
			String content = cloud == null || cloud.equals(model.getData()) ? "" : DesUtil.encrypt3des(cloud, CACHE_KEY);
			return utf8(new JSONObject().put("code", "0000").put("content", content).toString());
		}
		if (path.startsWith("/cachedb-provider/api/cache/get/")) {
			String value = cache.get(form(body).get("key"));
			return utf8(value == null ? new JSONObject().put("code", "1001").put("content", "").toString()
					: new JSONObject().put("code", "0000").put("content", DesUtil.encrypt3des(value, CACHE_KEY)).toString());
		}
		if (path.endsWith("/user/oneKeyRegister")) {
			String userId = "g" + (sessions.size() + 1);
			String token = MD5.getMD5(userId + Des.decrypt(form(body).get("registerInfo")));
			sessions.put(userId, token);
			String content = Des.encryption(new JSONObject().put("userId", userId).put("userNick", "游客" + userId).put("token", token).toString());
			return utf8(new JSONObject().put("resultCode", "0000").put("content", content).toString());
		}
		if (path.endsWith("/checksession")) {
			Map<String, String> f = form(body);
			String expected = MD5.getMD5(f.get("appId") + f.get("userId") + f.get("sessionCheckId") + settings.getProperty("verifyCode"));
			boolean ok = expected.equals(f.get("verifyCode"));
			return utf8(new JSONObject().put("resultCode", ok ? "0000" : "0001").toString());
		}
		if (path.endsWith("/game/update")) {
			int installed = new JSONObject(body).getInt("versionCode");
			int newest = Integer.parseInt(settings.getProperty("update.versionCode"));
			JSONObject reply = new JSONObject().put("resultCode", newest > installed ? "0000" : "0001");
			if (newest > installed) {
				reply.put("versionCode", newest).put("url", settings.getProperty("update.url"));
			}
			return utf8(reply.toString());
		}
		if ("ad.paysvc.example".equals(host)) {
			return ad(path, body);
		}
		if (path.startsWith("/apk/")) {
			return apk();
		}
		if ("version.paysvc.example".equals(host) || "files.paysvc.example".equals(host)) {
			File file = new File(new File(data, "twpay"), path);
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		if (path.endsWith("/Roulette")) {
			Integer turns = rouletteTurns.get(query.get("userId"));
			return utf8(new JSONObject().put("resultCode", "0000").put("roulette", settings.getProperty("roulette"))
					.put("status", turns == null ? 0 : turns).toString());
		}
		if (path.endsWith("/TurnRoulette")) {
			rouletteTurns.put(query.get("userId"), Integer.parseInt(form(body).get("num")));
			return utf8(new JSONObject().put("resultCode", "0000").toString());
		}
		if (path.endsWith("/ReceiveAward")) {
			boolean first = !awardsTaken.contains(query.get("userId"));
			awardsTaken.add(query.get("userId"));
			return utf8(new JSONObject().put("resultCode", "0000").put("status", first ? 1 : 0).toString());
		}
		if (path.endsWith("/vivoOrder")) {
			Map<String, String> f = form(body);
			if (!MD5.getMD5(f.get("head") + f.get("payRequestData") + settings.getProperty("twAppKey")).equals(f.get("md5"))) {
				return utf8(new JSONObject().put("code", "0002").toString());
			}
			JSONObject order = new JSONObject(Des.decrypt(f.get("payRequestData")));
			String serial = order.getString("appOrderCode");
			JSONObject vivo = new JSONObject().put("vivoOrder", "vivo" + serial).put("vivoSignature", MD5.getMD5("vivo" + serial));
			JSONObject content = new JSONObject().put("orderAmount", price(order.getString("goodId")))
					.put("channelOrderParamStr", vivo.toString());
			return utf8(new JSONObject().put("code", "0000").put("content", content.toString()).toString());
		}
		if (path.endsWith("/payNoUser")) {
			JSONObject order = new JSONObject(body);
			String goodName = settings.getProperty("goods." + order.getString("goodId") + ".name", order.getString("goodId"));
			return utf8(Des.encryption(new JSONObject().put("resultCode", "0000")
					.put("result", new JSONObject().put("goodName", goodName).toString()).toString()));
		}
		if (path.endsWith("/pay/request")) {
			JSONObject request = new JSONObject(Des.decrypt(form(body).get("payRequest")));
			String serial = request.getString("channelOrderCode");
			JSONObject payRequestData = new JSONObject().put("token_id", "token" + serial).put("agent_id", settings.getProperty("heepay.agent"));
			String content = Des.encryption(new JSONObject().put("payRequestData", payRequestData.toString()).put("serialNumber", serial).toString());
			return utf8(Des.encryption(new JSONObject().put("resultCode", "0000").put("content", content).toString()));
		}
		if (path.endsWith("/SDKInit.aspx")) {
			String bill = "bill" + received.size();
			return utf8("<root><HasError>false</HasError><Message></Message><TokenID>token" + bill + "</TokenID><AgentID>"
					+ form(body).get("agent_id") + "</AgentID><AgentBillID>" + bill + "</AgentBillID></root>");
		}
		if (path.endsWith("/CreatePayMessageRequest")) {
			JSONObject order = new JSONObject(Des.decrypt(body));
			String orderInfo = "partner=\"" + order.getString("merchantId") + "\"&out_trade_no=\"" + order.getString("orderNumber")
					+ "\"&total_fee=\"" + order.getString("totalFee") + "\"";
			return utf8(Des.encryption(new JSONObject().put("resultCode", "0000").put("orderInfo", orderInfo).toString()));
		}
		return null;
	}

	/** The ad server: requests carry MJDes-encrypted JSON in the form field "message", replies are MJDes-encrypted JSON. */
	private byte[] ad(String path, String body) throws Exception {
		File ads = new File(data, "ads");
		if (path.startsWith("/img/")) {
			File image = new File(ads, path.substring("/img/".length()));
			return image.isFile() ? Files.readAllBytes(image.toPath()) : null;
		}
		if (path.startsWith("/apk/")) {
			return apk();
		}
		JSONObject request = new JSONObject(MJDes.decrypt(form(body).get("message")));
		String reply;
		if (path.endsWith("/gettablead") || path.endsWith("/getpushad")) {
			reply = new String(Files.readAllBytes(new File(ads, path.substring(path.lastIndexOf('/') + 1) + ".json").toPath()), "UTF-8");
		} else if (path.endsWith("/uploadterminalinfo")) {
			reply = new JSONObject().put("resultcode", "0000").put("resultmsg", "ok").put("tid", "T" + MD5.getMD5(request.toString()).substring(0, 8)).toString();
		} else {
			JSONArray logs = path.endsWith("/accesslog") ? request.getJSONArray("datalist") : new JSONArray();
			for (int i = 0; i < logs.length(); i++) {
				accessLogs.add(logs.getJSONObject(i));
			}
			reply = new JSONObject().put("resultcode", "0000").put("resultmsg", "ok").toString();
		}
		return utf8(MJDes.encrypt(reply));
	}

	/** An app to download, of the size server.properties gives. */
	private byte[] apk() {
		byte[] apk = new byte[Integer.parseInt(settings.getProperty("update.size"))];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		return apk;
	}

	/** The gift code's rewards, once per code: 0000, then 0052; 0051 for a code the server does not know. */
	private String redeem(String userId, String code) throws Exception {
		String rewards = settings.getProperty("redeem." + code);
		if (rewards == null) {
			return new JSONObject().put("resultCode", "0051").put("resultMsg", "兑换码不存在").toString();
		}
		if (usedCodes.contains(code)) {
			return new JSONObject().put("resultCode", "0052").put("resultMsg", "兑换码已被使用").toString();
		}
		usedCodes.add(code);
		String[] counts = rewards.split(",");
		return new JSONObject().put("resultCode", "0000").put("userId", userId).put("activityCode", code)
				.put("jingbi", Integer.parseInt(counts[0])).put("caihong", Integer.parseInt(counts[1]))
				.put("hongqiu", Integer.parseInt(counts[2])).put("bianshe", Integer.parseInt(counts[3])).toString();
	}

	private double price(String goodsId) {
		return Double.parseDouble(settings.getProperty("goods." + goodsId + ".price", "0"));
	}

	private synchronized SSLContext tls() throws Exception {
		if (tls == null) {
			char[] password = "changeit".toCharArray();
			KeyStore keys = KeyStore.getInstance("JKS");
			InputStream in = new FileInputStream(System.getProperty("standin.keystore"));
			try {
				keys.load(in, password);
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
		}
		return tls;
	}

	private static byte[] utf8(String text) throws IOException {
		return text.getBytes("UTF-8");
	}

	private static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString("UTF-8");
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> headers = new HashMap<String, String>();
		String line;
		while ((line = readLine(in)).length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
		}
		return headers;
	}
}
