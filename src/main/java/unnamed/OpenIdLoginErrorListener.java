/*
 * Handles a failed server login call: it dismisses progress while the activity is alive, logs a
 * connection-error event with the error message or an empty one, and shows a generic maintenance
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class OpenIdLoginErrorListener implements  Response.ErrorListener{
    private LoginFragment fragment;
    OpenIdLoginErrorListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if ((fragment.progressDialog != null)
                && !((Activity) fragment.context).isFinishing()) {
            if (fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }
        if (volleyError != null
                && !TextUtils.isEmpty(volleyError.getMessage())) {
            // The event is tagged as a Facebook login also when the Google path uses this
            // listener.
            Analytics.logEvent("LOGIN_FB", "CONNECTION_ERROR", volleyError.getMessage());
        } else {
            Analytics.logEvent("LOGIN_FB", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(fragment.context,
                fragment.context.getString(R.string.maintain_error_message));
    }
}
