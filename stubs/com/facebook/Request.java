// Stand-in for the Facebook SDK 3.x Request: the Graph "me" request answers with the user that the
// session signed in as, or with an error when the session is not open; the callback runs on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
	private final Session session;
	private final GraphUserCallback callback;

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, Bundle parameters, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (session != null && session.isOpened()) {
					callback.onCompleted(session.getUser(), new Response(null));
				} else {
					callback.onCompleted(null, new Response(new FacebookRequestError("An open Session must be provided")));
				}
			}
		});
	}
}
