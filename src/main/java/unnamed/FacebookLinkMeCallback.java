/*
 * Receives the Facebook profile fetched for linking and forwards it to the server's connect call,
 * or shows an error and hides the spinner. Results for a session that is no longer the active one
 * are ignored.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.valraren.gamesdk.R;

final class FacebookLinkMeCallback implements Request.GraphUserCallback {

	private final Session session;
	private UserInfoFragment fragment;

	FacebookLinkMeCallback(UserInfoFragment fragment, Session session) {
		this.fragment = fragment;
		this.session = session;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		// Sessions are compared by identity, so a session replaced after the request started makes
		// this callback do nothing.
		if (this.session == Session.getActiveSession()) {
			// A user with an email is sent to connectFacebook along with the app's own access
			// token from sessionConfig and the profile's id, name, username, gender and
			// token_for_business. Replies go to the listeners built by the fragment's factories.
			if (user != null) {

				String email = (String) user.getProperty("email");

				// A profile without an email cannot be linked, so the flow stops here with a toast
				// and the spinner is closed.
				if (email == null || TextUtils.isEmpty(email)) {
					DialogUtils
							.showToast(
									fragment.getActivity(),
									fragment.getString(R.string.notifi_facebook_email_error));
					if (fragment.progressDialog != null
							&& !((Activity) fragment.context).isFinishing()
							&& fragment.progressDialog.isShowing()) {
						fragment.progressDialog.dismiss();
					}
				} else
					fragment.apiClient.connectFacebook(fragment.tag, fragment.sessionConfig.getAccessToken(),
							user.getId(), email, user
									.getName(), user.getUsername(),
							(String) user.getProperty("gender"),
							(String) user
									.getProperty("token_for_business"), false,
							UserInfoFragment.createFacebookConnectListener(fragment),
							UserInfoFragment.createFacebookConnectErrorListener(fragment));
			} else {
				// A null user means the profile request failed: the spinner is cleared and the user
				// told.
				fragment.hideProgress();
				DialogUtils.showToast(fragment.getActivity(), fragment.getString(R.string.maintain_error_message));
			}
		}
		response.getError();
	}
}
