/*
 * Parses either config reply into one LoginConfig. The status and three flags come from data;
 * login methods, the currency icon and payment methods are read only when their keys are present,
 * and those fields stay null otherwise. A missing data object or a malformed entry throws inside
 * the try, so the whole result becomes null rather than partly filled.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app config from the server: the login methods and options of the app config, and the
 * payment methods of the payment config. Both replies carry the app status under data.app_status.
 */
public final class LoginConfig {
	public ArrayList<String> loginMethods;
	public String appStatus;
	public boolean showFacebookLogin;
	public boolean showGoogleLogin;
	public boolean trackInstall;
	public CurrencyIcon icon;
	public List methods;

	/**
	 * Returns null when the reply has no data object.
	 */
	public static LoginConfig fromJson(JSONObject json) {
		LoginConfig config = null;
		try {
			JSONObject data = json.getJSONObject("data");
			config = new LoginConfig();
			config.appStatus = data.optString("app_status");
			config.showFacebookLogin = data.optBoolean("show_facebook");
			config.showGoogleLogin = data.optBoolean("show_google");
			config.trackInstall = data.optBoolean("track_install");

			// Without login_methods the list stays null, not empty.
			JSONArray logins = data.optJSONArray("login_methods");
			if (logins != null) {
				config.loginMethods = new ArrayList<String>();
				for (int i = 0; i < logins.length(); i++) {
					config.loginMethods.add(logins.getString(i));
				}
			}

			JSONObject icon = data.optJSONObject("icon");
			if (icon != null) {
				config.icon = new CurrencyIcon();
				config.icon.key = icon.optString("key");
				config.icon.value = icon.optString("value");
			}

			JSONArray methods = data.optJSONArray("methods");
			if (methods != null) {
				config.methods = new ArrayList();
				for (int i = 0; i < methods.length(); i++) {
					// Each method must be an object, or getJSONObject throws and voids the whole
					// config. For [{title:"Card", items:[{reference:"r", options:[{amount:10,
					// label:"10k"}]}]}], this adds one ShopData holding one ScoinGroup with one
					// option of amount 10.0.
					JSONObject method = methods.getJSONObject(i);
					ShopData shopData = new ShopData();
					shopData.title = method.optString("title");
					shopData.subtitle = method.optString("subtitle");
					shopData.items = parseGroups(method.optJSONArray("items"));
					shopData.sections = SectionItem.parseList(method.optJSONArray("sections"));
					config.methods.add(shopData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			config = null;
		}
		return config;
	}

	/**
	 * Each group: a reference and its amount options {amount, label}.
	 */
	private static ArrayList parseGroups(JSONArray groups) throws JSONException {
		// A method without items gets null items, while a group without options gets an empty
		// list.
		if (groups == null) {
			return null;
		}
		ArrayList result = new ArrayList();
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.getJSONObject(i);
			ScoinGroup scoinGroup = new ScoinGroup();
			scoinGroup.reference = group.optString("reference");
			scoinGroup.options = new ArrayList();
			JSONArray options = group.optJSONArray("options");
			for (int j = 0; options != null && j < options.length(); j++) {
				AmountOption option = new AmountOption();
				// optDouble gives NaN when amount is missing. Each option must be an object, or
				// getJSONObject throws out to fromJson.
				option.amount = options.getJSONObject(j).optDouble("amount");
				option.label = options.getJSONObject(j).optString("label");
				scoinGroup.options.add(option);
			}
			result.add(scoinGroup);
		}
		return result;
	}
}
