/*
 * Completes a server login for a LoginFragment. On success it saves the session, increments the
 * login count and closes any open Facebook session. It starts push registration when no usable id
 * is stored, then either fetches user info every few logins or broadcasts the login and closes the
 * activity. A failed response shows the server's message in a titled dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.Session;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinSession;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseListener implements com.android.volley.Response.Listener {
  private LoginFragment owner;

  LoginResponseListener(LoginFragment fragment) {
    owner = fragment;
  }

  @Override
  public final void onResponse(Object response) {
    JSONObject result = (JSONObject) response;
    owner.logger.debug(owner.tag, result.toString());
    if (owner.progressDialog != null
        && !((Activity) owner.context).isFinishing()
        && owner.progressDialog.isShowing()) {
      owner.progressDialog.dismiss();
    }
    try {
      boolean status = result.getBoolean("status");
      int errorCode = result.getInt("error_code");
      String message;
      // Success requires both status true and error_code 0; anything else falls through to the
      // message dialog.
      if (status && errorCode == 0) {
        Analytics.logEvent("LOGIN", "SUCCESS", "");
        ScoinSession session = ScoinSession.fromJson(result);
        // If no session can be built from the reply, nothing else happens, and no message is
        // shown.
        if (session != null) {
          owner.sessionConfig.saveSession(session);
          ScoinSessionConfig config = owner.sessionConfig;
          // The count is incremented right after the session is saved and read back below to
          // decide on the user-info check.
          config.setLoginCount(config.getLoginCount() + 1);
          Session fbSession = Session.getActiveSession();
          // Any open Facebook session is closed and its token cleared once the server login
          // succeeds.
          if (fbSession != null && fbSession.isOpened()) {
            fbSession.closeAndClearTokenInformation();
          }
          // Register for push messages unless a registration id for this app version is stored
          if (ConfigReader.isPlayServicesAvailable(owner.context)) {
            owner.gcm = GoogleCloudMessaging.getInstance(owner.context);
            Context context = owner.context;
            // A stored id is reused only when it is non-empty and was saved under the current app
            // version code; otherwise registrationId becomes empty and GcmRegisterTask runs. For
            // example, an id saved at version 7 is dropped when the app is now at version 8.
            owner.regId = owner.sessionConfig.getRegistrationId();
            String registrationId;
            if (TextUtils.isEmpty(owner.regId)) {
              Log.i(owner.tag, "Registration not found.");
              registrationId = "";
            } else {
              int currentVersion = ConfigReader.getAppVersionCode(context);
              if (owner.sessionConfig.getStoredAppVersion() != currentVersion) {
                Log.i(owner.tag, "App version changed.");
                registrationId = "";
              } else {
                registrationId = owner.regId;
              }
            }
            if (TextUtils.isEmpty(registrationId)) {
              // The task gets the user name, then the user id, as params[0] and params[1], and
              // runs in the background without holding up the rest of this handler.
              new GcmRegisterTask(owner).execute(new String[]{session.userName, session.userId});
            }
          } else {
            Log.i(owner.tag, "No valid Google Play Services APK found.");
          }
          int countRemainder;
          // This value is the login count modulo the interval. For example, with an
          // interval of 5, the user-info check runs on logins 5, 10, 15 and so on.
          countRemainder = owner.sessionConfig.getLoginCount() % BuildInfo.userInfoCheckInterval;
          // Only sessions with accountType 0 are checked; the user-info listeners then finish the
          // flow, so the return skips the broadcast below.
          if (countRemainder == 0 && session.accountType == 0) {
            owner.showProgress("", false);
            owner.apiClient.getUserInfo(owner.tag, owner.sessionConfig.getAccessToken(),
                new UserInfoResponseListener(owner, session),
                new UserInfoErrorListener(owner, session));
            return;
          }
          // Local receivers get the session under com.valraren.gamesdk.user.
          Intent intent = new Intent("com.scoin.login.success");
          Bundle bundle = new Bundle();
          bundle.putParcelable("com.valraren.gamesdk.user", session);
          intent.putExtras(bundle);
          LocalBroadcastManager.getInstance(owner.context).sendBroadcast(intent);
          if (owner.context != null && !((Activity) owner.context).isFinishing()) {
            ((Activity) owner.context).finish();
            return;
          }
          return;
        }
        return;
      }

      // Failure path: a missing message key throws JSONException, which is printed, and no dialog
      // appears.
      message = result.getString("message");
      Analytics.logEvent("LOGIN", "ERROR", message);
      DialogUtils.showTitledDialog(owner.context,
          owner.context.getResources().getString(R.string.title_login_err),
          message, new DismissClickListener(this));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
