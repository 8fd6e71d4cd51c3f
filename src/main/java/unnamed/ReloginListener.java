package unnamed;

import android.app.Activity;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.models.ScoinSession;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the re-login after a password change. On success it stores the new session, closes the
 * screen, and announces the account change.
 */
final class ReloginListener implements Listener {
    private UpdatePasswordFragment owner;

    ReloginListener(UpdatePasswordFragment paramUpdatePasswordFragment) {
        this.owner = paramUpdatePasswordFragment;
    }

    @Override
    public final void onResponse(Object paramObject) {
        JSONObject localJSONObject = (JSONObject) paramObject;
        this.owner.logger.debug(this.owner.tag, localJSONObject.toString());
        try {
            boolean bool = localJSONObject.getBoolean("status");
            int i = localJSONObject.getInt("error_code");
            // A null parsed session leaves the screen open with no message.
            if ((bool) && (i == 0)) {
                Analytics.logEvent("LOGIN", "SUCCESS", "");
                ScoinSession localScoinSession = ScoinSession.fromJson(localJSONObject);
                if (localScoinSession != null) {
                    this.owner.sessionConfig.saveSession(localScoinSession);
                    ((Activity) this.owner.context).finish();
                    EventBus.getDefault().post(new AccountChangedEvent(""));
                }
                return;
            }
            // A failed re-login only logs an event. The screen stays open and no toast is shown.
            Analytics.logEvent("LOGIN", "ERROR", localJSONObject.getString("message"));
            return;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
