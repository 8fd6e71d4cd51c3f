/*
 * Error path for server login requests from any LoginFragment: closes the progress dialog if it is
 * still showing, logs LOGIN / CONNECTION_ERROR with the message when there is one, then shows the
 * maintenance error toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class LoginErrorListener implements com.android.volley.Response.ErrorListener {
  private LoginFragment owner;

  LoginErrorListener(LoginFragment inReviewLoginFragment) {
    owner = inReviewLoginFragment;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    // The null check comes before the Activity cast, so when there is no dialog the context is not
    // cast here.
    if (owner.progressDialog != null
        && !((Activity) owner.context).isFinishing()
        && owner.progressDialog.isShowing()) {
      owner.progressDialog.dismiss();
    }
    if (error == null || TextUtils.isEmpty(error.getMessage())) {
      Analytics.logEvent("LOGIN", "CONNECTION_ERROR", "");
    } else {
      Analytics.logEvent("LOGIN", "CONNECTION_ERROR", error.getMessage());
    }
    DialogUtils.showToast(owner.context, owner.context.getString(R.string.maintain_error_message));
  }
}
