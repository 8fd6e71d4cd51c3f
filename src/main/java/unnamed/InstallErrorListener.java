/*
 * Records a failed install report as a SEND_INSTALL CONNECTION_ERROR event; nothing else is done
 * with the error.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * An install report that got no reply is only logged.
 */
public final class InstallErrorListener implements ErrorListener {
    public InstallErrorListener(ScoinGameSDK sdk) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Without an error, or without its message, the event label is empty.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("SEND_INSTALL", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("SEND_INSTALL", "CONNECTION_ERROR", "");
        }
    }
}
