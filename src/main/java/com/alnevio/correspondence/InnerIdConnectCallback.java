/*
 * Once the connection opens, this marks the manager logged in, takes its send and callback
 * managers, and sends one inner ID request built from six ids. The reply goes to an
 * InnerIdCallback. Calls that register and unregister that callback, plus a failure call, are
 * handed to doActionInternal together with the request, true and 12000.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.invocation.ActionCall;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnGetCTalkInnerIDListener;

/**
 * Connection listener that requests an inner ID from the channel, account, game, service, zone and
 * role ids, then hands the result to InnerIdCallback.
 */
class InnerIdConnectCallback implements OnConnectionListener {
	final String channelId;
	final String account;
	final String gameId;
	final String serviceId;
	final String zoneId;
	final String roleId;
	final OnGetCTalkInnerIDListener listener;
	final ChatManager chatManager;
	
	InnerIdConnectCallback(ChatManager chatManager, OnGetCTalkInnerIDListener listener, String channelId, String account, String gameId, String serviceId, String zoneId, String roleId) {
		
		this.chatManager = chatManager;
		this.listener = listener;
		this.channelId = channelId;
		this.account = account;
		this.gameId = gameId;
		this.serviceId = serviceId;
		this.zoneId = zoneId;
		this.roleId = roleId;
	}

	/**
	 * A failed connection resets the manager and clears the logged-in flag. It then reports a
	 * fixed message to the listener instead of the reason it was given.
	 */
	public void onConnectFailed(String reason) {
		chatManager.reset();
		chatManager.loggedIn = false;
		if(listener != null)
			listener.onGetCTalkInnerFailed("\u8FDE\u63A5\u670D\u52A1\u5668\u5931\u8D25\uFF01");
	}

	public void onConnectSuccessed() {
		chatManager.loggedIn = true;
		// These managers must be copied from the connection before the calls below are built,
		// because they are the targets of those calls.
		chatManager.clientSendManager = chatManager.clientConnection.getClientSendManager();
		chatManager.messageCallBackManager = chatManager.clientConnection.getMessageCallBackManager();
		final InnerIdCallback callback = new InnerIdCallback(this);
		ActionCall registerAction = chatManager.createAction(chatManager.messageCallBackManager, "registerOnGetCTalkInnerIDListener", new Object[] {
			callback
		});
		// The empty string fills the first argument slot. ActionResultCallback and
		// ActionTimeoutTask overwrite that slot with the failure reason before they invoke this
		// call.
		ActionCall failedAction = chatManager.createAction(callback, "onGetCTalkInnerFailed", new Object[] {
			""
		});
		ActionCall unregisterAction = chatManager.createAction(chatManager.messageCallBackManager, "unRegisterOnGetCTalkInnerIDListener", new Object[] {
			callback
		});
		chatManager.doActionInternal(false, registerAction, chatManager.createAction(chatManager.clientSendManager, "getCTalkInnerID", new Object[] {
				channelId, account, gameId, serviceId, zoneId, roleId, null, Integer.valueOf(-1)
		}), failedAction, unregisterAction, true, 12000);
	}
}
