/*
 * Handles a failed OTP update request from AddPhoneNativeFragment. It dismisses the progress
 * dialog only while the activity is not finishing, then logs an ADD_PHONE_NUMBER_NATIVE
 * connection-error event. The event label is the error message, or empty when the error or its
 * message is missing. Finally it shows the generic maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class AddPhoneNativeErrorListener implements Response.ErrorListener {
    private BaseFragment fragment;

    AddPhoneNativeErrorListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (!((Activity) fragment.context).isFinishing()) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("ADD_PHONE_NUMBER_NATIVE", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("ADD_PHONE_NUMBER_NATIVE", "CONNECTION_ERROR", "");
        }

        DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
    }
}
