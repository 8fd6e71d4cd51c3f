/*
 * Handles a failed balance request. It closes the fragment's progress dialog and logs a
 * connection-error analytics event, but shows the user nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BalanceErrorListener implements Response.ErrorListener {
	private ScoinPaymentFragment fragment;

	BalanceErrorListener(ScoinPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The dismiss is skipped when there is no dialog, when it is already hidden, or when the
		// host activity is finishing.
		if(this.fragment.progressDialog != null && !((Activity) this.fragment.context).isFinishing() && this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}

		// An absent or empty error message is logged as an empty string.
		if(error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("GET_USER_BALANCE", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("GET_USER_BALANCE", "CONNECTION_ERROR", "");
		}

	}
}
