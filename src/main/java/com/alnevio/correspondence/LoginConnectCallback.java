/*
 * Holds one login attempt's credentials until the connection opens, then sends the login request
 * with them. A connect failure goes straight to the listener with disconnected set to false. A
 * login result arrives later through LoginResultCallback, which copies these fields into the chat
 * manager on success.
 */
package com.alnevio.correspondence;

import ZXIN.TerminalInfo;

import com.alnevio.correspondence.invocation.ActionCall;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;

class LoginConnectCallback implements OnConnectionListener {
	final byte[] loginKey;
	final String account;
	final String sessionKey;
	final OnLoginListener listener;
	final ChatManager chatManager;
	final long loginName;
	final String password;
	final TerminalInfo terminalInfo;
	
	LoginConnectCallback(ChatManager chatManager, long loginName, String account, String password, String sessionKey, TerminalInfo terminalInfo, byte loginKey[], OnLoginListener listener) {
		
		this.chatManager = chatManager;
		this.loginName = loginName;
		this.account = account;
		this.password = password;
		this.sessionKey = sessionKey;
		this.terminalInfo = terminalInfo;
		this.loginKey = loginKey;
		this.listener = listener;
	}

	public void onConnectFailed(String reason) {
		if(listener != null)
			listener.onLoginFailed(reason, false);
	}

	public void onConnectSuccessed() {
		// These are copied first because the calls built below target these managers.
		chatManager.clientSendManager = chatManager.clientConnection.getClientSendManager();
		chatManager.messageCallBackManager = chatManager.clientConnection.getMessageCallBackManager();
		final LoginResultCallback callback = new LoginResultCallback(this);
		// With no listener these three stay null, so only the login request itself is passed on.
		ActionCall failedAction = null;
		ActionCall registerAction = null;
		ActionCall unregisterAction = null;
		// the result callback is only registered when a listener waits for it
		if(listener != null) {
			registerAction = chatManager.createAction(chatManager.messageCallBackManager, "registerOnLoginListener", new Object[] {callback});
			// The false is the disconnected flag. The empty first argument is replaced by the real
			// reason before the call runs, as ActionResultCallback and ActionTimeoutTask do.
			failedAction = chatManager.createAction(callback, "onLoginFailed", new Object[] {"", Boolean.valueOf(false)});
			unregisterAction = chatManager.createAction(chatManager.messageCallBackManager, "unRegisterOnLoginListener", new Object[] {callback});
		}
		
		chatManager.doActionInternal(false, registerAction, chatManager.createAction(chatManager.clientSendManager, "login", new Object[] {
				terminalInfo, Long.valueOf(loginName), account, password, sessionKey, loginKey, Integer.valueOf(-1)
		}), failedAction, unregisterAction, true, 12000);
	}
}
