package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.valraren.gamesdk.models.ScoinSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTMLOUT object of the web login page. A page whose text is the login reply ends the web
 * login: the session is stored, the login is reported to the game and the screen closes. Any other
 * page (the login form itself) is left alone.
 */
final class HtmlOutInterface {
    private LoginWebFragment fragment;
    private Activity activity;

    HtmlOutInterface(LoginWebFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @JavascriptInterface
    public final void processHTML(final String text) {
        // Called on the page's thread; the login is finished on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    // A reply that parses as JSON but lacks status or error_code also lands in the
                    // catch and is ignored like the form.
                    if (jsonObject.getBoolean("status") && jsonObject.getInt("error_code") == 0) {
                        Analytics.logEvent("LOGIN_CHANNEL", "SUCCESS", "");
                        ScoinSession session = ScoinSession.fromJson(jsonObject);
                        // When the session does not parse, the screen stays open and no message is
                        // shown.
                        if (session != null) {
                            fragment.sessionConfig.saveSession(session);
                            // The login count goes up by one only after the session has been
                            // saved.
                            fragment.sessionConfig.setLoginCount(fragment.sessionConfig.getLoginCount() + 1);
                            Intent intent = new Intent("com.scoin.login.success");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("com.valraren.gamesdk.user", session);
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            // The broadcast is local, so only receivers in this app process hear
                            // of the login before the activity closes.
                            activity.finish();
                        }
                    } else {
                        // A reply without a message gives an empty toast and an empty log detail.
                        String message = jsonObject.optString("message");
                        Analytics.logEvent("LOGIN_CHANNEL", "ERROR", message);
                        DialogUtils.showToast(activity, message);
                    }
                } catch (JSONException e) {
                    // Not a login reply: the page is still the form.
                }
            }
        });
    }
}
