/*
 * Sends every request to the game's web API through one shared Volley queue. init stores the app
 * id, app secret and device id and finds the base URL. Each endpoint method then goes through
 * send, which builds the JSON body from those three fields plus its own name/value pairs, posts
 * it, and leaves the reply to the caller's listeners. Because the credentials live on the
 * singleton and baseUrl is static, init must run before any call. Methods that take no tag send
 * their requests under TAG.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the game's web API. Each call posts its arguments, with the app id, app secret and
 * device id, as a JSON object to the base URL plus the call's path, and hands the JSON reply to the
 * given listeners. Requests carry the caller's tag, so cancelAll(tag) drops them.
 */
public final class ScoinApi {
	/** Base URL of the web API; init reads the manifest meta-data com.valraren.gamesdk.API_URL when it is unset. */
	public static String baseUrl;
	/** The Google userinfo endpoint; the access token is appended to it. */
	public static String googleUserInfoUrl = "https://www.googleapis.com/userinfo/v2/me?access_token=";

	/**
	 * Requests sent under this tag can only be cancelled by passing this same string to cancelAll.
	 */
	private static final String TAG = "ScoinApi";
	/**
	 * Created on first use by getInstance. init fills it in.
	 */
	private static ScoinApi instance;
	private String appId;
	private String appSecret;
	private String deviceId;

	/**
	 * Synchronized, so two threads can never make two instances. It does not call init.
	 */
	public static synchronized ScoinApi getInstance() {
		if (instance == null) {
			instance = new ScoinApi();
		}
		return instance;
	}

	/**
	 * Returns this, so getInstance().init(...) can be chained. A second call replaces the id,
	 * secret and device id but keeps baseUrl.
	 */
	public ScoinApi init(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
		// The device id is read once here and sent in every body as device_id.
		this.deviceId = ConfigReader.getDeviceId(context);
		ImageCacheProvider.init(context);
		// The manifest is read only while baseUrl is unset, so a URL assigned earlier, or found by
		// an earlier init, wins.
		if (baseUrl == null) {
			try {
				Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData;
				// metaData is null when the app declares no meta-data, and a missing key also
				// gives null. In both cases baseUrl stays null, and the next init looks again.
				baseUrl = meta != null ? meta.getString("com.valraren.gamesdk.API_URL") : null;
			} catch (PackageManager.NameNotFoundException e) {
				// Only printed: baseUrl stays as it was.
				e.printStackTrace();
			}
		}
		return this;
	}

	public static void cancelAll(Object tag) {
		// Before the queue exists there is nothing to cancel. Volley compares tags by reference,
		// not with equals.
		if (ImageCacheProvider.getRequestQueue() != null) {
			ImageCacheProvider.getRequestQueue().cancelAll(tag);
		}
	}

	public static String buildAvatarUrl(String userId) {
		// userId "42" gives baseUrl + "/avatar/42". Nothing in the id is encoded.
		return baseUrl + "/avatar/" + userId;
	}

	public String getLoginUrl() {
		// With app id "a" and device id "d", the result is baseUrl +
		// "/login/web?app_id=a&device_id=d".
		return baseUrl + "/login/web?app_id=" + appId + "&device_id=" + deviceId;
	}

