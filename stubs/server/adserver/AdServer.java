/*
 * Stand-in for the ad service the points SDK talks to (www.adwall.example), which is not rebuilt:
 * an in-memory HTTP server on 127.0.0.1:80 for the requests AdvertSdkModel makes, the ad list of
 * stubs/ads.json and the icons and apks it names. Runs reach it by name through stubs/hosts
 * (-Djdk.net.hosts.file). It answers unpaid: every balance starts at 0 and it grants no points of
 * its own; only a test's setBalance gives one. See README.md, "Stand-ins".
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdServer {
	private static AdServer running = null;

	private final HttpServer server;
	private final JSONArray ads;
	private final int pageSize;
	private final Random random = new Random();
	private final Map<String, Integer> balances = new ConcurrentHashMap<String, Integer>();
	private final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	private final Map<String, List<Map<String, String>>> posts = new ConcurrentHashMap<String, List<Map<String, String>>>();
	private int nextPush = 0;
	private volatile CountDownLatch apkGate = null;

	/** The one server of this run, started on first use. */
	public static synchronized AdServer start() throws IOException, JSONException {
		if (running == null) {
			running = new AdServer();
		}
		return running;
	}

	private AdServer() throws IOException, JSONException {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "ads.json")), StandardCharsets.UTF_8));
		ads = data.getJSONArray("ads");
		pageSize = data.getInt("pageSize");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/EScore_SDK/adWall/", exchange -> answer(exchange, adWall(exchange)));
		server.createContext("/EScore_SDK/icon/", exchange -> answer(exchange, icon(exchange)));
		server.createContext("/EScore_SDK/apk/", this::apk);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	/** Forgets every balance, captcha and recorded request. */
	public synchronized void reset() {
		balances.clear();
		captchas.clear();
		posts.clear();
		nextPush = 0;
		apkGate = null;
	}

	public void setBalance(String uuid, int score) {
		balances.put(uuid, score);
	}

	public int getBalance(String uuid) {
		return balances.getOrDefault(uuid, 0);
	}

	/** The forms posted to name.do so far, oldest first. */
	public List<Map<String, String>> posts(String name) {
		return posts.getOrDefault(name, new ArrayList<Map<String, String>>());
	}

	/** While held, an apk is sent in two halves with a wait between them until release. */
	public void holdApks() {
		apkGate = new CountDownLatch(1);
	}

	public void releaseApks() {
		if (apkGate != null) {
			apkGate.countDown();
		}
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : body.split("&")) {
			String[] pair = field.split("=", 2);
			if (pair[0].length() > 0) {
				form.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
			}
		}
		return form;
	}

	private byte[] adWall(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".do", "");
		Map<String, String> form = form(exchange);
		posts.computeIfAbsent(name, key -> new ArrayList<Map<String, String>>()).add(form);
		try {
			return reply(name, form).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private synchronized JSONObject reply(String name, Map<String, String> form) throws JSONException {
		String uuid = form.getOrDefault("uuid", "");
		JSONObject reply = new JSONObject();
		switch (name) {
		case "register":
			reply.put("uuid", uuid.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : uuid);
			reply.put("sid", Long.toHexString(random.nextLong()));
			break;
		case "score":
			reply.put("score", getBalance(uuid));
			break;
		case "captcha":
			String key = UUID.randomUUID().toString();
			String code = String.format("%04d", random.nextInt(10000));
			captchas.put(key, code);
			reply.put("key", key);
			reply.put("code", code);
			break;
		case "consume":
			// a captcha serves one try
			boolean rightCode = form.getOrDefault("code", "").equals(captchas.remove(form.getOrDefault("key", "")));
			int score = Integer.parseInt(form.getOrDefault("score", "0"));
			int balance = getBalance(uuid);
			if (rightCode && score > 0 && score <= balance) {
				balance -= score;
				balances.put(uuid, balance);
				reply.put("consumed", score);
			} else {
				reply.put("consumed", 0);
				reply.put("msg", rightCode ? "积分不足" : "验证码错误");
			}
			reply.put("score", balance);
			break;
		case "adList":
			int page = Integer.parseInt(form.getOrDefault("page", "1"));
			JSONArray list = new JSONArray();
			for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(page * pageSize, ads.length()); i++) {
				list.put(ads.get(i));
			}
			reply.put("totalPages", (ads.length() + pageSize - 1) / pageSize);
			reply.put("totalCount", ads.length());
			reply.put("ads", list);
			break;
		case "visit":
			reply.put("score", getBalance(uuid));
			reply.put("updateScore", 0);
			break;
		case "pushAd":
			JSONObject ad = ads.getJSONObject(nextPush++ % ads.length());
			reply.put("title", ad.getString("title"));
			reply.put("desc", ad.getString("desc"));
			reply.put("pushDelay", 30);
			break;
		default: // monitor, supplementMonitor: recorded
			reply.put("result", "ok");
		}
		return reply;
	}

	/** A plain square icon in a colour of its own for each number. */
	private byte[] icon(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int number = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 50; x++) {
			for (int y = 0; y < 50; y++) {
				image.setRGB(x, y, java.awt.Color.HSBtoRGB(number / 7f, 0.7f, 0.9f));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The apk named in the list, as many bytes as its "size". */
	private void apk(HttpExchange exchange) throws IOException {
		String url = "http://www.adwall.example" + exchange.getRequestURI().getPath();
		int size = -1;
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			if (url.equals(ad.optString("url"))) {
				size = ad.optInt("size");
			}
		}
		if (size < 0) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = new byte[size];
		random.nextBytes(body);
		exchange.sendResponseHeaders(200, size);
		CountDownLatch gate = apkGate;
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body, 0, size / 2);
			out.flush();
			if (gate != null) {
				gate.await(30, TimeUnit.SECONDS);
			}
			out.write(body, size / 2, size - size / 2);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
