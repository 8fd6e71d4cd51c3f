/*
 * Handles a failed SMS syntax request for SmsPaymentFragment. It closes the progress dialog if one
 * is showing and the activity is not finishing, logs a connection error, and shows a generic
 * maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class SmsSyntaxErrorListener implements Response.ErrorListener {
	private SmsPaymentFragment owner;

	SmsSyntaxErrorListener(SmsPaymentFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (this.owner.progressDialog != null && !((Activity) this.owner.context).isFinishing() && this.owner.progressDialog.isShowing()) {
			this.owner.progressDialog.dismiss();
		}
		// Both branches show the same toast. Only the logged message differs, and it is empty when
		// the error carries none.
		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("GET_SMS_SYNTAX", "CONNECTION_ERROR", error.getMessage());
			DialogUtils.showToast(this.owner.context, this.owner.context.getString(R.string.maintain_error_message));
		} else {
			Analytics.logEvent("GET_SMS_SYNTAX", "CONNECTION_ERROR", "");
			DialogUtils.showToast(this.owner.context, this.owner.context.getString(R.string.maintain_error_message));
		}

	}
}
