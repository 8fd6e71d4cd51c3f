/*
 * Handles the ID update reply. After the progress dialog is hidden, status true with error_code 0
 * shows a titled success dialog whose button runs UpdateIdDialogListener. Error_code -2 opens
 * AuthenActivity with the login methods from the config.sdk file. Any other reply logs its message
 * and shows it as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.AuthenActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateIdListener implements Listener {
    /**
     * UpdateIdDialogListener reads this field to reach the fragment's context.
     */
    BaseFragment owner;

    UpdateIdListener(BaseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        this.owner.logger.debug(this.owner.tag, json.toString());
        if ((this.owner.progressDialog != null) && (!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        try {
            // error_code is read before status, so a reply without it throws into the catch before
            // status is checked, and nothing is shown.
            int errorCode = json.getInt("error_code");
            if ((json.getBoolean("status")) && (errorCode == 0)) {
                Analytics.logEvent("UPDATE_ID_PASSPORT", "SUCCESS", "");
                DialogUtils.showTitledDialog(this.owner.context, "Thông báo", "Chúc mừng bạn đã cập nhật thông tin thành công !", new UpdateIdDialogListener(this));
                return;
            }
            if (errorCode == -2) {
                // Any failure reading the config or launching the activity is printed and ends the
                // call without a toast.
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
            // A missing message key throws into the outer catch, so the user sees nothing.
            String message = json.getString("message");
            Analytics.logEvent("UPDATE_ID_PASSPORT", "ERROR", message);
            DialogUtils.showToast(this.owner.context, message);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
