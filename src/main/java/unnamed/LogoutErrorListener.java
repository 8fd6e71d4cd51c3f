/*
 * Handles a logout request that failed on the connection: it only logs an analytics event and
 * changes no state.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A logout that got no reply is only logged; the session stays.
 */
public final class LogoutErrorListener implements ErrorListener {
    /**
     * The sdk argument is not kept, because this listener only logs.
     */
    public LogoutErrorListener(ScoinGameSDK sdk) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If there is no error or its message is empty, an empty detail is logged, so the event is
        // still recorded.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("LOGOUT", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("LOGOUT", "CONNECTION_ERROR", "");
        }
    }
}
