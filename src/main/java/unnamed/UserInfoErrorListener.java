/*
 * Error path for the user-info check made after login. It closes the progress dialog and logs
 * GET_USERINFO / CONNECTION_ERROR. It still broadcasts the login as successful with the session
 * given at construction, so a failed check does not stop the login.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.valraren.gamesdk.models.ScoinSession;

final class UserInfoErrorListener implements com.android.volley.Response.ErrorListener {
  private LoginFragment owner;
  private final ScoinSession session;

  UserInfoErrorListener(LoginFragment inReviewLoginFragment,
                        ScoinSession scoinSession) {
    owner = inReviewLoginFragment;
    session = scoinSession;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    if (owner.progressDialog != null
        && !((Activity) owner.context).isFinishing()
        && owner.progressDialog.isShowing()) {
      owner.progressDialog.dismiss();
    }
    if (error == null || TextUtils.isEmpty(error.getMessage())) {
      Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", "");
    } else {
      Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", error.getMessage());
    }
    Intent intent = new Intent("com.scoin.login.success");
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.valraren.gamesdk.user", session);
    intent.putExtras(bundle);
    // Unlike the success paths, this does not finish the activity, and the broadcast manager is
    // obtained from getActivity() rather than from context.
    LocalBroadcastManager.getInstance(owner.getActivity()).sendBroadcast(intent);
  }
}
