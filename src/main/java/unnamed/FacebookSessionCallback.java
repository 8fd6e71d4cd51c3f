/*
 * Reacts to Facebook session status changes: progress is hidden first, and only an open session
 * logs a start event, shows progress again and is passed to the login fragment.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {
    private LoginFragment fragment;
    FacebookSessionCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        // Runs for every state, closed or failed included, so progress is cleared even when login
        // goes no further.
        fragment.hideProgress();
        if (session.isOpened()) {
            try {
                Analytics.logEvent("LOGIN_FB", "START", "");
                fragment.showProgress("", true);
                LoginFragment.handleFacebookSession(fragment, session);
            } catch (Exception e) {
            }
        }
    }

}
