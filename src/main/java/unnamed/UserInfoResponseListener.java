/*
 * Handles the user-info reply that LoginResponseListener requests every few logins. A successful
 * reply whose data holds a phone number broadcasts the login and closes the activity. A successful
 * reply without one replaces the screen with AddPhoneFragment, which carries the session. A failed
 * reply shows the server message as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinSession;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoResponseListener implements com.android.volley.Response.Listener {
  private LoginFragment owner;
  private final ScoinSession session;

  UserInfoResponseListener(LoginFragment inReviewLoginFragment,
                           ScoinSession scoinSession) {
    owner = inReviewLoginFragment;
    session = scoinSession;
  }

  @Override
  public final void onResponse(Object response) {
    // Starts true and is cleared when status is false or error_code is non-zero.
    boolean succeeded = true;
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
      if (!status || errorCode != 0) {
        succeeded = false;
      }
      Intent intent;
      Bundle bundle;
      // When status or error_code fails, the server's message is shown and the login screen stays.
      if (succeeded) {
        Analytics.logEvent("GET_USERINFO", "SUCCESS", "LOGIN");
        // A missing data object throws JSONException, which is printed and leaves the screen as it
        // is.
        JSONObject data = result.getJSONObject("data");
        // The phone counts as present only when the key exists and its string is neither empty nor
        // the literal text null; for example, "mobile": null in the JSON reads back as the string
        // null and is rejected.
        if (data.has("mobile") && !"null".equals(data.getString("mobile"))
            && !TextUtils.isEmpty(data.getString("mobile"))) {
          intent = new Intent("com.scoin.login.success");
          bundle = new Bundle();
          bundle.putParcelable("com.valraren.gamesdk.user", session);
          intent.putExtras(bundle);
          LocalBroadcastManager.getInstance(owner.getActivity()).sendBroadcast(intent);
          if (!((Activity) owner.context).isFinishing()) {
            ((Activity) owner.context).finish();
          }
          return;
        }
        // No phone number on the account yet: ask for one
        Fragment addPhoneFragment = new AddPhoneFragment();
        // The session travels in the arguments under the same key the broadcast uses, with
        // ScreenType.LOGIN as the update type; addToBackStack lets Back return to the previous
        // screen.
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        Bundle arguments = new Bundle();
        arguments.putSerializable("com.valraren.gamesdk.update_type", ScreenType.LOGIN);
        arguments.putParcelable("com.valraren.gamesdk.user", session);
        addPhoneFragment.setArguments(arguments);
        transaction.replace(R.id.container, addPhoneFragment);
        transaction.addToBackStack(null);
        transaction.commit();
      } else {
        // optString returns an empty string when message is absent, so this branch does not throw.
        Analytics.logEvent("GET_USERINFO", "ERROR", result.optString("message"));
        DialogUtils.showToast(owner.context, result.optString("message"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
