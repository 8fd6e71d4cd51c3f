/*
 * Parses the register reply after first closing the progress dialog, so the dialog closes even if
 * parsing fails. Success needs status true and error_code 0. The session from the reply is saved,
 * then either broadcast locally as a login or posted as an AccountChangedEvent, depending on the
 * fragment's isLogin, and the activity is finished. Any other reply shows and logs the server's
 * message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.valraren.gamesdk.models.ScoinSession;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to the account creation: the session is stored, then a new login is reported
 * to the game, or a changed account to the account screen, and the screen closes.
 */
final class CreateAccountListener implements Response.Listener {
    private CreateAccountFragment fragment;

    CreateAccountListener(CreateAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        fragment.logger.debug(fragment.tag, jsonObject.toString());
        if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        try {
            boolean success = jsonObject.getBoolean("status");
            int errorCode = jsonObject.getInt("error_code");
            if (success && errorCode == 0) {
                Analytics.logEvent("CREATE_ACCOUNT", "SUCCESS", "");
                ScoinSession session = ScoinSession.fromJson(jsonObject);
                // A reply that yields no session saves and reports nothing, and the screen stays
                // open.
                if (session != null) {
                    fragment.sessionConfig.saveSession(session);
                    if (fragment.isLogin) {
                        Intent intent = new Intent("com.scoin.login.success");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.valraren.gamesdk.user", session);
                        intent.putExtras(bundle);
                        // The login broadcast carries the session as a parcelable under the user
                        // key; it reaches only receivers in this process.
                        LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(intent);
                    } else {
                        EventBus.getDefault().post(new AccountChangedEvent(""));
                    }
                    ((Activity) fragment.context).finish();
                }
            } else {
                String message = jsonObject.getString("message");
                Analytics.logEvent("CREATE_ACCOUNT", "ERROR", message);
                DialogUtils.showToast(fragment.context, message);
            }
        } catch (JSONException e) {
            // Missing or mistyped fields end here with only a stack trace; no toast is shown.
            e.printStackTrace();
        }
    }
}
