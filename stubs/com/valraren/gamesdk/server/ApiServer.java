// Stand-in for the game's web API that unnamed.ScoinApi calls (accounts, payments, notifications,
// support) and for the Google userinfo endpoint, on 127.0.0.1 (port 0 = a free port). Every answer is
// computed from the request and from what earlier requests stored. Two reply styles, as the SDK's
// listeners read them: {status, error_code, message, data} (error_code -2: unknown token) and
// {Status, ErrorCode, Data}. Card, SMS and Google Play payments answer unpaid until a test calls
// setPaid with the amount paid; the Scoin transfer pays from the stored balance.
package com.valraren.gamesdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {
	/** Served as data.app_status of the configs: "Release" or "InReview". */
	public String appStatus = "Release";
	/** The payment methods that the payment config offers, in order. */
	public List<String> paymentMethods = new ArrayList<String>(Arrays.asList("PAYMENT_CARD", "PAYMENT_SMS",
			"PAYMENT_SCOIN", "PAYMENT_INTERNET_BANKING", "PAYMENT_GOOGLE_PLAY"));
	public String url;
	/** The update that the app config offers as data.update (version, change_log, type, install_url); none when null. */
	public JSONObject update;

	private final HttpServer server;
	private final Map<String, Account> accounts = new HashMap<String, Account>(); // by user id
	private final Map<String, Account> tokens = new HashMap<String, Account>();
	private final Map<String, String> deviceTokens = new HashMap<String, String>();
	private final Set<String> installs = new HashSet<String>();
	private final Map<String, Integer> paid = new HashMap<String, Integer>();
	private final Map<String, String> otpPhones = new HashMap<String, String>(); // keymatch -> phone
	private final Map<String, JSONObject> smsPayments = new HashMap<String, JSONObject>(); // user/timestamp
	private final List<byte[]> images = new ArrayList<byte[]>(); // support images, served at /support/image/<index>
	public final List<String> referrers = new ArrayList<String>();
	public final List<String> registrations = new ArrayList<String>();
	private final List<JSONObject> issues = new ArrayList<JSONObject>();
	private int nextId = 100001;

	private static class Account {
		String userId, username, password = "", name = "", mobile = "", pendingPhone, idPassport = "", email = "";
		String facebookId, facebookName = "", googleId, googleEmail = "";
		boolean locked;
		long balance;
		byte[] avatar;
		List<JSONObject> transactions = new ArrayList<JSONObject>();
		List<JSONObject> notifications = new ArrayList<JSONObject>();
		Set<String> invited = new HashSet<String>();
	}

	public ApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public ApiServer start() {
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** Test hook: from now on payments of this kind ("card", "sms", "gp") are paid with this amount; 0: unpaid. */
	public synchronized void setPaid(String kind, int amount) {
		paid.put(kind, amount);
	}

	private synchronized int paidAmount(String kind) {
		return paid.containsKey(kind) ? paid.get(kind) : 0;
	}

	/** Test hook: sets the Scoin balance of an account (as a top-up outside the SDK would). */
	public synchronized void setBalance(String username, long balance) {
		byName(username).balance = balance;
	}

	/** The OTP that the SMS gateway sends for a key: the user id, or the keymatch of /otp. */
	public static String otpFor(String key) {
		return String.format("%06d", Math.abs(("otp" + key).hashCode()) % 1000000);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = form(ex.getRequestURI().getRawQuery());
		byte[] reply;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try {
			String body = new String(readAll(ex.getRequestBody()), "UTF-8");
			// the SDK posts JSON; the web login page posts its form
			JSONObject in = body.isEmpty() ? new JSONObject() : String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"))
					.startsWith("application/x-www-form-urlencoded") ? new JSONObject(form(body)) : new JSONObject(body);
			synchronized (this) {
				if (path.startsWith("/support/image/")) {
					reply = images.get(Integer.parseInt(path.substring(15)));
					type = "image/jpeg";
				} else if (path.startsWith("/avatar/")) {
					Account acc = accounts.get(path.substring(8));
					reply = acc != null ? acc.avatar : null;
					type = "image/jpeg";
					if (reply == null) {
						code = 404;
						reply = new byte[0];
					}
				} else if (path.startsWith("/download/")) {
					type = "application/vnd.android.package-archive";
					reply = ("package " + path.substring(10)).getBytes("UTF-8");
				} else if (path.equals("/login/web")) {
					type = "text/html; charset=utf-8";
					reply = ("<html><body><form method=\"post\" action=\"/login\">"
							+ "<input name=\"username\"/><input name=\"password\" type=\"password\"/>"
							+ "<input type=\"submit\"/></form></body></html>").getBytes("UTF-8");
				} else if (path.equals("/userinfo/v2/me")) {
					// Only the access_token query parameter is read here. Google's userinfo
					// endpoint also accepts the token in an Authorization Bearer header. A request
					// without the parameter passes null to googleUser, which throws, so the caller
					// gets a 500 reply holding the exception text.
					reply = googleUser(query.get("access_token")).toString().getBytes("UTF-8");
				} else {
					reply = answer(path, in).toString().getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			code = 500;
			reply = String.valueOf(e).getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static Map<String, String> form(String raw) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				values.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return values;
	}

	/** Google's userinfo for an access token: the token names the account's email. */
	private static JSONObject googleUser(String token) throws JSONException {
		// Google checks the token and answers 401 for one it does not know. Here no token is
		// refused: any string yields a user, and the token text itself becomes the email.
		String email = token.contains("@") ? token : token + "@gmail.com";
		// Google gives a numeric id and a picture URL. Here the id is "g" followed by the absolute
		// hash of the email, so the same token always gives the same id, and picture is an empty
		// string.
		return new JSONObject().put("id", "g" + Math.abs(email.hashCode())).put("email", email)
				.put("name", email.substring(0, email.indexOf('@'))).put("picture", "");
	}

	private JSONObject answer(String path, JSONObject in) throws JSONException {
		String device = in.optString("device_id");
		Account acc = tokens.get(in.optString("access_token"));
		switch (path) {
		// No token needed
		case "/config":
			return ok(new JSONObject().put("app_status", appStatus)
					.put("login_methods", new JSONArray(Arrays.asList("SCOIN", "FACEBOOK", "GOOGLE")))
					.put("show_facebook", true).put("show_google", true).put("track_install", !installs.contains(device))
					.put("rating", "5").put("reminder", "Đăng nhập mỗi ngày để nhận quà").put("update", update));
		case "/install":
			installs.add(device);
			return ok(null);
		case "/referrer":
			referrers.add(in.getString("referrer"));
			return ok(null);
		case "/device/register":
		case "/gcm/register":
			registrations.add(in.getString("reg_id"));
			return ok(null);
		case "/device/check":
			acc = tokens.get(deviceTokens.get(device));
			return acc == null ? fail(-2, "Vui lòng đăng nhập") : ok(session(acc, deviceTokens.get(device)));
		case "/register":
			if (byName(in.getString("username")) != null) {
				return fail(1, "Tài khoản đã tồn tại");
			}
			// With a token, an open-id or quick account without a password gets this one.
			if (acc == null || !acc.password.isEmpty()) {
				acc = create(in.getString("username"));
			}
			acc.username = in.getString("username");
			acc.password = in.getString("password");
			return login(acc, device);
		case "/login":
			acc = byName(in.getString("username"));
			if (acc == null || acc.password.isEmpty() || !acc.password.equals(in.getString("password"))) {
				return fail(1, "Tên đăng nhập hoặc mật khẩu không đúng");
			}
			return login(acc, device);
		case "/login/google":
		case "/login/facebook":
			boolean google = path.endsWith("google");
			String openId = in.getString(google ? "google_id" : "facebook_id");
			for (Account a : accounts.values()) {
				if (openId.equals(google ? a.googleId : a.facebookId)) {
					acc = a;
				}
			}
			if (acc == null) {
				acc = create((google ? "gg" : "fb") + openId);
				acc.name = in.optString("name");
				link(acc, google, in, false);
			}
			return login(acc, device);
		case "/login/session":
			acc = accounts.get(in.getString("user_id"));
			String last = null;
			for (Map.Entry<String, Account> t : tokens.entrySet()) {
				last = t.getValue() == acc ? t.getKey() : last;
			}
			return last == null ? fail(-2, "Vui lòng đăng nhập") : ok(session(acc, last));
		case "/logout":
			Account out = accounts.get(in.getString("user_id"));
			tokens.values().removeIf(a -> a == out);
			deviceTokens.values().retainAll(tokens.keySet());
			return ok(null);
		case "/otp":
			String keymatch = "k" + (nextId++);
			otpPhones.put(keymatch, in.getString("phone"));
			return ok(new JSONObject().put("keymatch", keymatch));
		case "/payment/config":
			return ok(new JSONObject().put("app_status", appStatus).put("icon", new JSONObject().put("key", "STRING").put("value", "Xu"))
					.put("methods", paymentConfig()));
		case "/payment/policy":
			return ok(new JSONObject().put("news", new JSONArray().put(new JSONObject().put("title", "Tỷ lệ nạp " + in.getString("type"))
					.put("content", "1.000 đ = 10 Xu. Giao dịch được cộng ngay sau khi thanh toán."))));
		case "/scoin/app":
			JSONObject app = new JSONObject().put("Link", url + "/download/scoin.apk").put("PackageName", "com.valraren.scoin")
					.put("ActivityQuest", "com.valraren.scoin.QuestActivity").put("ActivityNews", "com.valraren.scoin.NewsActivity");
			return capital(app).put("Link", app.getString("Link"));
		case "/facebook/invite":
			acc = accounts.get(in.optString("user_id"));
			if (acc != null) {
				acc.invited.addAll(Arrays.asList(in.getString("recipients").split("\\s*,\\s*")));
			}
			return capital(null);
		case "/facebook/invited":
			acc = accounts.get(in.optString("user_id"));
			return capital(new JSONArray(acc == null ? new ArrayList<String>() : acc.invited));
		case "/support/conversation":
		case "/support/chat":
			JSONObject issue = issueOf(in.getInt("chat_id"), in.optString("user_id"));
			if (issue == null) {
				return new JSONObject().put("Status", 0).put("ErrorCode", 1);
			}
			if (path.endsWith("chat")) {
				issue.getJSONArray("Messages").put(message(issue.getString("Title"), 1, in.optString("text"), imageUrl(in.optString("image"))));
				return capital(null);
			}
			return capital(issue.getJSONArray("Messages"));
		case "/support/issue":
			acc = accounts.get(in.optString("user_id"));
			if (acc == null) {
				return new JSONObject().put("Status", 0).put("ErrorCode", -2);
			}
			issues.add(new JSONObject().put("Id", nextId++).put("UserId", acc.userId).put("Type", in.getString("type"))
					.put("Title", in.getString("title")).put("Status", "Đang xử lý").put("CreatedTime", System.currentTimeMillis())
					.put("Messages", new JSONArray().put(message(in.getString("title"), 1, in.getString("content"), imageUrl(in.optString("image"))))));
			return capital(null);
		}
		// A token is needed
		if (acc == null) {
			return path.startsWith("/notifications") || path.equals("/support")
					? new JSONObject().put("Status", 0).put("ErrorCode", -2) : fail(-2, "Phiên đăng nhập đã hết hạn");
		}
		switch (path) {
		case "/balance":
			return ok(new JSONObject().put("TotalScoin", acc.balance));
		case "/user/info":
			return ok(new JSONObject().put("user_id", acc.userId).put("username", acc.username).put("name", acc.name)
					.put("mobile", acc.mobile).put("id_passport", acc.idPassport).put("email", acc.email)
					.put("facebook_name", acc.facebookName).put("google_email", acc.googleEmail)
					.put("is_foreigner", !acc.mobile.isEmpty() && !acc.mobile.matches("(0|84|\\+84)\\d+"))
					.put("is_locked", acc.locked).put("security_enabled", !acc.mobile.isEmpty())
					.put("is_openid_only", acc.password.isEmpty()));
		case "/user/facebook":
		case "/user/google":
			return link(acc, path.endsWith("google"), in, in.optBoolean("remove"));
		case "/user/avatar":
			acc.avatar = Base64.getMimeDecoder().decode(in.getString("avatar"));
			return ok(null);
		case "/user/password":
			if (!acc.password.equals(in.optString("old_password"))) {
				return fail(1, "Mật khẩu cũ không đúng");
			}
			acc.password = in.getString("new_password");
			return ok(null);
		case "/user/phone":
			for (Account a : accounts.values()) {
				if (a != acc && a.mobile.equals(in.getString("phone"))) {
					return fail(1, "Số điện thoại đã tồn tại");
				}
			}
			acc.pendingPhone = in.getString("phone");
			return ok(null);
		case "/user/phone/verify":
			if (acc.pendingPhone == null || !otpFor(acc.userId).equals(in.optString("otp"))) {
				return fail(1, "Mã xác thực không đúng");
			}
			acc.mobile = acc.pendingPhone;
			acc.pendingPhone = null;
			return ok(null);
		case "/user/id":
			if (!acc.idPassport.isEmpty() && !acc.idPassport.equals(in.optString("current_id"))) {
				return fail(1, "Số CMND/Hộ chiếu hiện tại không đúng");
			}
			acc.idPassport = in.getString("new_id");
			acc.email = in.optString("email", acc.email);
			return ok(null);
		case "/user/lock":
			String key = in.optString("code");
			if (!key.isEmpty() && !otpPhones.containsKey(key) || !otpFor(key.isEmpty() ? acc.userId : key).equals(in.optString("otp"))) {
				return fail(1, "Mã xác thực không đúng");
			}
			acc.locked = "lock".equals(in.getString("mode"));
			return ok(null);
		case "/user/openid/remove":
			String removeKey = in.optString("code");
			if (!removeKey.isEmpty() && !otpPhones.containsKey(removeKey) || !otpFor(removeKey.isEmpty() ? acc.userId : removeKey).equals(in.optString("otp"))) {
				return fail(1, "Mã xác thực không đúng");
			}
			if ("GOOGLE".equals(in.getString("type"))) {
				acc.googleId = null;
				acc.googleEmail = "";
			} else {
				acc.facebookId = null;
				acc.facebookName = "";
			}
			return ok(null);
		case "/user/phone/foreign":
			String phoneKey = in.optString("code");
			if (!in.getString("phone").equals(otpPhones.get(phoneKey)) || !otpFor(phoneKey).equals(in.optString("otp"))) {
				return fail(1, "Mã xác thực không đúng");
			}
			acc.mobile = in.getString("phone");
			return ok(null);
		case "/user/transactions":
			return acc.transactions.isEmpty() ? fail(1, "Bạn chưa thực hiện giao dịch") : ok(new JSONArray(acc.transactions));
		case "/payment/cards":
			JSONArray cards = new JSONArray();
			String[] names = { "Viettel", "Mobifone", "Vinaphone" };
			for (int i = 0; i < names.length; i++) {
				JSONArray amounts = new JSONArray();
				for (int value : new int[] { 10000, 20000, 50000, 100000 }) {
					amounts.put(new JSONObject().put("amount", value).put("gameCurrency", value / 100).put("promotion", value >= 50000 ? value / 1000 : 0));
				}
				cards.put(new JSONObject().put("card_type", i + 1).put("card_name", names[i]).put("notice", "Thẻ " + names[i]).put("amounts", amounts));
			}
			return ok(cards);
		case "/payment/card":
			if (paidAmount("card") <= 0) {
				return fail(1, "Thẻ không hợp lệ hoặc đã được sử dụng");
			}
			return ok(pay(acc, paidAmount("card"), "CARD", "VND", in.optString("partner_info")))
					.put("message", "Nạp thẻ thành công " + paidAmount("card") + " đ");
		case "/payment/scoin":
			int amount = Integer.parseInt(in.getString("amount"));
			if (amount <= 0 || acc.balance < amount) {
				return fail(1, "Số dư Scoin không đủ để thực hiện giao dịch");
			}
			acc.balance -= amount;
			return ok(pay(acc, amount, "SCOIN", "SCOIN", in.optString("partner_info")));
		case "/payment/sms":
			JSONArray networks = new JSONArray();
			for (String network : new String[] { "Viettel", "Mobifone", "Vinaphone" }) {
				JSONArray items = new JSONArray();
				for (int value : new int[] { 10000, 20000, 50000 }) {
					items.put(new JSONObject().put("syntax", "SC " + value / 1000 + " " + acc.userId).put("short_code", "8" + value / 10000 + "30")
							.put("amount", value).put("label", value / 100 + " Xu").put("reference", in.optString("partner_info"))
							.put("timestamp", System.currentTimeMillis()));
				}
				networks.put(new JSONObject().put("name", network).put("items", items));
			}
			return ok(new JSONObject().put("networks", networks));
		case "/payment/sms/status":
			String sms = acc.userId + "/" + in.get("timestamp");
			if (!smsPayments.containsKey(sms) && paidAmount("sms") <= 0) {
				return fail(-12, "Giao dịch đang chờ xử lý");
			}
			if (!smsPayments.containsKey(sms)) {
				smsPayments.put(sms, pay(acc, paidAmount("sms"), "SMS", "VND", in.optString("partner_info")));
			}
			return ok(smsPayments.get(sms));
		case "/payment/googleplay":
			if (paidAmount("gp") <= 0) {
				return fail(1, "Giao dịch Google Play chưa được thanh toán");
			}
			return ok(pay(acc, paidAmount("gp"), "GOOGLE_PLAY", "VND", in.optString("partner_info")));
		case "/notifications":
			return capital(new JSONArray(acc.notifications));
		case "/notifications/read":
			for (JSONObject n : acc.notifications) {
				if (n.getString("Id").equals(in.getString("id"))) {
					n.put("IsRead", 1);
				}
			}
			return capital(null);
		case "/support":
			JSONArray list = new JSONArray();
			for (JSONObject i : issues) {
				if (i.getString("UserId").equals(acc.userId)) {
					list.put(new JSONObject(i, new String[] { "Id", "Type", "Title", "Status", "CreatedTime" }));
				}
			}
			return capital(list);
		}
		return fail(404, "Unknown path " + path);
	}

	private Account create(String username) throws JSONException {
		Account acc = new Account();
		acc.userId = String.valueOf(nextId++);
		acc.username = username;
		acc.name = username;
		accounts.put(acc.userId, acc);
		notify(acc, "Chào mừng " + username, "Tài khoản " + username + " đã được tạo.", 0, "");
		return acc;
	}

	private Account byName(String username) {
		for (Account acc : accounts.values()) {
			if (acc.username.equals(username)) {
				return acc;
			}
		}
		return null;
	}

	/** Issues a token, remembered for the device so that /device/check logs it in again. */
	private JSONObject login(Account acc, String device) throws JSONException {
		String token = java.util.UUID.randomUUID().toString();
		tokens.put(token, acc);
		deviceTokens.put(device, token);
		return ok(session(acc, token));
	}

	private static JSONObject session(Account acc, String token) throws JSONException {
		return new JSONObject().put("access_token", token).put("user_id", acc.userId).put("username", acc.username)
				.put("account_type", 0).put("mobile", acc.mobile);
	}

	private JSONObject link(Account acc, boolean google, JSONObject in, boolean remove) throws JSONException {
		String openId = in.getString(google ? "google_id" : "facebook_id");
		for (Account a : accounts.values()) {
			if (a != acc && !remove && openId.equals(google ? a.googleId : a.facebookId)) {
				return fail(1, "Tài khoản đã được liên kết với tài khoản khác");
			}
		}
		if (google) {
			acc.googleId = remove ? null : openId;
			acc.googleEmail = remove ? "" : in.optString("email");
		} else {
			acc.facebookId = remove ? null : openId;
			acc.facebookName = remove ? "" : in.optString("name");
		}
		return ok(null);
	}

	private JSONObject pay(Account acc, int amount, String type, String currency, String partner) throws JSONException {
		long id = nextId++;
		JSONObject trans = new JSONObject().put("amount", amount).put("time", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date()))
				.put("type", type).put("transaction_id", id).put("currency", currency);
		acc.transactions.add(0, new JSONObject().put("description", "Thanh toán " + type + " " + partner).put("amount", amount)
				.put("time", trans.getString("time")));
		notify(acc, "Giao dịch thành công", "Giao dịch " + id + ": " + amount + " " + currency, amount, currency);
		return trans;
	}

	private void notify(Account acc, String title, String contents, int amount, String currency) throws JSONException {
		acc.notifications.add(0, new JSONObject().put("Id", String.valueOf(nextId++)).put("Thumbnail", "").put("Title", title)
				.put("Summary", contents).put("Contents", contents).put("ServiceName", "Scoin").put("IconService", "")
				.put("TimeControl", System.currentTimeMillis()).put("IsRead", 0).put("Type", "NEWS").put("Amount", amount)
				.put("Currency", currency));
	}

	private JSONObject issueOf(int id, String userId) throws JSONException {
		for (JSONObject issue : issues) {
			if (issue.getInt("Id") == id && issue.getString("UserId").equals(userId)) {
				return issue;
			}
		}
		return null;
	}

	/** Keeps an uploaded (Base64) support image and gives the URL it is served at; "" for none. */
	private String imageUrl(String base64) {
		if (base64.isEmpty()) {
			return "";
		}
		images.add(Base64.getMimeDecoder().decode(base64));
		return url + "/support/image/" + (images.size() - 1);
	}

	private static JSONObject message(String title, int senderType, String content, String image) throws JSONException {
		return new JSONObject().put("Title", title).put("SenderType", senderType)
				.put("Content", content).put("Image", image).put("CreatedTime", System.currentTimeMillis());
	}

	private JSONArray paymentConfig() throws JSONException {
		JSONArray methods = new JSONArray();
		for (String title : paymentMethods) {
			JSONObject method = new JSONObject().put("title", title).put("subtitle", "Thanh toán qua " + title);
			if (title.equals("PAYMENT_SCOIN")) {
				JSONArray options = new JSONArray();
				for (int value : new int[] { 1000, 5000, 10000 }) {
					options.put(new JSONObject().put("amount", value).put("label", value / 100 + " Xu"));
				}
				method.put("items", new JSONArray().put(new JSONObject().put("reference", "scoin").put("options", options)));
			} else if (title.equals("PAYMENT_GOOGLE_PLAY")) {
				method.put("sections", new JSONArray().put(new JSONObject().put("items", new JSONArray()
						.put(new JSONObject().put("product_id", "xu_100").put("name", "100 Xu").put("price", 22000)))));
			}
			methods.put(method);
		}
		return methods;
	}

	private static JSONObject ok(Object data) throws JSONException {
		return new JSONObject().put("status", true).put("error_code", 0).put("message", "").put("data", data == null ? new JSONObject() : data);
	}

	private static JSONObject fail(int code, String message) throws JSONException {
		return new JSONObject().put("status", false).put("error_code", code).put("message", message);
	}

	private static JSONObject capital(Object data) throws JSONException {
		return new JSONObject().put("Status", 1).put("ErrorCode", 0).put("Data", data == null ? new JSONObject() : data);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
