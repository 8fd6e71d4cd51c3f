/*
 * Handles the device registration reply. It logs the reply for debugging and records success or
 * error in analytics by error_code alone, without storing anything.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records whether the server stored the device's GCM id. Only error_code is read.
 */
public final class RegisterDeviceListener implements Listener<JSONObject> {

    private ScoinGameSDK sdk;

    public RegisterDeviceListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        try {
            // error_code 0 is success and any other value is an error; status is not checked.
            if (response.getInt("error_code") == 0) {
                Analytics.logEvent("REGISTER_DEVICE", "SUCCESS", "");
            } else {
                Analytics.logEvent("REGISTER_DEVICE", "ERROR", "");
            }
        } catch (JSONException e) {
            // If there is no error_code, getInt throws, and only the stack trace is printed; no
            // analytics event is logged.
            e.printStackTrace();
        }
    }
}
