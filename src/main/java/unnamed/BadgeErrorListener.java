package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A failed notification count request is only logged; the badge stays as it is.
 */
public final class BadgeErrorListener implements ErrorListener {
    /**
     * The SDK is not kept; a failure is only logged.
     */
    public BadgeErrorListener(ScoinGameSDK sdk) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error or an empty message logs an empty label.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_NOTIFICATION_COUNT", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_NOTIFICATION_COUNT", "CONNECTION_ERROR", "");
        }
    }
}
