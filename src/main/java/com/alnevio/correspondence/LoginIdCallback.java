/*
 * Receives the login ID reply and, on both outcomes, resets the chat manager before passing the
 * result to the listener held by LoginIdConnectCallback, when there is one.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.interfaces.OnGetCTalkLoginIDListener;

class LoginIdCallback implements OnGetCTalkLoginIDListener {
	final LoginIdConnectCallback connectCallback;

	LoginIdCallback(LoginIdConnectCallback connectCallback) {
		this.connectCallback = connectCallback;
	}

	public void onGetCTalkLoginIdFailed(String reason) {
		connectCallback.chatManager.reset();
		if(connectCallback.listener != null)
			connectCallback.listener.onGetCTalkLoginIdFailed(reason);
	}

	public void onGetCTalkLoginIdSuccessed(long id) {
		connectCallback.chatManager.reset();
		if(connectCallback.listener != null)
			connectCallback.listener.onGetCTalkLoginIdSuccessed(id);
	}
}
