/*
 * Handles a failed companion-app check request by logging a connection-error analytics event,
 * carrying the error's message when one is present and an empty label otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CheckScoinUpdateErrorListener implements Response.ErrorListener {

	CheckScoinUpdateErrorListener(NotificationListFragment fragment) {

	}

	@Override
	public final void onErrorResponse(VolleyError error) {

		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("CHECK_APP_SCOIN_UPDATE", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("CHECK_APP_SCOIN_UPDATE", "CONNECTION_ERROR", "");
		}
	}
}
