/*
 * Handles a failed network call of the re-login made after a password change. It logs the failure
 * for analytics, with the error message when there is one. It then closes the hosting activity and
 * posts an AccountChangedEvent, the same exit ReloginListener takes on success.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

final class ReloginErrorListener implements ErrorListener {
    private UpdatePasswordFragment owner;

    ReloginErrorListener(UpdatePasswordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if ((error != null) && (!TextUtils.isEmpty(error.getMessage()))) {
            Analytics.logEvent("LOGIN", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("LOGIN", "CONNECTION_ERROR", "");
        }
        ((Activity) this.owner.context).finish();
        EventBus.getDefault().post(new AccountChangedEvent(""));
    }
}
