/*
 * Handles the server's reply to push registration by logging the raw JSON through the owner's
 * logger, then recording SUCCESS when error_code is 0 and ERROR otherwise.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class GcmRegisterResponseListener implements com.android.volley.Response.Listener {
  private LoginFragment owner;

  GcmRegisterResponseListener(LoginFragment loginFragment) {
    owner = loginFragment;
  }

  @Override
  public final void onResponse(Object response) {
    JSONObject result = (JSONObject) response;
    owner.logger.debug(owner.tag, result.toString());
    try {
      // A missing or non-integer error_code throws JSONException, which is printed, and no
      // analytics event is logged.
      if (result.getInt("error_code") == 0) {
        Analytics.logEvent("REGISTER_GCM", "SUCCESS", "");
      } else {
        Analytics.logEvent("REGISTER_GCM", "ERROR", "");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
