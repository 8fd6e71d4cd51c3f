/*
 * Handles a failed lock or unlock request from ForeignerSecurityFragment. It dismisses a showing
 * progress dialog unless the activity is finishing, and logs a LOCK_ACCOUNT_FOREIGNER
 * connection-error event labelled with the error message, or empty when none. It then shows the
 * maintenance toast. The same event name is logged whether the attempt was a lock or an unlock.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class ForeignerErrorListener implements Response.ErrorListener {
    private ForeignerSecurityFragment fragment;

    ForeignerErrorListener(ForeignerSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing()) {
            if (fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("LOCK_ACCOUNT_FOREIGNER", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("LOCK_ACCOUNT_FOREIGNER", "CONNECTION_ERROR", "");
        }

        DialogUtils.showToast(fragment.getActivity(), fragment.getActivity().getString(R.string.maintain_error_message));
    }
}
