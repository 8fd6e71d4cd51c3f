package com.alnevio.correspondence;

import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.Utils;

import java.util.TimerTask;

/**
 * Fires when no reply arrived in time: it may disconnect, then reports the timeout and runs the
 * unregister action.
 */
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
			// The message is the method name with "timeout" appended directly, for example
			// "logintimeout".
			String message = (new StringBuilder(String.valueOf(resultCallback.runnable.mainAction.getMethodName()))).append("timeout").toString();
			DebugLog.log(message);
			if(resultCallback.runnable.failedAction != null) {
				Object args[] = resultCallback.runnable.failedAction.getArgs();
				int index = 0;
				args[index] = message;
				Utils.invokeMethod(resultCallback.runnable.failedAction);
			}
			if(resultCallback.runnable.timeoutAction != null)
				Utils.invokeMethod(resultCallback.runnable.timeoutAction);
			return;
		} catch(Exception exception) {
			DebugLog.log((new StringBuilder("doAction err:")).append(exception.getMessage()).toString());
		}
	}
}
