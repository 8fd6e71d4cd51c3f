/*
 * Logs a connection-error event when marking a notification read fails, passing the error message
 * if non-empty; the item stays marked read locally.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NotificationUpdateErrorListener implements Response.ErrorListener {

	NotificationUpdateErrorListener(NotificationListFragment fragment) {

	}

	@Override
	public final void onErrorResponse(VolleyError error) {

		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("UPDATE_NOTIFICATION", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("UPDATE_NOTIFICATION", "CONNECTION_ERROR", "");
		}
	}
}
