/*
 * Puts a queued action behind a login. On failure it reports a fixed message through the failure
 * call. On success it notifies the action login listener and then runs the queued action on the
 * calling thread.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.invocation.ActionCall;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.Utils;

class LoginActionCallback implements OnLoginListener {
	final ChatManager chatManager;
	final ActionCall failedAction;
	final Runnable pendingAction;
	
	LoginActionCallback(ChatManager chatManager, ActionCall failedAction, Runnable pendingAction) {
		this.chatManager = chatManager;
		this.failedAction = failedAction;
		this.pendingAction = pendingAction;
	}

	public void onLoginFailed(String reason, boolean disconnected) {
		if(failedAction != null) {
			Object args[] = failedAction.getArgs();
			// The reason passed in is replaced by a fixed message.
			args[0] = "\u672A\u6210\u529F\u8FDE\u63A5\u670D\u52A1\u5668";
			try {
				Utils.invokeMethod(failedAction);
			} catch(Exception exception) {
				DebugLog.log("doAction err:" + exception.getMessage());
			}
		}
		// Disconnect handling is forwarded only when the failure reports a dropped connection and
		// a callback manager exists.
		if(disconnected && chatManager.messageCallBackManager != null)
			chatManager.messageCallBackManager.onDisConnectionCallBack(true);
	}

	public void onLoginSuccessed(long id) {
		if(chatManager.actionLoginListener != null)
			chatManager.actionLoginListener.onActionLoginSuccessed(id);
		pendingAction.run();
	}
}
