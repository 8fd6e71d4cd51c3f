/*
 * Handles a failed phone-number request from AddPhoneFragment. It dismisses the fragment's
 * progress dialog only while the activity is not finishing and the dialog is showing. It logs a
 * GET_OTP connection-error event labelled with the error message, or an empty label when the error
 * or its message is missing. It then shows the generic maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class AddPhoneErrorListener implements Response.ErrorListener {
    private AddPhoneFragment fragment;

    AddPhoneErrorListener(AddPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (!((Activity) fragment.context).isFinishing() && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_OTP", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_OTP", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
    }
}
