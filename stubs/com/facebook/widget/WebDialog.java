// Stand-in for the Facebook SDK 3.x WebDialog (invite "apprequests" and "feed" dialogs). No Facebook page is
// loaded: the dialog shows its action and completes with the values that a test or the example gave with
// setResult (what the user would have sent); cancelled without them, it completes with
// FacebookOperationCanceledException.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {
	private static Bundle result;

	private final OnCompleteListener listener;
	private boolean completed;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	/** The values the next dialog that shows completes with (e.g. "request", "to[0]"…, or "post_id"). */
	public static void setResult(Bundle values) {
		result = values;
	}

	WebDialog(Context context, String action, Bundle parameters, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
		TextView text = new TextView(context);
		text.setText(action + " " + parameters);
		setContentView(text);
	}

	@Override
	public void show() {
		super.show();
		if (result != null) {
			Bundle values = result;
			result = null;
			complete(values, null);
		}
	}

	@Override
	public void cancel() {
		complete(null, new FacebookOperationCanceledException("User canceled the dialog"));
	}

	private void complete(Bundle values, FacebookException error) {
		if (completed) {
			return;
		}
		completed = true;
		dismiss();
		if (listener != null) {
			listener.onComplete(values, error);
		}
	}

	public static class Builder {
		private final Context context;
		private final String action;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * The session is ignored, open or not. The SDK throws FacebookException for a session that
		 * is not open.
		 */
		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.context = context;
			this.action = action;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, parameters, listener);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, session, "feed", parameters);
		}
	}
}
