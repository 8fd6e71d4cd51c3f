package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinTransResult;

import org.json.JSONObject;

/**
 * Handles the reply to doScoinPayment's transfer: a paid transfer reaches the callback as its
 * result, a refused one (e.g. a short balance) as the server message.
 */
public final class ScoinPaymentListener implements Listener<JSONObject> {
    private final TransactionStatusCallback callback;

    private ScoinGameSDK sdk;

    public ScoinPaymentListener(ScoinGameSDK sdk, TransactionStatusCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        ScoinTransResult result = ScoinTransResult.deserialize(response);
        // Success needs status true and error_code 0. A null result takes the error path, as does
        // a true status with a nonzero code.
        if (result != null && result.status && result.errorCode == 0) {
            Analytics.logEvent("PAYMENT_SCOIN", "SUCCESS", "");
            callback.onTransactionSuccess(result);
        } else {
            // When nothing could be deserialized, the message comes from the raw reply. optString
            // gives "" if the reply has no "message".
            String message = result != null ? result.message : response.optString("message");
            Analytics.logEvent("PAYMENT_SCOIN", "ERROR", message);
            // The callback always gets a message string here, never a result object.
            callback.onTransactionError(message);
        }
    }
}
