/*
 * Logs a failed rating request as a CONNECTION_ERROR event, with the error's message when it has
 * one, then calls the listener's onError.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.callback.OnGetGameRatingListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * A failed rating request is logged and reported to the listener.
 */
public final class GameRatingErrorListener implements ErrorListener {
    private final OnGetGameRatingListener listener;

    public GameRatingErrorListener(ScoinGameSDK sdk, OnGetGameRatingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error, or one without a message, is logged with an empty label, so getMessage is
        // never called on null.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_RATING", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_RATING", "CONNECTION_ERROR", "");
        }
        listener.onError();
    }
}
