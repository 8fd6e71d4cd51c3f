/*
 * Handles a failed card payment request. It closes the progress dialog unless the activity is
 * finishing, logs a PAYMENT_CARD connection error, and shows the generic maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class PaymentErrorListener implements Response.ErrorListener {
    private CardPaymentFragment fragment;

    PaymentErrorListener(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (!((Activity) fragment.context).isFinishing() && fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
        // A null error, or one with an empty message, is logged with an empty string instead.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("PAYMENT_CARD", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("PAYMENT_CARD", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
    }
}
