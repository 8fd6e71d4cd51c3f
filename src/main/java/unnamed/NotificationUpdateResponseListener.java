/*
 * Handles the reply to marking a notification read: on a positive Status it lowers the floating
 * button's badge count by one, when both the button and its badge exist, and logs success;
 * otherwise it logs the status as an error.
 */
package unnamed;

import com.android.volley.Response;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.widgets.BadgeView;

import org.json.JSONException;
import org.json.JSONObject;

final class NotificationUpdateResponseListener implements Response.Listener {

	private NotificationListFragment fragment;

	NotificationUpdateResponseListener(NotificationListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {

		JSONObject jsonObj = (JSONObject) response;
		fragment.logger.debug(fragment.tag, jsonObj.toString());
		try {
			int status = jsonObj.getInt("Status");
			if (status > 0) {
				if (ScoinGameSDK.getInstance().getFloatButton() != null) {
					BadgeView badgeView = ScoinGameSDK.getInstance().getFloatButton().badgeView;
					if (badgeView != null) {
						// Adds -1, once per acknowledged read.
						badgeView.addCount(-1);
					}
				}	
				Analytics.logEvent("UPDATE_NOTIFICATION", "SUCCESS", "");
			} else {
				Analytics.logEvent("UPDATE_NOTIFICATION", "ERROR", String.valueOf(status));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
