/*
 * Writes the install reply to the SDK's debug tracker and logs a SEND_INSTALL event based on its
 * status.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONObject;

/**
 * Records whether the server counted the install.
 */
public final class InstallListener implements Listener<JSONObject> {

    private ScoinGameSDK sdk;

    public InstallListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        // A missing status counts as false, so the event is ERROR with the message, which is empty
        // when absent.
        if (response.optBoolean("status")) {
            Analytics.logEvent("SEND_INSTALL", "SUCCESS", "");
        } else {
            Analytics.logEvent("SEND_INSTALL", "ERROR", response.optString("message"));
        }
    }
}
