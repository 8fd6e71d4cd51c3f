/*
 * Handles the game rating reply: logs it, dismisses the SDK's progress dialog, writes the raw
 * reply to "config.sdk" (the same file the config reply uses), logs an analytics event and passes
 * data.rating to the listener as a string. If "data" or "rating" is missing, the listener is not
 * called at all. JSON type errors are only printed.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.callback.OnGetGameRatingListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameRatingListener implements Listener<JSONObject> {
    private final OnGetGameRatingListener listener;

    private ScoinGameSDK sdk;

    public GameRatingListener(ScoinGameSDK sdk, OnGetGameRatingListener listener) {
        super();
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        // Dismissal errors are swallowed so the reply is still handled.
        try {
            if (!sdk.getActivity(sdk).isFinishing() && sdk.getProgressDialog(sdk) != null
                    && sdk.getProgressDialog(sdk).isShowing()) {
                sdk.getProgressDialog(sdk).dismiss();
            }
        } catch (Exception e) {
        }

        ConfigReader.writeConfig(response.toString(), sdk.getActivity(sdk).getPackageName(),
                "config.sdk");

        Analytics.logEvent("GET_RATING", "SUCCESS", "");
        // Example: {"data":{"rating":"4.5"}} leads to onSuccess("4.5"). getString also turns a
        // numeric rating into text.
        if (response.has("data")) {
            try {
                JSONObject jRating = response.getJSONObject("data");
                if (jRating.has("rating")) {
                    listener.onSuccess(jRating.getString("rating"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
