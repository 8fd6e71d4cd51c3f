/*
 * Volley calls this with the account-info reply after a login. It logs the reply, then checks
 * status and error_code. If the data holds a usable mobile number, it broadcasts
 * LOGIN_SUCCESS_ACTION with the session; otherwise it asks the SDK to open the update-phone screen
 * for that session.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the account check after a login: an account with a mobile number completes the login,
 * one without it opens the update-phone screen.
 */
public final class SessionListener implements Listener<JSONObject> {
    private final ScoinSession session;

    private ScoinGameSDK sdk;

    public SessionListener(ScoinGameSDK sdk, ScoinSession session) {
        this.sdk = sdk;
        this.session = session;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        try {
            // getBoolean, getInt and getJSONObject throw JSONException when a key is missing or
            // has the wrong type, which leads to the catch below.
            if (response.getBoolean("status") && response.getInt("error_code") == 0) {
                JSONObject data = response.getJSONObject("data");
                // A JSON null read with getString comes back as the text "null". So
                // {"mobile":null}, {"mobile":""} and a missing key all lead to the update-phone
                // screen.
                if (data.has("mobile") && !"null".equals(data.getString("mobile"))
                        && !TextUtils.isEmpty(data.getString("mobile"))) {
                    Intent intent = new Intent(ScoinAction.LOGIN_SUCCESS_ACTION);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.valraren.gamesdk.user", session);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(sdk.getActivity(sdk)).sendBroadcast(intent);
                } else {
                    sdk.openUpdatePhone(sdk, session);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only printed; neither the broadcast nor the update screen
            // follows.
            e.printStackTrace();
        }
    }
}
