package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinSession;

import org.json.JSONObject;

/**
 * Handles the reply to the device check of ScoinGameSDK.login(). A device that the server knows
 * comes back with a session: it is saved, announced to the game and welcomed, and the unread
 * count is fetched for the badge. Without a session the login screen opens.
 */
public final class SdkLoginListener implements Listener<JSONObject> {

    private ScoinGameSDK sdk;

    public SdkLoginListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(
                sdk.getTag(sdk), response.toString());
        Activity activity = sdk.getActivity(sdk);

        try {
            // A finishing activity keeps its dialog. Any exception here is swallowed, so handling
            // of the reply goes on.
            if (!activity.isFinishing()
                    && sdk.getProgressDialog(sdk) != null
                    && sdk.getProgressDialog(sdk).isShowing()) {
                sdk.getProgressDialog(sdk).dismiss();
            }
        } catch (Exception e) {
        }

        ScoinSession session = null;
        // optInt defaults to -1 and optBoolean to false. A reply missing either field therefore
        // counts as a failure and yields no session.
        if (response.optBoolean("status") && response.optInt("error_code", -1) == 0) {
            session = ScoinSession.fromJson(response);
        }

        // A session with an empty access token is treated like no session and opens the login
        // screen.
        if (session != null && !TextUtils.isEmpty(session.accessToken)) {
            Analytics.logEvent("LOGIN", "SUCCESS", "");
            // The session is saved before the broadcast and the notifications request, which both
            // use it.
            sdk.getStorage(sdk).saveSession(session);

            Intent intent = new Intent(ScoinAction.LOGIN_SUCCESS_ACTION);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.valraren.gamesdk.user", session);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            sdk.showWelcomMessage(session, activity);
            // The badge count is requested with the new token. Its reply goes to the sdk's badge
            // listeners.
            sdk.getApi(sdk).getNotifications(sdk.getTag(sdk), session.accessToken,
                    sdk.getBadgeSuccessListener(sdk), sdk.getBadgeErrorListener(sdk));
        } else {
            // No remembered account on this device: the user logs in on the login screen
            Intent intent = new Intent(activity, AuthenActivity.class);
            Bundle bundle = new Bundle();
            LoginConfig account = sdk.getAccount(sdk);
            // Each extra is added only when present. A missing account or empty field leaves that
            // key out of the bundle.
            if (account != null && account.loginMethods != null) {
                bundle.putStringArrayList("com.valraren.gamesdk.login.methods", account.loginMethods);
            }
            if (account != null && !TextUtils.isEmpty(account.appStatus)) {
                bundle.putString("com.valraren.gamesdk.app.status", account.appStatus);
            }
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