	/**
	 * params: name, value, name, value...
	 */
	private void send(Object tag, String path, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Object... params) {
		// Each call builds a new body, so nothing carries over between requests.
		JSONObject body = new JSONObject();
		try {
			// JSONObject.put with a null value removes the name, so before init these three keys
			// are left out rather than sent as null.
			body.put("app_id", appId);
			body.put("app_secret", appSecret);
			body.put("device_id", deviceId);
			// params are read in pairs, with the name at i and the value at i+1. For example
			// ("access_token", t, "amount", "10") runs for i=0 and i=2. An odd count throws
			// ArrayIndexOutOfBoundsException, and a name that is not a String throws
			// ClassCastException. Neither is caught here.
			for (int i = 0; i < params.length; i += 2) {
				// A later put with the same name replaces the earlier value. So a pair named
				// app_id, app_secret or device_id overrides the value set from init.
				body.put((String) params[i], params[i + 1]);
			}
		} catch (JSONException e) {
			// The request is still sent, with whatever fields were put before the failure.
			e.printStackTrace();
		}
		// Volley delivers the reply to listener, or a network or parse failure to errorListener.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, baseUrl + path, body,
				listener, errorListener);
		// The tag is the key cancelAll uses to drop this request, for instance when a screen
		// closes.
		request.setTag(tag);
		// Volley's cache is neither read nor written, so every call goes to the network.
		request.setShouldCache(false);
		// Not retried: a payment must not be sent twice.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
		// This is the same queue that cancelAll uses, so cancelling works on requests sent here.
		RequestQueue queue = ImageCacheProvider.getRequestQueue();
		queue.add(request);
	}

	// SDK

	public void fetchAppConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// No token or pairs: the body holds only the three fields set from init. Sent under TAG.
		send(TAG, "/config", listener, errorListener);
	}

	public void checkDevice(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		send(TAG, "/device/check", listener, errorListener);
	}

	public void getBalance(Object tag, String token, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Tagged with the caller's tag, so the screen that asked can cancel it.
		send(tag, "/balance", listener, errorListener, "access_token", token);
	}

	public void transferFromScoin(Object tag, String token, String partnerInfo, String amount,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// amount is sent as the given string, not as a JSON number.
		send(tag, "/payment/scoin", listener, errorListener, "access_token", token, "partner_info", partnerInfo,
				"amount", amount);
	}

	public void getOldFacebook(String userId, String deviceId, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The deviceId argument replaces the instance's device_id in the body.
		send(TAG, "/facebook/invited", listener, errorListener, "user_id", userId, "device_id", deviceId);
	}

	public void logout(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Sent under TAG, so a screen's cancelAll does not drop a logout.
		send(TAG, "/logout", listener, errorListener, "user_id", userId);
	}

	public void registerDevice(String regId, String appId, String email, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The appId argument replaces the app_id set in init.
		send(TAG, "/device/register", listener, errorListener, "reg_id", regId, "app_id", appId, "email", email);
	}

	public void sendInstall(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		send(TAG, "/install", listener, errorListener);
	}

	public void sendCampaignReferrer(String referrer, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The referrer string is sent as given.
		send(TAG, "/referrer", listener, errorListener, "referrer", referrer);
	}

	public void storeFbInvite(String requestId, String recipients, String userId, String deviceId,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// The deviceId argument replaces the instance's device_id in the body.
		send(TAG, "/facebook/invite", listener, errorListener, "request_id", requestId, "recipients", recipients,
				"user_id", userId, "device_id", deviceId);
	}

	// Account

	public void login(Object tag, String username, String password, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Username and password go in the JSON body as given.
		send(tag, "/login", listener, errorListener, "username", username, "password", password);
	}

	public void loginSession(Object tag, String userId, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Identifies the user by user id alone; no access token is sent.
		send(tag, "/login/session", listener, errorListener, "user_id", userId);
	}

	public void loginWithGoogle(Object tag, String id, String picture, String name, String email,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Null fields are left out of the body rather than sent as null.
		send(tag, "/login/google", listener, errorListener, "google_id", id, "picture", picture, "name", name,
				"email", email);
	}

	/**
	 * key and secret are the app id and secret that the login screen holds.
	 */
	public void loginFacebook(Object tag, String id, String email, String name, String username, String gender,
			String tokenForBusiness, String key, String secret, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// key and secret are put after the values from init, so they replace app_id and app_secret
		// in the body.
		send(tag, "/login/facebook", listener, errorListener, "facebook_id", id, "email", email, "name", name,
				"username", username, "gender", gender, "token_for_business", tokenForBusiness, "app_id", key,
				"app_secret", secret);
	}

	public void getUserInfo(Object tag, String token, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The token comes from the caller, not from the stored session.
		send(tag, "/user/info", listener, errorListener, "access_token", token);
	}

	public void connectFacebook(Object tag, String token, String id, String email, String name, String username,
			String gender, String tokenForBusiness, boolean remove, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// remove is sent as a JSON boolean. The same endpoint links the account when it is false
		// and unlinks it when it is true.
		send(tag, "/user/facebook", listener, errorListener, "access_token", token, "facebook_id", id, "email", email,
				"name", name, "username", username, "gender", gender, "token_for_business", tokenForBusiness,
				"remove", remove);
	}

	public void connectGoogle(Object tag, String token, String id, String picture, String name, String email,
			boolean remove, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// remove is sent as a JSON boolean here too.
		send(tag, "/user/google", listener, errorListener, "access_token", token, "google_id", id, "picture", picture,
				"name", name, "email", email, "remove", remove);
	}

	public void uploadAvatar(String token, String avatar, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Sent under TAG rather than a caller's tag, so closing a screen does not cancel the
		// upload.
		send(TAG, "/user/avatar", listener, errorListener, "access_token", token, "avatar", avatar);
	}

	public void updatePassword(Object tag, String token, String oldPassword, String newPassword,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// The old and new passwords go in the body as given.
		send(tag, "/user/password", listener, errorListener, "access_token", token, "old_password", oldPassword,
				"new_password", newPassword);
	}

	public void sendPhoneNumber(Object tag, String token, String phone, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The phone goes to /user/phone with the access token.
		send(tag, "/user/phone", listener, errorListener, "access_token", token, "phone", phone);
	}

	public void updatePhone(Object tag, String token, String otp, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The OTP goes to /user/phone/verify with the access token.
		send(tag, "/user/phone/verify", listener, errorListener, "access_token", token, "otp", otp);
	}

	public void requestOtp(Object tag, String phone, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Only the phone is sent, with no access token, so it also works for users who are not
		// signed in.
		send(tag, "/otp", listener, errorListener, "phone", phone);
	}

	public void updateIdPassport(Object tag, String token, String newId, String currentId, String email, String phone,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// newId and currentId are both sent as given.
		send(tag, "/user/id", listener, errorListener, "access_token", token, "new_id", newId, "current_id", currentId,
				"email", email, "phone", phone);
	}

	/**
	 * mode: "lock" or "unlock". code: the keymatch of requestOtp for a foreign phone, "" when the
	 * OTP came by SMS.
	 */
	public void lockAccount(Object tag, String token, String otp, String mode, String code,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// The request goes to /user/lock.
		send(tag, "/user/lock", listener, errorListener, "access_token", token, "otp", otp, "mode", mode, "code", code);
	}

	public void registerGcm(String regId, String userName, String userId, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Sent under TAG.
		send(TAG, "/gcm/register", listener, errorListener, "reg_id", regId, "username", userName, "user_id", userId);
	}

	// Payment

	public void loadPaymentConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// No access token is sent.
		send(TAG, "/payment/config", listener, errorListener);
	}

	public void fetchCards(Object tag, String token, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The access token is sent with the request.
		send(tag, "/payment/cards", listener, errorListener, "access_token", token);
	}

	/**
	 * The policy texts of a payment method: "card", "sms", "scoin"...
	 */
	public void getPaymentRate(Object tag, String type, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// No access token is sent, only the type.
		send(tag, "/payment/policy", listener, errorListener, "type", type);
	}

	public void getSmsSyntax(Object tag, String token, String partnerInfo, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The reply holds the SMS syntax for this partner.
		send(tag, "/payment/sms", listener, errorListener, "access_token", token, "partner_info", partnerInfo);
	}

	public void submitCardPayment(Object tag, String token, String partnerInfo, String cardType, String serial,
			String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// The serial and code are sent as given.
		send(tag, "/payment/card", listener, errorListener, "access_token", token, "partner_info", partnerInfo,
				"card_type", cardType, "serial", serial, "code", code);
	}

	public void getTransactionHistory(Object tag, String token, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The access token is sent with the request.
		send(tag, "/user/transactions", listener, errorListener, "access_token", token);
	}

	// Notifications and support

	public void getNotifications(Object tag, String token, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The access token is sent with the request.
		send(tag, "/notifications", listener, errorListener, "access_token", token);
	}

	public void updateNotification(Object tag, String token, String id, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// id is the notification's id.
		send(tag, "/notifications/read", listener, errorListener, "access_token", token, "id", id);
	}

	public void checkScoinApp(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Sent under TAG, with only the fixed fields.
		send(TAG, "/scoin/app", listener, errorListener);
	}

	public void getSupportList(Object tag, String token, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The access token is sent with the request.
		send(tag, "/support", listener, errorListener, "access_token", token);
	}

	public void getConversation(Object tag, int chatId, String userId, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// chatId is sent as a JSON number and userId as a string.
		send(tag, "/support/conversation", listener, errorListener, "chat_id", chatId, "user_id", userId);
	}

	public void sendChat(Object tag, int chatId, String text, String image, String userId,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// text and image are sent as given, and a null one is left out.
		send(tag, "/support/chat", listener, errorListener, "chat_id", chatId, "text", text, "image", image,
				"user_id", userId);
	}

	public void submitIssue(Object tag, String type, String gameId, String serverId, String userId, String title,
			String content, String image, String platform, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// Eight caller fields go in the body, and a null one is left out.
		send(tag, "/support/issue", listener, errorListener, "type", type, "game_id", gameId, "server_id", serverId,
				"user_id", userId, "title", title, "content", content, "image", image, "platform", platform);
	}

	// Payment: the SMS status check and the Google Play purchase (SmsTask, AuthFlow)

	/**
	 * The state of the SMS payment started at this timestamp: error_code -12 while no SMS came in.
	 */
	public void checkSmsStatus(Object tag, String token, String partnerInfo, long timestamp,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// timestamp is sent as a JSON number. Since send never retries, a poll that runs past the
		// 15 s timeout reaches errorListener.
		send(tag, "/payment/sms/status", listener, errorListener, "access_token", token, "partner_info", partnerInfo,
				"timestamp", timestamp);
	}

	/**
	 * Hands a verified Google Play purchase (its data and signature) to the server, which credits it.
	 */
	public void submitGooglePlayPayment(Object tag, String token, String partnerInfo, String purchaseData,
			String signature, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// purchaseData and signature are sent exactly as given.
		send(tag, "/payment/googleplay", listener, errorListener, "access_token", token, "partner_info", partnerInfo,
				"purchase_data", purchaseData, "signature", signature);
	}

	// Account: a password account, removing an open id by phone, a foreign phone

	/**
	 * A new account with this username and password; with a token, the open-id or quick account of
	 * the token gets them instead. Answers a session, as login does.
	 */
	public void register(Object tag, String token, String username, String password,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// A null token leaves access_token out of the body, because put with null removes the
		// name.
		send(tag, "/register", listener, errorListener, "access_token", token, "username", username, "password",
				password);
	}

	/**
	 * Unlinks the Facebook or Google account (type) that the phone confirmed. code: the keymatch of
	 * requestOtp for a foreign phone, "" when the OTP came by SMS.
	 */
	public void removeOpenId(Object tag, String token, String type, String otp, String code,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// The fragments pass AccountType.name() as type and the OTP the user typed.
		send(tag, "/user/openid/remove", listener, errorListener, "access_token", token, "type", type, "otp", otp,
				"code", code);
	}

	/**
	 * Sets a foreign phone that the missed call of requestOtp confirmed: its keymatch (code) and the OTP.
	 */
	public void updateForeignPhone(Object tag, String token, String phone, String otp, String code,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// phone, otp and code go in the body as given.
		send(tag, "/user/phone/foreign", listener, errorListener, "access_token", token, "phone", phone, "otp", otp,
				"code", code);
	}
}
