/*
 * Handles a failed missed-call request for MissedCallFragment. It re-enables the recall button so
 * the user can retry, hides the progress dialog while the activity is alive, and logs a connection
 * error with the Volley message when present.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error Listener
 */
final class MissedCallErrorListener implements Response.ErrorListener {
	/**
	 * Fragment
	 */
	private MissedCallFragment fragment;
	MissedCallErrorListener(MissedCallFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onErrorResponse(VolleyError error) {
		fragment.recallButton.setEnabled(true);
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing()) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
		}
		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("GET_MISSED_CALL", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("GET_MISSED_CALL", "CONNECTION_ERROR", "");
		}
	}
}
