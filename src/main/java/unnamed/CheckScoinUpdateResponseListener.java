/*
 * Reads the reply to the companion-app check and copies the install link, package name and the two
 * activity names onto the owning notification fragment, where the item click listener later reads
 * them to build launch intents.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckScoinUpdateResponseListener implements Response.Listener {

	private NotificationListFragment fragment;

	CheckScoinUpdateResponseListener(NotificationListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {

		JSONObject jsonObj = (JSONObject) response;
		try {
			if (jsonObj.has("Link")) {
				fragment.link = jsonObj.getString("Link");
			}
			
			// Nested Data values apply only when Status, ErrorCode and Data are all present, and a
			// non-empty Data link overrides the top-level Link set just above.
			if (jsonObj.has("Status") && jsonObj.has("ErrorCode") && jsonObj.has("Data")) {
				JSONObject dataObj = jsonObj.getJSONObject("Data");
				if (dataObj.has("Link") && !TextUtils.isEmpty(dataObj.getString("Link"))) {
					fragment.link = dataObj.getString("Link");
				}
				if (dataObj.has("PackageName")) {
					fragment.packageName = dataObj.getString("PackageName");
				}
				if (dataObj.has("ActivityQuest")) {
					fragment.questActivity = dataObj.getString("ActivityQuest");
				}
				if (dataObj.has("ActivityNews")) {
					fragment.newsActivity = dataObj.getString("ActivityNews");
				}
			}
			Analytics.logEvent("CHECK_APP_SCOIN_UPDATE", "SUCCESS", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
