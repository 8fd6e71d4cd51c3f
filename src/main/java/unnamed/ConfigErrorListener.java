/*
 * Handles a failed config download. It closes the SDK's progress dialog while its activity is
 * still open, then logs the error message, or an empty one, under GET_CONFIG.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A failed config request closes the init progress dialog and is only logged.
 */
public final class ConfigErrorListener implements ErrorListener {

    private ScoinGameSDK sdk;

    public ConfigErrorListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any exception from reaching the activity or the dialog is swallowed, so the failure is
        // still logged.
        try {
            if (!sdk.getActivity(sdk).isFinishing()
                    && sdk.getProgressDialog(sdk) != null
                    && sdk.getProgressDialog(sdk).isShowing()) {
                sdk.getProgressDialog(sdk).dismiss();
            }
        } catch (Exception e) {
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_CONFIG", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_CONFIG", "CONNECTION_ERROR", "");
        }
    }
}
