package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google profile from the userinfo endpoint: id, email, name and picture.
 */
public final class GoogleUserInfo {
	public String id;
	public String email;
	public String name;
	public String picture;

	/**
	 * Returns null when the profile has no id.
	 */
	public static GoogleUserInfo fromJson(JSONObject json) {
		try {
			GoogleUserInfo userInfo = new GoogleUserInfo();
			// Only id is required. Email, name and picture become empty strings when they are
			// absent.
			userInfo.id = json.getString("id");
			userInfo.email = json.optString("email");
			userInfo.name = json.optString("name");
			userInfo.picture = json.optString("picture");
			return userInfo;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
