/*
 * Volley calls this when the account check after a login fails. It logs the failure under
 * GET_USERINFO, then sends the same LOGIN_SUCCESS_ACTION local broadcast, carrying the session, as
 * SessionListener sends on success.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinSession;

/**
 * A failed account check still completes the login, so a network failure does not block the
 * user.
 */
public final class SessionErrorListener implements ErrorListener {
    /**
     * The session from the login just made; it is forwarded unchanged to whoever receives the
     * broadcast.
     */
    private final ScoinSession session;

    private ScoinGameSDK sdk;

    public SessionErrorListener(ScoinGameSDK sdk, ScoinSession session) {
        this.sdk = sdk;
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", "");
        }
        Intent intent = new Intent(ScoinAction.LOGIN_SUCCESS_ACTION);
        Bundle bundle = new Bundle();
        // Receivers read the session from the Parcelable extra under this key.
        bundle.putParcelable("com.valraren.gamesdk.user", session);
        intent.putExtras(bundle);
        // The SDK's activity serves as the Context for the app-local broadcast manager.
        LocalBroadcastManager.getInstance(sdk.getActivity(sdk)).sendBroadcast(intent);
    }
}
