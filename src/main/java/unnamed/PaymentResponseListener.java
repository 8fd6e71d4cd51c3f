/*
 * Handles the card payment response and first dismisses the progress dialog. On status true with
 * error_code 0, it logs success and deserializes a ScoinTransResult. If the server also sent a
 * non-empty message, it shows a congrats dialog, and the dialog's button broadcasts the result and
 * closes the activity. An error_code of -2 opens AuthenActivity with the login methods from
 * config.sdk. Other failures log the server message and show it as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinTransResult;

import org.json.JSONException;
import org.json.JSONObject;

final class PaymentResponseListener implements Response.Listener {
    /**
     * Package-visible so that PaymentSuccessDialogListener can reach the fragment through this
     * listener.
     */
    CardPaymentFragment fragment;

    PaymentResponseListener(CardPaymentFragment fragment) {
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
                Analytics.logEvent("PAYMENT_CARD", "SUCCESS", "");
                final ScoinTransResult transResult = ScoinTransResult.deserialize(jsonObject);
                if (transResult != null) {
                    String message = jsonObject.has("message") ? jsonObject.getString("message") : "";
                    // With an empty message, or a null transResult, no dialog appears, so no
                    // success broadcast is sent and the activity stays open.
                    if (!TextUtils.isEmpty(message))
                        DialogUtils.showTitledDialog(fragment.context, fragment.context.getResources().getString(R.string.congrats), message, new PaymentSuccessDialogListener(this, transResult));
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
                    // A missing message makes getString throw; the outer catch only prints it, so
                    // the user sees nothing.
                    String message = jsonObject.getString("message");
                    Analytics.logEvent("PAYMENT_CARD", "ERROR", message);
                    DialogUtils.showToast(fragment.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
