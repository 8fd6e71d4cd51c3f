/*
 * Handles a device registration that failed on the connection: it logs an analytics event and does
 * nothing else.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A device registration that got no reply is only logged.
 */
public final class RegisterDeviceErrorListener implements ErrorListener {
    /**
     * The sdk argument is ignored, because nothing here reaches storage or the tracker.
     */
    public RegisterDeviceErrorListener(ScoinGameSDK sdk) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A missing error or message is logged with an empty detail.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("REGISTER_DEVICE", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("REGISTER_DEVICE", "CONNECTION_ERROR", "");
        }
    }
}
