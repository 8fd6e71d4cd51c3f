/*
 * Handles the user balance reply. A true status with error_code 0 passes data.TotalScoin as a
 * string to onSuccess. Every other path, including a parse failure, ends in a single onError call.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.callback.OnGetUserBalanceListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the balance reply for getUserBalance: data.TotalScoin goes to the listener, any failed
 * reply to its onError.
 */
public final class BalanceListener implements Listener<JSONObject> {
    private final OnGetUserBalanceListener listener;

    private ScoinGameSDK sdk;

    public BalanceListener(ScoinGameSDK sdk, OnGetUserBalanceListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        try {
            // Both getters throw when their key is missing, which reaches the catch and then
            // onError.
            if (response.getBoolean("status") && response.getInt("error_code") == 0) {
                Analytics.logEvent("GET_USER_BALANCE", "SUCCESS", "");
                // getJSONObject and getString throw if data or TotalScoin is absent; that path
                // skips onSuccess and reports onError.
                listener.onSuccess(response.getJSONObject("data").getString("TotalScoin"));
                // Returning here keeps a success from also calling onError.
                return;
            }
            Analytics.logEvent("GET_USER_BALANCE", "ERROR", response.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached by a failed status, a nonzero code or any JSON exception.
        listener.onError();
    }
}
