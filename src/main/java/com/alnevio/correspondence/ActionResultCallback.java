package com.alnevio.correspondence;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.Utils;

import java.util.Timer;

/**
 * Handles the send result of the main action: on failure it cancels the timer, and on success it
 * starts the reply timeout, or cancels the timer when there is no timeout to wait for.
 */
class ActionResultCallback implements OnSendMsgResultListener {
	final ActionRunnable runnable;
	final boolean timeoutEnabled;
	final Timer timer;
	
	ActionResultCallback(ActionRunnable runnable, boolean timeoutEnabled, Timer timer) {
		
		this.runnable = runnable;
		this.timeoutEnabled = timeoutEnabled;
		this.timer = timer;
	}

	public void onFailed(String reason) {
		timer.cancel();
		timer.purge();
		if(runnable.failedAction == null) {
			return;
		}
		
		try {
			Object args[] = runnable.failedAction.getArgs();
			// The failure reason goes into the first argument slot of the failure action,
			// replacing the placeholder string there.
			args[0] = reason;
			Utils.invokeMethod(runnable.failedAction);
			return;
		} catch(Exception exception) {
			DebugLog.log("doAction err:" + exception.getMessage());
		}
	}

	/**
	 * A successful send only means the request left the client; the timeout waits for the reply,
	 * for runnable.timeout milliseconds.
	 */
	public void onSuccessed(long id) {
		try {
			if(timeoutEnabled)
				timer.schedule(new ActionTimeoutTask(this), runnable.timeout);
			else
				timer.cancel();
		} catch(IllegalStateException exception) {
			// the reply came before this call and its callback has already cancelled the timer
		}
	}
}
