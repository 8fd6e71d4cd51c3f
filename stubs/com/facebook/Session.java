// Stand-in for the Facebook SDK 3.x Session. There is no Facebook login here: a session opens for the
// user that a test or the example gives with setLoginUser (none given: the login fails as cancelled).
// As in the SDK, the status callbacks run later on the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static final String SAVED_STATE = "com.facebook.sdk.Session.state";
	private static Session activeSession;
	private static GraphUser loginUser;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private GraphUser user;
	private List<String> permissions = new ArrayList<String>();

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		List<String> permissions = new ArrayList<String>();
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest(Fragment fragment) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	/**
	 * The context is ignored and no cached token is read, so the state starts at CREATED. The SDK
	 * starts at CREATED_TOKEN_LOADED when a token is cached.
	 */
	public Session(Context context) {
	}

	/** The user that the next login signs in as (null: no one signs in). */
	public static void setLoginUser(GraphUser user) {
		loginUser = user;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		return openActiveSession(activity, null, allowLoginUI, callback);
	}

	public static Session openActiveSession(Context context, Fragment fragment, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(context);
		// Without login UI this always gives null. The SDK opens the session from a cached token
		// and returns it.
		if (!allowLoginUI) {
			return null;
		}
		setActiveSession(session);
		session.openForRead(new OpenRequest(fragment).setCallback(callback));
		return session;
	}

	/** Gives back the session that saveSession put in the bundle, or null. */
	public static Session restoreSession(Context context, Object tokenCachingStrategy, StatusCallback callback, Bundle bundle) {
		if (bundle == null || !bundle.containsKey(SAVED_STATE)) {
			return null;
		}
		Session session = new Session(context);
		session.state = SessionState.valueOf(bundle.getString(SAVED_STATE));
		if (session.state.isOpened()) {
			session.user = loginUser;
		}
		if (callback != null) {
			session.addCallback(callback);
		}
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null && bundle != null) {
			bundle.putString(SAVED_STATE, session.state.name());
		}
	}

	public final SessionState getState() {
		return state;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	final GraphUser getUser() {
		return user;
	}

	public final void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public final void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** Signs in as the login user; the result reaches the callbacks on the main looper. */
	public final void openForRead(OpenRequest request) {
		if (request != null) {
			addCallback(request.callback);
			permissions = request.permissions;
		}
		state = SessionState.OPENING;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (state != SessionState.OPENING) {
					return;
				}
				if (loginUser != null) {
					user = loginUser;
					changeState(SessionState.OPENED, null);
				} else {
					changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException("Log in attempt aborted."));
				}
			}
		});
	}

	/** No login activity runs here, so there is no result to take. */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void closeAndClearTokenInformation() {
		user = null;
		changeState(SessionState.CLOSED, null);
	}

	private void changeState(final SessionState newState, final Exception exception) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, exception);
				}
			});
		}
	}
}
