/*
 * Handles a failed topup policy request for SmsPaymentFragment. It closes any showing progress
 * dialog while the activity is not finishing, logs a connection error, and shows a generic
 * maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class SmsTopupPolicyErrorListener implements Response.ErrorListener {
	private SmsPaymentFragment owner;

	SmsTopupPolicyErrorListener(SmsPaymentFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The isFinishing check comes first, so the context is cast to Activity even when no
		// dialog exists.
		if(!((Activity) this.owner.context).isFinishing() && this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
			this.owner.progressDialog.dismiss();
		}

		// Only the logged detail varies; it is empty when the error has no message.
		if(error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("TOPUP_POLICY", "CONNECTION_ERROR", error.getMessage());
			DialogUtils.showToast(this.owner.context, this.owner.context.getString(R.string.maintain_error_message));
		} else {
			Analytics.logEvent("TOPUP_POLICY", "CONNECTION_ERROR", "");
			DialogUtils.showToast(this.owner.context, this.owner.context.getString(R.string.maintain_error_message));
		}

	}
}
