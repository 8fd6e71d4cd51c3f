package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONObject;

/**
 * Marks the install referrer as sent once the server has taken it, so it is sent only once.
 */
public final class ReferrerListener implements Listener<JSONObject> {

    private ScoinGameSDK sdk;

    public ReferrerListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        // A missing or non-boolean status reads as false, so the referrer stays unsent. error_code
        // is not checked here.
        if (response.optBoolean("status")) {
            sdk.getStorage(sdk).setReferrerSent(true);
            Analytics.logEvent("SEND_REFERRER", "SUCCESS", "");
        } else {
            Analytics.logEvent("SEND_REFERRER", "ERROR", response.optString("message"));
        }
    }
}
