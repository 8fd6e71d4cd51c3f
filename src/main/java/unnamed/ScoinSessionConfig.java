/*
 * Reads and writes the SDK's settings and the signed-in session in one private SharedPreferences
 * file, through a lazily created singleton. init must run first, because every accessor uses the
 * prefs it opens. All writes go through put, which picks the typed setter from the value's runtime
 * class and commits at once. Getters fall back to fixed defaults when a key has never been
 * written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valraren.gamesdk.models.ScoinSession;

/**
 * The stored session and SDK settings, kept in one SharedPreferences file.
 */
public final class ScoinSessionConfig {
	private static ScoinSessionConfig instance;
	/**
	 * This stays null until init, and any getter or setter called before init throws
	 * NullPointerException.
	 */
	private SharedPreferences prefs;

	/**
	 * Synchronized, so two threads can never create two instances. It does not call init.
	 */
	public static synchronized ScoinSessionConfig getInstance() {
		if (instance == null) {
			instance = new ScoinSessionConfig();
		}
		return instance;
	}

	public ScoinSessionConfig init(Context context) {
		// Uses the application context, so the singleton holds no activity.
		prefs = context.getApplicationContext().getSharedPreferences("com.valraren.gamesdk.pref", Context.MODE_PRIVATE);
		return this;
	}

	/**
	 * Only Boolean, Integer and String are handled. Any other type reaches the String cast and
	 * throws ClassCastException. A null value also takes the String branch, and putString with
	 * null removes the key.
	 */
	private void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, (String) value);
		}
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	// Session
	public void saveSession(ScoinSession session) {
		// Each field goes through its own put and commit, so this makes four separate writes.
		put("access_token", session.accessToken);
		put("user_id", session.userId);
		put("username", session.userName);
		// accountType must be an Integer, because getLoginType reads the key with getInt, which
		// throws on a stored string.
		put("login_type", session.accountType);
	}

	public String getAccessToken() {
		// Returns an empty string when no session has been saved, and that empty value is what the
		// API calls receive.
		return prefs.getString("access_token", "");
	}

	public String getUserId() {
		return prefs.getString("user_id", "");
	}

	public String getUsername() {
		return prefs.getString("username", "");
	}

	public void setUsername(String username) {
		put("username", username);
	}

	/** 0 or 2: a full account; 1: a quick-login account that must be upgraded. */
	public int getLoginType() {
		// Returns 0 when no session has been saved.
		return prefs.getInt("login_type", 0);
	}

	public void setPhone(String phone) {
		put("phone", phone);
	}

	public void setAvatarUrl(String url) {
		put("avatar_url", url);
	}

	public String getPrimaryEmail() {
		return prefs.getString("primary_email", "");
	}

	public String getSecondaryEmail() {
		return prefs.getString("secondary_email", "");
	}

	/** The code the user sends by SMS ("MOB OTP ...", "MID OTP ...") names the account. */
	public String getOtpCode() {
		return getUserId();
	}

	public String getSmsCode() {
		return getUserId();
	}

	public int getLoginCount() {
		return prefs.getInt("login_count", 0);
	}

	public void setLoginCount(int count) {
		put("login_count", count);
	}

	// App
	public void saveAppId(String appId) {
		put("app_id", appId);
	}

	public String getAppId() {
		return prefs.getString("app_id", "");
	}

	public void saveAppSecret(String appSecret) {
		put("app_secret", appSecret);
	}

	public String getAppSecret() {
		return prefs.getString("app_secret", "");
	}

	public String getApiKey() {
		return prefs.getString("apikey", "");
	}

	public String getSbApiKey() {
		return prefs.getString("sb_apikey", "");
	}

	public void savePartnerInfo(String partnerInfo) {
		put("partner_info", partnerInfo);
	}

	public void setAutoLogin(boolean autoLogin) {
		put("auto_login", autoLogin);
	}

	// Daily login
	public String getLastLoginDate(String defaultDate) {
		// The caller supplies the default that is returned when no date has been stored.
		return prefs.getString("last_login_date", defaultDate);
	}

	public void setLastLoginDate(String date) {
		put("last_login_date", date);
	}

	public boolean isDailyLogged() {
		return prefs.getBoolean("daily_logged", false);
	}

	public void setDailyLogged(boolean logged) {
		put("daily_logged", logged);
	}

	public boolean isDailyLoginOff() {
		return prefs.getBoolean("daily_login_off", false);
	}

	// GCM
	public String getRegistrationId() {
		return prefs.getString("registration_id", "");
	}

	public void saveRegistrationId(String regId) {
		put("registration_id", regId);
	}

	public int getStoredAppVersion() {
		// Integer.MIN_VALUE stands for "never saved" and stays distinct from a stored 0.
		return prefs.getInt("app_version", Integer.MIN_VALUE);
	}

	public void saveAppVersion(int appVersion) {
		put("app_version", appVersion);
	}

	// Install referrer
	public void setSource(String source) {
		put("source", source);
	}

	public String getReferrer() {
		return prefs.getString("referrer", "");
	}

	public void setReferrer(String referrer) {
		put("referrer", referrer);
	}

	public boolean isReferrerSent() {
		return prefs.getBoolean("referrer_sent", false);
	}

	public void setReferrerSent(boolean sent) {
		put("referrer_sent", sent);
	}
}
