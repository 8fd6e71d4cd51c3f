/*
 * Handles the top-up policy reply for AuthFlow. After closing the progress dialog, it reads status
 * and error_code. On success it parses the news items into authFlow.policies and adds one
 * expandable text view per item to policyContainer. Error_code -2 reopens AuthenActivity with the
 * login methods from the SDK config file, and any other failure shows the server message as a
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.widgets.TExpandableTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class GooglePlayTopupPolicyResponseListener implements com.android.volley.Response.Listener {
  private AuthFlow authFlow;

  GooglePlayTopupPolicyResponseListener(AuthFlow authFlow) {
    this.authFlow = authFlow;
  }

  @Override
  public final void onResponse(Object response) {
    JSONObject result = (JSONObject) response;
    authFlow.logger.debug(authFlow.tag, result.toString());
    if (!((Activity) authFlow.context).isFinishing()
        && authFlow.progressDialog != null
        && authFlow.progressDialog.isShowing()) {
      authFlow.progressDialog.dismiss();
    }
    try {
      // getBoolean and getInt throw JSONException when a key is missing, which ends the handler
      // after the trace is printed.
      boolean status = result.getBoolean("status");
      int errorCode = result.getInt("error_code");
      String message;
      if (status && errorCode == 0) {
        Analytics.logEvent("TOPUP_POLICY", "SUCCESS", "");
        authFlow.policies = NewsItem.parseNews(result);
        // With a null or empty list, the container's visibility is left unchanged.
        if (authFlow.policies != null && authFlow.policies.size() > 0) {
          for (NewsItem news : (List<NewsItem>) authFlow.policies) {
            TExpandableTextView tv = new TExpandableTextView(authFlow.context);
            // Items lacking a title or content are skipped, but the container is still made
            // visible when the list is non-empty, even if every item was skipped.
            if (!(TextUtils.isEmpty(news.title) || TextUtils.isEmpty(news.content))) {
              tv.setContentText(news.title, news.content);
              authFlow.policyContainer.addView(tv);
            }
          }
          authFlow.policyContainer.setVisibility(View.VISIBLE);
          return;
        }
        return;
      } else if (errorCode == -2) {
        // Session expired: send the user back to the login screen
        try {
          // Any failure while reading or parsing config.sdk is caught below, so no login screen
          // opens and nothing is shown to the user.
          LoginConfig config = LoginConfig.fromJson(
              new JSONObject(ConfigReader.readConfig(authFlow.context.getPackageName(), "config.sdk")));
          Intent intent = new Intent(authFlow.context, AuthenActivity.class);
          Bundle bundle = new Bundle();
          bundle.putStringArrayList("com.valraren.gamesdk.login.methods",
              config.loginMethods);
          intent.putExtras(bundle);
          authFlow.context.startActivity(intent);
          return;
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
      } else {
        // Reached for any other failing code; a missing message key throws JSONException into the
        // outer catch.
        message = result.getString("message");
        Analytics.logEvent("TOPUP_POLICY", "ERROR", message);
        DialogUtils.showToast(authFlow.context, message);
        return;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }
  }
}
