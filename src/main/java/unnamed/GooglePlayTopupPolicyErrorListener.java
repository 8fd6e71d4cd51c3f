/*
 * Error path for loading top-up policies: hides the AuthFlow progress dialog, logs TOPUP_POLICY /
 * CONNECTION_ERROR, then tells the user through a toast with the maintain_error_message string.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class GooglePlayTopupPolicyErrorListener implements com.android.volley.Response.ErrorListener {
  private AuthFlow authFlow = null;

  GooglePlayTopupPolicyErrorListener(AuthFlow authFlow) {
    this.authFlow = authFlow;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // The finishing check comes first, so authFlow.context is cast to Activity even when no
    // progress dialog exists.
    if (!((Activity) authFlow.context).isFinishing()
        && authFlow.progressDialog != null
        && authFlow.progressDialog.isShowing()) {
      authFlow.progressDialog.dismiss();
    }
    if (error == null || TextUtils.isEmpty(error.getMessage())) {
      Analytics.logEvent("TOPUP_POLICY", "CONNECTION_ERROR", "");
    } else {
      Analytics.logEvent("TOPUP_POLICY", "CONNECTION_ERROR", error.getMessage());
    }
    // The toast runs after both logging branches, including for a null error.
    DialogUtils.showToast(authFlow.context, authFlow.context.getString(R.string.maintain_error_message));
  }
}
