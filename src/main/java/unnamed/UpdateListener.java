package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the update offer in the app config (data.update: version, change_log, type, install_url)
 * and shows the update dialog when its version code is newer than the running app's.
 */
public final class UpdateListener implements Listener<JSONObject> {

    private ScoinGameSDK sdk;

    public UpdateListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // A missing data object or update key means no offer, and nothing is logged.
        if (data == null || !data.has("update")) {
            return;
        }

        try {
            JSONObject update = data.getJSONObject("update");
            // If the version is missing or not an int, getInt throws and the catch below skips the
            // dialog. An equal version shows nothing.
            if (update.getInt("version") > ConfigReader.getAppVersionCode(sdk.getActivity(sdk))) {
                // getString returns an int value as its text.
                Analytics.logEvent("CHECK_UPDATE", "NEW_VERSION", update.getString("version"));
                sdk.showUpdateDialog(sdk, UpdateInfo.parseUpdateInfo(update));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
