/*
 * Volley error callback that logs a PUSH_NOTIFICATION_COUNTER connection-error event to Analytics,
 * then writes a COUNTER debug entry through the service's tracker.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.notification.GcmIntentService;

public final class CounterErrorListener implements Response.ErrorListener {
	private GcmIntentService service;

	public CounterErrorListener(GcmIntentService service) {
		this.service = service;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// A null error or an empty message is logged with an empty string as its detail.
		if (error != null && !TextUtils.isEmpty(error.getMessage()))
			Analytics.logEvent("PUSH_NOTIFICATION_COUNTER", "CONNECTION_ERROR", error.getMessage());
		else
			Analytics.logEvent("PUSH_NOTIFICATION_COUNTER", "CONNECTION_ERROR", "");

		GcmIntentService.getTracker(service).debug("COUNTER", "ERROR");
	}
}
