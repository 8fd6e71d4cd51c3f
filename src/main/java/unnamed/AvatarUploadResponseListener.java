/*
 * Handles the avatar upload reply after closing the progress dialog. A true status with error_code
 * 0 shows a success toast and reloads the account tab. error_code -2 opens the login screen with
 * the login methods read from config.sdk. Any other code toasts and logs the server message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to the avatar upload; success reloads the account tab, which fetches
 * the new avatar.
 */
final class AvatarUploadResponseListener implements Response.Listener {
	private UserInfoFragment fragment;

	AvatarUploadResponseListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object rs) {
		JSONObject object = (JSONObject) rs;
		fragment.logger.debug(fragment.tag, object.toString());
		if (fragment.progressDialog != null
				&& !((Activity) fragment.context).isFinishing()
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		try {
			// A missing status or error_code throws; the catch below then ends the call without
			// any message.
			boolean status = object.getBoolean("status");
			int error = object.getInt("error_code");
			if (status && error == 0) {
				Analytics.logEvent("UPLOAD_AVATAR", "SUCCESS", "");
				Toast.makeText(fragment.context, "Cập nhật ảnh đại diện thành công", Toast.LENGTH_LONG).show();
				// Runs only on success, so a failed upload keeps the current tab contents.
				fragment.reloadUserInfo();
			} else if (error == -2) {
				// session no longer valid: go back to the login screen
				try {
					// A failure reading or parsing the config is caught below, and the login
					// screen is then not opened.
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
				// A missing message throws and is swallowed by the outer catch, so no toast is
				// shown.
				String msg = object.getString("message");
				Analytics.logEvent("UPLOAD_AVATAR", "ERROR", msg);
				DialogUtils.showToast(fragment.context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
