/*
 * Handles the payment-rate policy response and first dismisses the shared progress dialog. On
 * success it parses NewsItem entries into fragment.policies. Each item with both a title and
 * content becomes an expandable text view in policyInfoContainer, and the container is then made
 * visible. An error_code of -2 opens AuthenActivity with the login methods from config.sdk. Other
 * failures log TOPUP_POLICY ERROR and show the server message as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.widgets.TExpandableTextView;

import org.json.JSONException;
import org.json.JSONObject;

final class PolicyResponseListener implements Response.Listener {
    private CardPaymentFragment fragment;

    PolicyResponseListener(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        fragment.logger.debug(fragment.tag, jsonObject.toString());
        if ((!((Activity) fragment.context).isFinishing()) && (fragment.progressDialog != null) && (fragment.progressDialog.isShowing())) {
            fragment.progressDialog.dismiss();
        }
        try {
            boolean status = jsonObject.getBoolean("status");
            int error_code = jsonObject.getInt("error_code");
            if (status && error_code == 0) {
                Analytics.logEvent("TOPUP_POLICY", "SUCCESS", "");
                fragment.policies = NewsItem.parseNews(jsonObject);
                // A null or empty result keeps policyInfoContainer in its current visibility.
                if (fragment.policies != null && fragment.policies.size() > 0) {
                    for (Object policy : fragment.policies) {
                        TExpandableTextView policyItem = new TExpandableTextView(fragment.context);
                        NewsItem policyObj = (NewsItem) policy;
                        // Items missing either the title or the content are skipped.
                        if (!TextUtils.isEmpty(policyObj.title) && !TextUtils.isEmpty(policyObj.content)) {
                            policyItem.setContentText(policyObj.title, policyObj.content);
                            // Rows are appended to whatever the container already holds, since it
                            // is not cleared first.
                            fragment.policyInfoContainer.addView(policyItem);
                        }
                    }
                    // The container is shown once any item parsed, even if every item was skipped
                    // and nothing was added.
                    fragment.policyInfoContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (error_code == -2) {
                    try {
                        // Any failure while reading or parsing config.sdk is printed, and no
                        // screen is opened.
                        String config = ConfigReader.readConfig(fragment.context.getPackageName(), "config.sdk");
                        LoginConfig loginConfig = LoginConfig.fromJson(new JSONObject(config));
                        Intent intent = new Intent(fragment.context, AuthenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("com.valraren.gamesdk.login.methods", loginConfig.loginMethods);
                        intent.putExtras(bundle);
                        fragment.context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A missing message makes getString throw into the outer catch, so no toast
                    // appears.
                    String message = jsonObject.getString("message");
                    Analytics.logEvent("TOPUP_POLICY", "ERROR", message);
                    DialogUtils.showToast(fragment.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
