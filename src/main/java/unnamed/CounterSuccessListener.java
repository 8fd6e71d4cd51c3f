/*
 * Volley success callback that logs a PUSH_NOTIFICATION_COUNTER success event carrying the stored
 * counter, and ignores the response body.
 */
package unnamed;

import com.android.volley.Response;
import com.valraren.gamesdk.notification.GcmIntentService;

public final class CounterSuccessListener implements Response.Listener {
	private GcmIntentService service;
	private final int counter;

	public CounterSuccessListener(GcmIntentService service, int counter) {
		this.service = service;
		this.counter = counter;
	}

	@Override
	public final void onResponse(Object response) {
		// Concatenating with an empty string turns a counter of 3 into the text "3".
		Analytics.logEvent("PUSH_NOTIFICATION_COUNTER", "SUCCESS", counter + "");
		GcmIntentService.getTracker(service).debug("COUNTER", "SUCCESS");
	}
}
