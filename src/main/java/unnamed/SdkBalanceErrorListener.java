/*
 * Volley calls onErrorResponse when the balance request fails. The failure is logged under
 * GET_USER_BALANCE, and then the game's listener is told.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.callback.OnGetUserBalanceListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A failed balance request of getUserBalance is logged and reported to the listener.
 */
public final class SdkBalanceErrorListener implements ErrorListener {
    /**
     * Must not be null: onErrorResponse calls it after logging, and a null listener would throw
     * there.
     */
    private final OnGetUserBalanceListener listener;

    public SdkBalanceErrorListener(ScoinGameSDK sdk, OnGetUserBalanceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error, or one with an empty message, is logged with an empty string.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_USER_BALANCE", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_USER_BALANCE", "CONNECTION_ERROR", "");
        }
        // onError carries no reason; the error text reaches only the analytics log.
        listener.onError();
    }
}
