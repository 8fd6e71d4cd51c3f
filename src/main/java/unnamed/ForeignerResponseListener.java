/*
 * Handles the server's answer to a lock or unlock request from ForeignerSecurityFragment. After
 * logging the JSON and hiding the progress dialog, it branches on status and error_code. On
 * success, the fragment's lockAction picks the unlock or lock event and dialog; each dialog's
 * listener finishes the activity. error_code -2 opens AuthenActivity with the configured login
 * methods. Other results log the server message and show it in a long toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ForeignerResponseListener implements Response.Listener<JSONObject> {
    /**
     * Package-private so the lock and unlock dialog listeners can reach the fragment's context.
     */
    ForeignerSecurityFragment fragment;

    ForeignerResponseListener(ForeignerSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        fragment.logger.debug(fragment.tag, response.toString());

        if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing()) {
            if (fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }

        try {
            boolean status = response.getBoolean("status");
            int errorCode = response.getInt("error_code");
            if (status && errorCode == 0) {
                // If lockAction is neither value, for example null because the arguments held no
                // account, a success shows nothing.
                if (TextUtils.equals(fragment.lockAction, "unlock")) {
                    Analytics.logEvent("UNLOCK_ACCOUNT_FOREIGNER", "SUCCESS", "");

                    DialogUtils.showTitledDialog(fragment.context, "Thông báo", "Chúc mừng bạn đã mở khóa cập nhật thông tin thành công", new ForeignerUnlockDialogListener(this));
                } else if (TextUtils.equals(fragment.lockAction, "lock")) {
                    Analytics.logEvent("LOCK_ACCOUNT_FOREIGNER", "SUCCESS", "");

                    DialogUtils.showTitledDialog(fragment.context, "Thông báo", "Chúc mừng bạn đã khóa cập nhật thông tin thành công", new ForeignerLockDialogListener(this));
                }
            } else if (errorCode == -2) {
                // session no longer valid: go back to the login screen
                try {
                    // Any failure while reading or parsing config.sdk is caught and printed, which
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
                Analytics.logEvent("LOCK_ACCOUNT_FOREIGNER", "ERROR", message);
                Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
