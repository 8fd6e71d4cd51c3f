/*
 * Handles the Facebook profile reply for a session that the login fragment opened. A reply is
 * acted on only while its session is still the active one. With a non-empty email, the profile
 * fields and the fragment's login key and secret go to the server's Facebook login, whose replies
 * go to ScoinLoginListener and OpenIdLoginErrorListener. A missing email or user instead closes
 * the progress dialog and shows an error toast.
 */
package unnamed;

import android.app.Activity;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.valraren.gamesdk.R;

final class FacebookUserCallback implements Request.GraphUserCallback {
    private LoginFragment fragment;
    private final Session session;
    FacebookUserCallback(LoginFragment fragment, Session session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onCompleted(GraphUser graphUser, Response response) {
        try {
            // A reply for a session that has since been replaced is dropped, so it cannot log in
            // with the wrong account.
            if (session == Session.getActiveSession()) {
                if (graphUser != null) {
                    String emailString = (String) graphUser.getProperty("email");
                    if (graphUser != null) {
                        if (emailString != null && !"".equals(emailString)) {
                            fragment.apiClient.loginFacebook(fragment.tag, graphUser.getId(), (String) graphUser.getProperty("email"), graphUser.getName(), graphUser.getUsername(),
                                    (String) graphUser.getProperty("gender"), (String) graphUser.getProperty("token_for_business"),
                                    LoginFragment.getLoginKey(fragment), LoginFragment.getLoginSecret(fragment),
                                    new ScoinLoginListener(fragment), new OpenIdLoginErrorListener(fragment));
                        } else {
                            DialogUtils.showToast(fragment.getActivity(), fragment.getString(R.string.notifi_facebook_email_error));
                            // The dialog is touched only while the hosting activity is not
                            // finishing and the dialog is showing.
                            if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing()) {
                                fragment.progressDialog.dismiss();
                            }
                        }
                    }
                } else {
                    if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                    }
                    DialogUtils.showToast(fragment.getActivity(), fragment.getString(R.string.maintain_error_message));
                }
            }
            response.getError();

        } catch (Exception e) {
        }
    }
}
