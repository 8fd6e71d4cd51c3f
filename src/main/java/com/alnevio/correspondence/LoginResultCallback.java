/*
 * Applies the login reply to the chat manager, then forwards it to the listener held by
 * LoginConnectCallback.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.interfaces.OnLoginListener;

class LoginResultCallback implements OnLoginListener {
	final LoginConnectCallback connectCallback;

	LoginResultCallback(LoginConnectCallback connectCallback) {
		this.connectCallback = connectCallback;
	}

	public void onLoginFailed(String reason, boolean disconnected) {
		connectCallback.chatManager.loggedIn = false;
		// The listener is not null-checked here. LoginConnectCallback only registers this callback
		// when a listener exists.
		connectCallback.listener.onLoginFailed(reason, disconnected);
	}

	public void onLoginSuccessed(long id) {
		// Credentials are stored only after the server accepts them, and loggedIn is set before
		// the listener hears of success.
		connectCallback.chatManager.loginName = connectCallback.loginName;
		connectCallback.chatManager.account = connectCallback.account;
		connectCallback.chatManager.password = connectCallback.password;
		connectCallback.chatManager.sessionKey = connectCallback.sessionKey;
		connectCallback.chatManager.terminalInfo = connectCallback.terminalInfo;
		connectCallback.chatManager.loginKey = connectCallback.loginKey;
		connectCallback.chatManager.loggedIn = true;
		connectCallback.listener.onLoginSuccessed(id);
	}
}
