/*
 * Receives the inner ID reply and, on both outcomes, resets the chat manager before passing the
 * result to the listener held by InnerIdConnectCallback, when there is one.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.interfaces.OnGetCTalkInnerIDListener;

class InnerIdCallback implements OnGetCTalkInnerIDListener {
	final InnerIdConnectCallback connectCallback;

	InnerIdCallback(InnerIdConnectCallback connectCallback) {
		this.connectCallback = connectCallback;
	}

	public void onGetCTalkInnerFailed(String reason) {
		connectCallback.chatManager.reset();
		if(connectCallback.listener != null)
			connectCallback.listener.onGetCTalkInnerFailed(reason);
	}

	public void onGetCTalkInnerSuccessed(long id) {
		
		connectCallback.chatManager.reset();
		if(connectCallback.listener != null)
			connectCallback.listener.onGetCTalkInnerSuccessed(id);
	}
}
