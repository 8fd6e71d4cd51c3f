/*
 * Handles a failed Scoin transfer request. It re-enables the amount list, closes the progress
 * dialog, logs a connection error and shows a generic maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class ScoinPaymentErrorListener implements Response.ErrorListener {
	private ScoinPaymentFragment fragment;

	ScoinPaymentErrorListener(ScoinPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The list was disabled when the transfer started, so without this the user could not pick
		// another amount after a failure.
		this.fragment.amountList.setEnabled(true);
		if(this.fragment.progressDialog != null && !((Activity) this.fragment.context).isFinishing() && this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}

		// Both branches show the same toast. Only the logged detail differs, and it is empty when
		// the error has no message.
		if(error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("PAYMENT_SCOIN", "CONNECTION_ERROR", error.getMessage());
			DialogUtils.showToast(this.fragment.context, this.fragment.context.getString(R.string.maintain_error_message));
		} else {
			Analytics.logEvent("PAYMENT_SCOIN", "CONNECTION_ERROR", "");
			DialogUtils.showToast(this.fragment.context, this.fragment.context.getString(R.string.maintain_error_message));
		}

	}
}
