/*
 * Handles the top-up policy reply for ScoinPaymentFragment. After the progress dialog is hidden, a
 * successful reply is parsed into NewsItem entries, and each entry is shown as an expandable text
 * view in the fragment's policy container. Error code -2 opens AuthenActivity with the login
 * methods read from the config.sdk file. Any other failure logs the server message and shows it as
 * a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.widgets.TExpandableTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoinTopupPolicyResponseListener implements Listener {
    private ScoinPaymentFragment owner;

    ScoinTopupPolicyResponseListener(ScoinPaymentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        this.owner.logger.debug(this.owner.tag, json.toString());
        if ((!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        try {
            boolean status = json.getBoolean("status");
            int errorCode = json.getInt("error_code");
            if ((status) && (errorCode == 0)) {
                Analytics.logEvent("TOPUP_POLICY", "SUCCESS", "");
                // The parsed list is stored on the fragment in policyItems, replacing any earlier
                // list.
                this.owner.policyItems = NewsItem.parseNews(json);
                if ((this.owner.policyItems != null) && (this.owner.policyItems.size() > 0)) {
                    // Views are appended without clearing the container first. An item lacking a
                    // title or content is skipped, yet the container is still made visible; for
                    // example, two items both lacking content leave it visible and empty.
                    for (NewsItem newsItem : (List<NewsItem>) this.owner.policyItems) {
                        TExpandableTextView textView = new TExpandableTextView(this.owner.context);
                        if ((!TextUtils.isEmpty(newsItem.title)) && (!TextUtils.isEmpty(newsItem.content))) {
                            textView.setContentText(newsItem.title, newsItem.content);
                            this.owner.policyContainer.addView(textView);
                        }
                    }
                    this.owner.policyContainer.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Any failure reading the config or starting the activity is printed and ends the call
            // with no toast.
            if (errorCode == -2) {
                try {
                    String config = ConfigReader.readConfig(this.owner.context.getPackageName(), "config.sdk");
                    LoginConfig loginConfig = LoginConfig.fromJson(new JSONObject(config));
                    Intent intent = new Intent(this.owner.context, AuthenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("com.valraren.gamesdk.login.methods", loginConfig.loginMethods);
                    intent.putExtras(bundle);
                    this.owner.context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Reached for every other failed reply, for example status false with error_code 3. A
            // missing message key throws into the outer catch.
            String message = json.getString("message");
            Analytics.logEvent("TOPUP_POLICY", "ERROR", message);
            DialogUtils.showToast(this.owner.context, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
