/*
 * Volley calls this when the device check of login gets no reply. It closes the progress dialog if
 * one is showing, logs the failure under LOGIN and shows the maintenance toast on the SDK's
 * activity.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A device check of ScoinGameSDK.login() that got no reply: logged, with the maintenance toast.
 */
public final class SdkLoginErrorListener implements ErrorListener {

    private ScoinGameSDK sdk;

    public SdkLoginErrorListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any exception while dismissing is swallowed, so the log and the toast still happen.
        try {
            // The dialog is dismissed only when the activity is not finishing, the dialog exists
            // and it is showing.
            if (!sdk.getActivity(sdk).isFinishing()
                    && sdk.getProgressDialog(sdk) != null
                    && sdk.getProgressDialog(sdk).isShowing()) {
                sdk.getProgressDialog(sdk).dismiss();
            }
        } catch (Exception e) {
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("LOGIN", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("LOGIN", "CONNECTION_ERROR", "");
        }
        // The same maintenance text is shown whatever the cause, so the user never sees the Volley
        // message.
        DialogUtils.showToast(sdk.getActivity(sdk),
                sdk.getActivity(sdk).getString(R.string.maintain_error_message));
    }
}
