/*
 * Error path for in-app payment requests on AuthFlow: hides the progress dialog when it is showing
 * on an activity that is not finishing, and logs INAPP_LOG / CONNECTION_ERROR.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;

final class GooglePlayPaymentErrorListener implements com.android.volley.Response.ErrorListener {
  private AuthFlow authFlow = null;

  GooglePlayPaymentErrorListener(AuthFlow authFlow) {
    this.authFlow = authFlow;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    if (authFlow.progressDialog != null
        && !((Activity) authFlow.context).isFinishing()
        && authFlow.progressDialog.isShowing()) {
      authFlow.progressDialog.dismiss();
    }
    // Without a message the label is empty; unlike the top-up policy error path, no toast is shown
    // to the user.
    if (error == null || TextUtils.isEmpty(error.getMessage())) {
      Analytics.logEvent("INAPP_LOG", "CONNECTION_ERROR", "");
      return;
    }
    Analytics.logEvent("INAPP_LOG", "CONNECTION_ERROR", error.getMessage());
  }
}
