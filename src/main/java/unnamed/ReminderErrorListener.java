/*
 * Handles a failed reminder request: it logs a connection-error event and then tells the caller's
 * OnGetGameReminderListener through onError.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A failed reminder request is logged and reported to the listener.
 */
public final class ReminderErrorListener implements ErrorListener {
    /**
     * Supplied by the caller, who gets onError for every failed request.
     */
    private final OnGetGameReminderListener listener;

    public ReminderErrorListener(ScoinGameSDK sdk, OnGetGameReminderListener listener) {
        // The sdk argument is not kept; only the listener is needed.
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_REMINDER", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_REMINDER", "CONNECTION_ERROR", "");
        }
        // This runs after the analytics event whether or not the error had a message, so the
        // caller always learns of the failure.
        listener.onError();
    }
}
