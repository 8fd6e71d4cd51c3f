/*
 * Volley calls this when the update check fails. It logs the failure under CHECK_UPDATE, so the
 * app carries on without an update prompt.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A failed update check is only logged.
 */
public final class UpdateErrorListener implements ErrorListener {
    public UpdateErrorListener(ScoinGameSDK sdk) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error or an empty message is logged with an empty string.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("CHECK_UPDATE", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("CHECK_UPDATE", "CONNECTION_ERROR", "");
        }
    }
}
