/*
 * Reacts to the outcome of an SMS payment status check for SmsPaymentFragment. It logs each
 * outcome, then picks a dialog by error code. A code of -3 shows the server message as an error. A
 * code of 0 shows a success text with the amount and transaction id. A code of -12 shows a notice
 * whose button sends the SMS broadcast. Any other code is logged only.
 */
package unnamed;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.models.ScoinTransResult;

final class PaymentStatusCallback implements TransactionStatusCallback {
	/**
	 * Read by the click listeners this callback creates; they reach the fragment's context and
	 * activity through it.
	 */
	SmsPaymentFragment owner;

	PaymentStatusCallback(SmsPaymentFragment owner) {
		this.owner = owner;
	}

	/**
	 * A transport error shows a generic maintenance toast, and the detailed message goes only to
	 * analytics.
	 */
	public final void onTransactionError(String message) {
		DialogUtils.showToast(this.owner.context, this.owner.context.getString(R.string.maintain_error_message));
		Analytics.logEvent("PAYMENT_CHECKSMS_STATUS", "ERROR", message);
	}

	public final void onTransactionSuccess(ScoinTransResult result) {
		Analytics.logEvent("PAYMENT_CHECKSMS_STATUS", "SUCCESS", "ERROR_CODE: " + result.errorCode + " MESSAGE: " + result.message);
		if(result.errorCode == -3) {
			DialogUtils.showTitledDialog(this.owner.context, this.owner.resources.getString(R.string.error), result.message, new ErrorDismissListener(this));
		} else if(result.errorCode == 0) {
			DialogUtils.showTitledDialog(this.owner.context, this.owner.resources.getString(R.string.congrats), String.format(this.owner.resources.getString(R.string.pay_success), new Object[]{String.valueOf(result.amount), Long.valueOf(result.transId)}), new PaymentSuccessClickListener(this, result));
		}

		if(result.errorCode == -12) {
			DialogUtils.showTitledDialog(this.owner.context, this.owner.resources.getString(R.string.notice), this.owner.resources.getString(R.string.sms_payment_error_4), new PaymentSmsClickListener(this, result));
		}
	}
}
