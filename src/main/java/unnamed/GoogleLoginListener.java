/*
 * Handles the Google user-info reply: it closes progress, parses GoogleUserInfo and, on success,
 * sends id, picture, name and email to the server's Google login with the shared success and error
 * listeners.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

final class GoogleLoginListener implements Response.Listener {
    private LoginFragment fragment;
    GoogleLoginListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        if ((fragment.progressDialog != null) && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        final GoogleUserInfo userInfo = GoogleUserInfo.fromJson(jsonObject);
        // A failed parse starts no login and shows no message.
        if (userInfo != null) {
            fragment.apiClient.loginWithGoogle(fragment.tag, userInfo.id, userInfo.picture, userInfo.name, userInfo.email, new ScoinLoginListener(fragment), new OpenIdLoginErrorListener(fragment));
            Analytics.logEvent("LOGIN_GG", "START", "");
        }
    }
}
