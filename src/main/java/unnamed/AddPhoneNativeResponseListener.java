/*
 * Handles the server's answer to the OTP update sent from AddPhoneNativeFragment. After logging
 * the raw JSON and hiding the progress dialog, it branches on status and error_code. Success logs
 * an event and shows a titled dialog whose AddPhoneNativeSuccessListener ends the flow. error_code
 * -2 opens AuthenActivity with the login methods read from config.sdk. Any other result logs and
 * toasts the server's message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class AddPhoneNativeResponseListener implements Response.Listener<JSONObject> {
    /**
     * Package-private so AddPhoneNativeSuccessListener can reach the fragment's arguments and
     * context.
     */
    BaseFragment fragment;

    AddPhoneNativeResponseListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        fragment.logger.debug(fragment.tag, response.toString());

        if (!((Activity) fragment.context).isFinishing()) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }

        try {
            boolean status = response.getBoolean("status");
            int errorCode = response.getInt("error_code");
            // Both fields must agree: a true status with a nonzero code, or code 0 with a false
            // status, falls through to the message branch.
            if (status && errorCode == 0) {
                Analytics.logEvent("ADD_PHONE_NUMBER_NATIVE", "SUCCESS", "");

                DialogUtils.showTitledDialog(fragment.context, "Thông báo", "Chúc mừng bạn đã cập nhật thông tin thành công",
                        new AddPhoneNativeSuccessListener(this));
            } else if (errorCode == -2) {
                // session no longer valid: go back to the login screen
                try {
                    // Any failure while reading or parsing the config is caught and printed, which
                    // leaves the user on this screen.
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
                String message = response.getString("message");
                Analytics.logEvent("ADD_PHONE_NUMBER_NATIVE", "ERROR", message);
                DialogUtils.showToast(fragment.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
