/*
 * Handles the server's reply to a Facebook or Google login. A reply counts as success only when
 * status is true and error_code is 0. The parsed ScoinSession is then saved, the login counter is
 * raised, any open Facebook session is closed and the account is stored. Every
 * accountCheckInterval-th login of an account-type-0 session goes through a further loginSession
 * call; otherwise a local broadcast carries the session and the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.facebook.Session;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinSession;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoinLoginListener implements Response.Listener {
    private LoginFragment fragment;
    ScoinLoginListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onResponse(Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        fragment.logger.debug(fragment.tag, jsonObject.toString());
        if ((fragment.progressDialog != null) && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        try {
            // getBoolean and getInt throw on a missing or mistyped field, which lands in the
            // JSONException branch and its maintenance toast.
            boolean success = jsonObject.getBoolean("status");
            int errorCode = jsonObject.getInt("error_code");
            if (success && (errorCode == 0)) {
                Analytics.logEvent("LOGIN_FB", "SUCCESS", "");
                ScoinSession session = ScoinSession.fromJson(jsonObject);
                if (session != null) {
                    fragment.sessionConfig.saveSession(session);
                    // The counter is raised before the interval test: with an interval of 5, the
                    // 5th and 10th logins are the ones checked.
                    fragment.sessionConfig.setLoginCount(1 + fragment.sessionConfig.getLoginCount());
                    Session openSession = Session.getActiveSession();
                    if ((openSession != null) && openSession.isOpened()) {
                        // Clearing the token leaves no open Facebook session behind once the
                        // server session exists.
                        openSession.closeAndClearTokenInformation();
                    }
                    if (!TextUtils.isEmpty(session.userName) && !TextUtils.isEmpty(session.userId)) {
                        LoginFragment.storeAccount(fragment, session.userName, session.userId);
                    }
                    if ((fragment.sessionConfig.getLoginCount() % BuildInfo.accountCheckInterval == 0) && (session.accountType == 0)) {
                        fragment.apiClient.loginSession(fragment.tag, fragment.sessionConfig.getUserId(), LoginFragment.createSessionListener(fragment, session), LoginFragment.createSessionErrorListener(fragment, session));
                    } else {
                        Intent intent = new Intent("com.scoin.login.success");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.valraren.gamesdk.user", session);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(intent);
                        // finish is skipped once the fragment is no longer added.
                        if (fragment.isAdded()){
                            ((Activity) fragment.context).finish();
                        }
                    }
                }
            } else {
                final String message;
                if (jsonObject.has("message")) {
                    message = jsonObject.getString("message");
                } else {
                    // Without a message field, both the event and the toast carry an empty string.
                    message = "";
                }
                Analytics.logEvent("LOGIN_FB", "ERROR", message);
                DialogUtils.showToast(fragment.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
        }
    }
}
