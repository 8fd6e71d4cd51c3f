/*
 * Once the connection opens, this marks the manager logged in, takes its send and callback
 * managers, and asks for login user info using the channel id and account. The reply goes to a
 * LoginIdCallback. Calls that register and unregister it, plus a failure call, go to
 * doActionInternal with the request.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.invocation.ActionCall;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnGetCTalkLoginIDListener;

/**
 * Connection listener that asks the server for a login ID using the channel id and account, then
 * hands the result to LoginIdCallback.
 */
class LoginIdConnectCallback implements OnConnectionListener {
	final String channelId;
	final String account;
	final OnGetCTalkLoginIDListener listener;
	final ChatManager chatManager;
	
	LoginIdConnectCallback(ChatManager chatManager, OnGetCTalkLoginIDListener listener, String channelId, String account) {
		
		this.chatManager = chatManager;
		this.listener = listener;
		this.channelId = channelId;
		this.account = account;
	}

	/**
	 * A failed connection resets the manager and clears the logged-in flag. It then reports a
	 * fixed message in place of the given reason.
	 */
	public void onConnectFailed(String reason) {
		chatManager.reset();
		chatManager.loggedIn = false;
		if(listener != null)
			listener.onGetCTalkLoginIdFailed("\u8FDE\u63A5\u670D\u52A1\u5668\u5931\u8D25\uFF01");
	}

	public void onConnectSuccessed() {
		chatManager.loggedIn = true;
		// The managers must be taken from the connection before building the calls below, since
		// they are those calls' targets.
		chatManager.clientSendManager = chatManager.clientConnection.getClientSendManager();
		chatManager.messageCallBackManager = chatManager.clientConnection.getMessageCallBackManager();
		final LoginIdCallback callback = new LoginIdCallback(this);
		ActionCall registerAction = chatManager.createAction(chatManager.messageCallBackManager, "registerOnGetCTalkLoginIDListener", new Object[] {
			callback
		});
		// The empty string in the first slot is overwritten with the failure reason before this
		// call is invoked.
		ActionCall failedAction = chatManager.createAction(callback, "onGetCTalkLoginIdFailed", new Object[] {
			""
		});
		ActionCall unregisterAction = chatManager.createAction(chatManager.messageCallBackManager, "unRegisterOnGetCTalkLoginIDListener", new Object[] {
			callback
		});
		chatManager.doActionInternal(false, registerAction, chatManager.createAction(chatManager.clientSendManager, "getCTalkLoginUserInfo", new Object[] {
				channelId, account, null, Integer.valueOf(-1)
		}), failedAction, unregisterAction, true, 12000);
	}
}
