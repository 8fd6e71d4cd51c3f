/*
 * Handles a session refresh reply. Only a reply with status true, error_code 0 and a session that
 * can be parsed is saved to storage; every other reply is logged as an error and the stored
 * session stays.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinSession;

import org.json.JSONObject;

/**
 * Handles a session refresh: a reply that carries a session replaces the stored one.
 */
public final class RefreshListener implements Listener<JSONObject> {

    private ScoinGameSDK sdk;

    public RefreshListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        // optInt defaults to -1, so a reply without error_code counts as a failure instead of
        // throwing.
        if (response.optBoolean("status") && response.optInt("error_code", -1) == 0) {
            ScoinSession session = ScoinSession.fromJson(response);
            // A reply that passes the status checks but cannot be parsed into a session also ends
            // in the error event below.
            if (session != null) {
                sdk.getStorage(sdk).saveSession(session);
                Analytics.logEvent("REFRESH_SESSION", "SUCCESS", "");
                return;
            }
        }
        // optString gives an empty string when there is no message, so the error event is still
        // logged.
        Analytics.logEvent("REFRESH_SESSION", "ERROR", response.optString("message"));
    }
}
