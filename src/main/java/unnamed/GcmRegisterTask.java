/*
 * Background task that gets a push registration id from Google Cloud Messaging and sends it to the
 * server with two strings from the caller. It then stores the id and the current app version in
 * the session config. It writes gcm and regId directly onto the owning LoginFragment and returns a
 * status text.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class GcmRegisterTask extends AsyncTask {
  private LoginFragment owner;

  GcmRegisterTask(LoginFragment loginFragment) {
    owner = loginFragment;
  }

  /**
   * params[0] and params[1] must be strings; LoginResponseListener passes the session's user name,
   * then its user id.
   */
  @Override
  protected final Object doInBackground(Object... params) {
    String msg;
    try {
      // The messaging client is created only when absent, so an instance already set by the login
      // listener is reused.
      if (owner.gcm == null) {
        owner.gcm = GoogleCloudMessaging.getInstance(owner.context);
      }
      owner.regId = owner.gcm.register(owner.senderId);
      msg = "Device registered, registration ID=" + owner.regId;
      owner.apiClient.registerGcm(owner.regId, (String) params[0], (String) params[1],
          new GcmRegisterResponseListener(owner),
          new GcmRegisterErrorListener(owner));
      // Saving the app version with the id lets LoginResponseListener discard the stored id after
      // the version code changes.
      int appVersion = ConfigReader.getAppVersionCode(owner.context);
      Log.i(owner.tag, "Saving regId on app version " + appVersion);
      owner.sessionConfig.saveAppVersion(appVersion);
      owner.sessionConfig.saveRegistrationId(owner.regId);
    } catch (IOException ex) {
      msg = "Error :" + ex.getMessage();
    }
    return msg;
  }
}
