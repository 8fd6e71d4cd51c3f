package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A session refresh that got no reply is only logged; the stored session stays.
 */
public final class RefreshErrorListener implements ErrorListener {
    public RefreshErrorListener(ScoinGameSDK sdk) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error or an empty message logs an empty detail. No session is touched on this
        // path.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("REFRESH_SESSION", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("REFRESH_SESSION", "CONNECTION_ERROR", "");
        }
    }
}
