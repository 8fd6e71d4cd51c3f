/*
 * Handles the reply to the re-login sent after a password change. A reply with status true and
 * error_code 0 is turned into a ScoinSession. That session is saved to the fragment's session
 * config before the activity is finished and an AccountChangedEvent is posted. Any other reply is
 * only logged.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.models.ScoinSession;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class ReloginListener implements Listener {
    private UpdatePasswordFragment owner;

    ReloginListener(UpdatePasswordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        this.owner.logger.debug(this.owner.tag, json.toString());
        try {
            boolean status = json.getBoolean("status");
            int errorCode = json.getInt("error_code");
            if ((status) && (errorCode == 0)) {
                Analytics.logEvent("LOGIN", "SUCCESS", "");
                // If fromJson gives null, the listener does nothing more, so the activity stays
                // open.
                ScoinSession session = ScoinSession.fromJson(json);
                if (session != null) {
                    this.owner.sessionConfig.saveSession(session);
                    ((Activity) this.owner.context).finish();
                    EventBus.getDefault().post(new AccountChangedEvent(""));
                }
                return;
            }
            // A missing message key throws JSONException here and lands in the catch below, so
            // nothing is logged.
            Analytics.logEvent("LOGIN", "ERROR", json.getString("message"));
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
