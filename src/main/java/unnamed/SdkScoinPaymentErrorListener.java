/*
 * Volley calls onErrorResponse when the Scoin payment transfer fails. It logs the failure under
 * PAYMENT_SCOIN, then hands the callback a localized error text.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A transfer of doScoinPayment that got no reply is reported to the callback with the
 * maintenance message.
 */
public final class SdkScoinPaymentErrorListener implements ErrorListener {
    private final TransactionStatusCallback callback;

    private ScoinGameSDK sdk;

    public SdkScoinPaymentErrorListener(ScoinGameSDK sdk, TransactionStatusCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An empty or missing message is logged as an empty string.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("PAYMENT_SCOIN", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("PAYMENT_SCOIN", "CONNECTION_ERROR", "");
        }
        // The callback gets the app's maintenance string, not the Volley text, which goes only to
        // analytics.
        callback.onTransactionError(sdk.getActivity(sdk).getString(R.string.maintain_error_message));
    }
}
