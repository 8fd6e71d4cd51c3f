package unnamed;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Starts the Facebook link once the session reports itself open; other states are ignored.
 */
final class FacebookStatusCallback implements Session.StatusCallback {
	private UserInfoFragment fragment;

	FacebookStatusCallback(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		// Each call made while the session is open logs the event, shows progress and requests the
		// profile again.
		if (session.isOpened()) {
			Analytics.logEvent("CONNECT_FB", "START", "");
			fragment.showProgress("", true);
			UserInfoFragment.requestFacebookProfile(fragment, session);
		}
	}
}
