package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A referrer send that got no reply is only logged; the next config tries again.
 */
public final class ReferrerErrorListener implements ErrorListener {
    public ReferrerErrorListener(ScoinGameSDK sdk) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing is stored here, so the referrer stays marked unsent. A null error or an empty
        // message logs an empty detail.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("SEND_REFERRER", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("SEND_REFERRER", "CONNECTION_ERROR", "");
        }
    }
}
