/*
 * Runs one request on the calling thread. It first invokes the optional preparatory call, then the
 * main call with an ActionResultCallback placed in that call's last argument slot. That callback
 * and ActionTimeoutTask later read this object's fields to report failure, arm the reply timeout
 * and run the timeout call, so the fields are fixed once constructed.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.invocation.ActionCall;
import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.Utils;

import java.util.Timer;

class ActionRunnable implements Runnable {
	final ChatManager chatManager;
	final ActionCall beforeAction;
	final ActionCall failedAction;
	final ActionCall mainAction;
	final boolean disconnectOnTimeout;
	final ActionCall timeoutAction;
	final int timeout;
	
	ActionRunnable(ChatManager chatManager, ActionCall beforeAction, ActionCall failedAction, ActionCall mainAction, boolean disconnectOnTimeout, ActionCall timeoutAction, int timeout) {
		
		this.chatManager = chatManager;
		this.beforeAction = beforeAction;
		this.failedAction = failedAction;
		this.mainAction = mainAction;
		this.disconnectOnTimeout = disconnectOnTimeout;
		this.timeoutAction = timeoutAction;
		this.timeout = timeout;
	}

	public void run() {
		try {
			if(beforeAction != null) {
				Utils.invokeMethod(beforeAction);
			}
			// Each run gets its own Timer. ActionResultCallback later either cancels it or
			// schedules the timeout task on it.
			Timer timer = new Timer();
			boolean hasFailedAction = false;
			if(failedAction != null) {
				hasFailedAction = true;
			}
			Object args[];
			int lastIndex;
			if(hasFailedAction) {
				int targetHash = failedAction.getTarget().hashCode();
				chatManager.messageCallBackManager.registerTimeOut(targetHash, timer);
			}
			// the last argument of the main action receives the send result listener
			args = mainAction.getArgs();
			lastIndex = args.length - 1;
			// The reply timeout is armed only when a failure call exists, because hasFailedAction
			// is passed as the timeout flag.
			args[lastIndex] = new ActionResultCallback(this, hasFailedAction, timer);
			Utils.invokeMethod(mainAction);
		} catch(Exception exception) {
			DebugLog.log("doAction err:" + exception.getMessage());
		}
	}
}
