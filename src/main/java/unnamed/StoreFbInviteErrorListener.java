/*
 * Logs a failed storeFbInvite request as STORE_FB_INVITE / CONNECTION_ERROR, with the Volley
 * message when present and "" otherwise. Nothing is shown to the user.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

public final class StoreFbInviteErrorListener implements ErrorListener {
    public StoreFbInviteErrorListener(ScoinGameSDK sdk) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The check handles both a null error and an empty message.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("STORE_FB_INVITE", "CONNECTION_ERROR",
                    error.getMessage());
        } else {
            Analytics.logEvent("STORE_FB_INVITE", "CONNECTION_ERROR", "");
        }
    }
}
