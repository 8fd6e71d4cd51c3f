/*
 * Fires on the Timer thread when no reply came in time. It may drop the connection, then reports a
 * reason built from the main call's method name through the failure call, and then runs the
 * timeout call.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.Utils;

import java.util.TimerTask;

class ActionTimeoutTask extends TimerTask {
	final ActionResultCallback resultCallback;
	
	ActionTimeoutTask(ActionResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	public void run() {
		try {
			if(resultCallback.runnable.disconnectOnTimeout && resultCallback.runnable.chatManager.clientConnection != null) {
				resultCallback.runnable.chatManager.clientConnection.disConnect();
			}
			// No separator is added, so a main call named login gives the reason logintimeout.
			String message = resultCallback.runnable.mainAction.getMethodName() + "timeout";
			DebugLog.log(message);
			if(resultCallback.runnable.failedAction != null) {
				Object args[] = resultCallback.runnable.failedAction.getArgs();
				args[0] = message;
				Utils.invokeMethod(resultCallback.runnable.failedAction);
			}
			if(resultCallback.runnable.timeoutAction != null)
				Utils.invokeMethod(resultCallback.runnable.timeoutAction);
			return;
		} catch(Exception exception) {
			DebugLog.log("doAction err:" + exception.getMessage());
		}
	}
}
