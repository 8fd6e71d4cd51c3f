// Stand-in for the Facebook SDK 3.x UiLifecycleHelper: hands the activity result of a tracked native
// dialog call to the dialog callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.widget.FacebookDialog;

/**
 * Its constructor ignores both arguments, unlike the SDK, whose helper keeps the activity and
 * passes session state changes to the status callback.
 */
public class UiLifecycleHelper {
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback facebookDialogCallback) {
		FacebookDialog.PendingCall call = pendingCall;
		if (call == null || requestCode != call.requestCode) {
			return;
		}
		pendingCall = null;
		if (facebookDialogCallback == null) {
			return;
		}
		if (data == null || data.hasExtra(FacebookDialog.EXTRA_ERROR)) {
			String error = data == null ? "No result" : data.getStringExtra(FacebookDialog.EXTRA_ERROR);
			facebookDialogCallback.onError(call, new FacebookException(error), data == null ? null : data.getExtras());
		} else {
			facebookDialogCallback.onComplete(call, data.getExtras());
		}
	}
}
