package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.AuthenActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback for the ID update. On success it shows a confirmation dialog, and
 * UpdateIdDialogListener closes the screen.
 */
final class UpdateIdListener implements Listener {
    BaseFragment owner;

    UpdateIdListener(BaseFragment paramUpdateIdFragment) {
        this.owner = paramUpdateIdFragment;
    }

    @Override
    public final void onResponse(Object paramObject) {
        JSONObject localJSONObject = (JSONObject) paramObject;
        this.owner.logger.debug(this.owner.tag, localJSONObject.toString());
        if ((this.owner.progressDialog != null) && (!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        try {
            int i = localJSONObject.getInt("error_code");
            // "status" is read only after "error_code". A missing error_code throws before status
            // is checked.
            if ((localJSONObject.getBoolean("status")) && (i == 0)) {
                Analytics.logEvent("UPDATE_ID_PASSPORT", "SUCCESS", "");
                DialogUtils.showTitledDialog(this.owner.context, "Thông báo", "Chúc mừng bạn đã cập nhật thông tin thành công !", new UpdateIdDialogListener(this));
                return;
            }
            // Code -2 redirects to AuthenActivity with the configured login methods. A config
            // failure is only printed.
            if (i == -2) {
                try {
                    String str2 = ConfigReader.readConfig(this.owner.context.getPackageName(), "config.sdk");
                    LoginConfig localLoginConfig = LoginConfig.fromJson(new JSONObject(str2));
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
            // A missing "message" throws, so the error event and toast are skipped.
            String str1 = localJSONObject.getString("message");
            Analytics.logEvent("UPDATE_ID_PASSPORT", "ERROR", str1);
            DialogUtils.showToast(this.owner.context, str1);
            return;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
