/*
 * Error path for Google login requests: closes the owner's progress dialog if it is still showing
 * on a live activity, then logs LOGIN_GG_API / CONNECTION_ERROR with the error message when there
 * is one.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;

final class GoogleLoginErrorListener implements com.android.volley.Response.ErrorListener {
  private LoginFragment owner;

  GoogleLoginErrorListener(LoginFragment loginFragment) {
    owner = loginFragment;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // The isFinishing check skips dismissing when the activity is going away; owner.context must
    // be an Activity, or the cast throws.
    if (owner.progressDialog != null
        && !((Activity) owner.context).isFinishing()
        && owner.progressDialog.isShowing()) {
      owner.progressDialog.dismiss();
    }
    if (error == null || TextUtils.isEmpty(error.getMessage())) {
      Analytics.logEvent("LOGIN_GG_API", "CONNECTION_ERROR", "");
    } else {
      Analytics.logEvent("LOGIN_GG_API", "CONNECTION_ERROR", error.getMessage());
    }
  }
}
