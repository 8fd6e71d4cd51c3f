/*
 * Passes the reminder text from a server reply to OnGetGameReminderListener. When the reply's data
 * object holds a reminder, onSuccess gets its text. Any other outcome, including a malformed
 * reply, ends in onError. Each outcome is also logged as a GET_REMINDER analytics event.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reminder request, which reads the app config: data.reminder goes to the listener.
 */
public final class ReminderListener implements Listener<JSONObject> {
    private final OnGetGameReminderListener listener;

    private ScoinGameSDK sdk;

    public ReminderListener(ScoinGameSDK sdk, OnGetGameReminderListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        try {
            // getJSONObject throws JSONException when data is missing or is not an object, and
            // that sends control to the error path below.
            JSONObject data = response.getJSONObject("data");
            if (data.has("reminder")) {
                Analytics.logEvent("GET_REMINDER", "SUCCESS", "");
                listener.onSuccess(data.getString("reminder"));
                // This return keeps a successful reply from also reaching onError.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.logEvent("GET_REMINDER", "ERROR", "");
        listener.onError();
    }
}
