/*
 * Handles a failed issue submit: it dismisses the progress dialog, logs the error and shows the
 * maintenance toast, leaving the form filled for another try.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class SubmitIssueErrorListener implements Response.ErrorListener {
    private ComposeSupportFragment fragment;

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The context is cast to Activity, so it must be one; the dialog is dismissed only while
        // shown and while the activity is not finishing.
        if (this.fragment.progressDialog != null && !((Activity) this.fragment.context).isFinishing()
                && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("SUBMIT_ISSUE", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("SUBMIT_ISSUE", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(this.fragment.context, this.fragment.context.getString(R.string.maintain_error_message));
    }

    SubmitIssueErrorListener(final ComposeSupportFragment target) {

        this.fragment = target;
    }
}
