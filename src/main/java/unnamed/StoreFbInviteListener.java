/*
 * Handles the server reply to storeFbInvite: logs the raw JSON, reads the integer "Status" and
 * logs an analytics event, SUCCESS when Status is positive and ERROR with the value otherwise.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreFbInviteListener implements Listener<JSONObject> {
    private ScoinGameSDK sdk;

    public StoreFbInviteListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(
                sdk.getTag(sdk), response.toString());

        try {
            // A missing or non-numeric "Status" throws JSONException, which is only printed, so no
            // analytics event is logged.
            int status = response.getInt("Status");
            // Example: Status 1 logs SUCCESS, while 0 or -2 logs ERROR with "0" or "-2".
            if (status > 0) {
                Analytics.logEvent("STORE_FB_INVITE", "SUCCESS", "");
            } else {
                Analytics.logEvent("STORE_FB_INVITE", "ERROR",
                        String.valueOf(status));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
