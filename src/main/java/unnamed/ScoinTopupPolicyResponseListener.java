package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.widgets.TExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley success callback for the top-up policy request; fills the owner's policy container with
 * one expandable entry per news item.
 */
final class ScoinTopupPolicyResponseListener implements Listener {
    private ScoinPaymentFragment owner;

    ScoinTopupPolicyResponseListener(ScoinPaymentFragment paramScoinPaymentFragment) {
        this.owner = paramScoinPaymentFragment;
    }

    @Override
    public final void onResponse(Object paramObject) {
        JSONObject localJSONObject = (JSONObject) paramObject;
        this.owner.logger.debug(this.owner.tag, localJSONObject.toString());
        // The progress dialog is dismissed only while the activity is not finishing, because
        // dismissing it on a finishing activity's window can throw. This assumes the owner's
        // context is an Activity.
        if ((!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog != null) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        try {
            boolean bool = localJSONObject.getBoolean("status");
            int i = localJSONObject.getInt("error_code");
            // Success needs both status true and error_code 0. A true status with a nonzero code
            // falls through to the error branches.
            if ((bool) && (i == 0)) {
                Analytics.logEvent("TOPUP_POLICY", "SUCCESS", "");
                this.owner.policyItems = NewsItem.parseNews(localJSONObject);
                // A null or empty list leaves the container hidden. It becomes visible only when
                // at least one item was parsed.
                if ((this.owner.policyItems != null) && (this.owner.policyItems.size() > 0)) {
                    for (NewsItem localNewsItem : (List<NewsItem>) this.owner.policyItems) {
                        TExpandableTextView localTExpandableTextView = new TExpandableTextView(this.owner.context);
                        // Items missing either a title or content are skipped. If every item is
                        // skipped, the container is still shown, but empty.
                        if ((!TextUtils.isEmpty(localNewsItem.title)) && (!TextUtils.isEmpty(localNewsItem.content))) {
                            localTExpandableTextView.setContentText(localNewsItem.title, localNewsItem.content);
                            this.owner.policyContainer.addView(localTExpandableTextView);
                        }
                    }
                    this.owner.policyContainer.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Code -2 sends the user to AuthenActivity with the login methods from config.sdk. Any
            // failure while reading or parsing the config is only printed, and no toast is shown.
            if (i == -2) {
                try {
                    String str1 = ConfigReader.readConfig(this.owner.context.getPackageName(), "config.sdk");
                    LoginConfig localLoginConfig = LoginConfig.fromJson(new JSONObject(str1));
                    Intent localIntent = new Intent(this.owner.context, AuthenActivity.class);
                    Bundle localBundle = new Bundle();
                    localBundle.putStringArrayList("com.valraren.gamesdk.login.methods", (ArrayList) localLoginConfig.loginMethods);
                    localIntent.putExtras(localBundle);
                    this.owner.context.startActivity(localIntent);
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                    return;
                }
            }
            // getString throws JSONException when "message" is absent, so no toast or event
            // follows in that case.
            String str2 = localJSONObject.getString("message");
            Analytics.logEvent("TOPUP_POLICY", "ERROR", str2);
            DialogUtils.showToast(this.owner.context, str2);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
