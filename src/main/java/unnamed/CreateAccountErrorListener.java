/*
 * Handles a network failure of the register request. It closes the fragment's progress dialog if
 * its activity is not finishing, logs the error message, or an empty one, under CREATE_ACCOUNT,
 * and shows the maintenance toast; the form stays open for another try.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

/**
 * Network failure of the account creation: the generic maintenance toast.
 */
final class CreateAccountErrorListener implements Response.ErrorListener {
    private CreateAccountFragment fragment;

    CreateAccountErrorListener(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("CREATE_ACCOUNT", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("CREATE_ACCOUNT", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
    }
}
