/*
 * Handles a network failure of the top-up policy request. It hides the fragment's progress dialog,
 * logs the failure with the error message when there is one, and shows the generic maintenance
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class ScoinTopupPolicyErrorListener implements ErrorListener {
    private ScoinPaymentFragment owner;

    ScoinTopupPolicyErrorListener(ScoinPaymentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The dialog is dismissed only while the activity is not finishing and the dialog is
        // showing. The context is cast to Activity, so it must be one.
        if ((!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        if ((error != null) && (!TextUtils.isEmpty(error.getMessage()))) {
            Analytics.logEvent("TOPUP_POLICY", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("TOPUP_POLICY", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(this.owner.context, this.owner.context.getString(R.string.maintain_error_message));
    }
}
