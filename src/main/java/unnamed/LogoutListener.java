/*
 * Handles the server's logout reply. On success it clears the stored session, closes the Facebook
 * session when asked, and then broadcasts the logout. Any other reply is only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response.Listener;
import com.facebook.Session;
import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the logout reply: the stored session is cleared (and the Facebook one when asked), then
 * the game's ScoinReceiver gets the logout broadcast.
 */
public final class LogoutListener implements Listener<JSONObject> {
    private final Activity activity;
    /**
     * Set by the caller. The Facebook session is closed only when this is true.
     */
    private final boolean isFB;

    private ScoinGameSDK sdk;

    public LogoutListener(ScoinGameSDK sdk, Activity activity, boolean isFB) {
        this.sdk = sdk;
        this.activity = activity;
        this.isFB = isFB;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        try {
            // Both conditions must hold: status true and error_code 0. If either key is missing,
            // getBoolean or getInt throws, the catch below runs, and nothing is cleared or
            // broadcast.
            if (response.getBoolean("status") && response.getInt("error_code") == 0) {
                Analytics.logEvent("LOGOUT", "SUCCESS", "");
                // Saving an empty session removes the token, user id and name
                sdk.getStorage(sdk).saveSession(new ScoinSession());
                Session session = Session.getActiveSession();
                // The Facebook token is cleared only when this logout was asked to include
                // Facebook and a session is actually open.
                if (isFB && session != null && session.isOpened()) {
                    session.closeAndClearTokenInformation();
                }
                // The broadcast goes out only after storage has been cleared, so receivers already
                // see the empty session.
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(new Intent(ScoinAction.LOGOUT_SUCCESS_ACTION));
            } else {
                // If the reply has no message, getString throws and ends in the catch, so no error
                // event is logged.
                Analytics.logEvent("LOGOUT", "ERROR", response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
