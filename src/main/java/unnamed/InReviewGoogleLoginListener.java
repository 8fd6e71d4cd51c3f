/*
 * Receives the Google userinfo JSON for InReviewLoginFragment and closes the progress dialog. When
 * GoogleUserInfo.fromJson yields a user, it starts the server-side Google login, whose result goes
 * to LoginResponseListener or LoginErrorListener.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

final class InReviewGoogleLoginListener implements com.android.volley.Response.Listener {
  private InReviewLoginFragment owner;

  InReviewGoogleLoginListener(InReviewLoginFragment inReviewLoginFragment) {
    owner = inReviewLoginFragment;
  }

  @Override
  public final void onResponse(Object response) {
    JSONObject result = (JSONObject) response;
    if (owner.progressDialog != null
        && !((Activity) owner.context).isFinishing()
        && owner.progressDialog.isShowing()) {
      owner.progressDialog.dismiss();
    }
    GoogleUserInfo userInfo = GoogleUserInfo.fromJson(result);
    // When parsing returns null, the flow stops here with the dialog already dismissed.
    if (userInfo != null) {
      owner.apiClient.loginWithGoogle(owner.tag, userInfo.id, userInfo.picture, userInfo.name, userInfo.email,
          new LoginResponseListener(owner),
          new LoginErrorListener(owner));
      Analytics.logEvent("LOGIN_GG", "START", "");
    }
  }
}
