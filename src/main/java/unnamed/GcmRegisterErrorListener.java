/*
 * Records a failed push-registration request to analytics under REGISTER_GCM / CONNECTION_ERROR,
 * passing the error's message as the label when there is one.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

final class GcmRegisterErrorListener implements com.android.volley.Response.ErrorListener {
  GcmRegisterErrorListener(LoginFragment loginFragment) {
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // A null error, or one with no message, is logged with an empty label, so the label is never
    // null.
    if (error == null || TextUtils.isEmpty(error.getMessage())) {
      Analytics.logEvent("REGISTER_GCM", "CONNECTION_ERROR", "");
      return;
    }
    Analytics.logEvent("REGISTER_GCM", "CONNECTION_ERROR", error.getMessage());
  }
}
