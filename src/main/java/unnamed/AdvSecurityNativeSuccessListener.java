/*
 * Handles the server's reply to the lock or unlock request, reading the fragment's logger, tag,
 * progress dialog, context and lockMode. It hides the progress dialog first, then branches on the
 * JSON status and error_code. Success shows a dialog whose button listener finishes the activity.
 * An error_code of -2 opens AuthenActivity with the configured login methods. Any other reply
 * shows the server message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle response of AdvSecurityNativeFragment
 */
final class AdvSecurityNativeSuccessListener implements Response.Listener {
	/**
	 * AdvSecurityNativeFragment
	 */
	AdvSecurityNativeFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment AdvSecurityNativeFragment
	 */
	AdvSecurityNativeSuccessListener(AdvSecurityNativeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object object) {
		JSONObject response = (JSONObject) object;
		fragment.logger.debug(fragment.tag, response.toString());
		// The dialog is dismissed before parsing, so it is gone even when the JSON lacks a field
		// and the catch below runs.
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing()) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
		}
		try {
			boolean status = response.getBoolean("status");
			int error = response.getInt("error_code");
			// Both checks must pass; status true with a nonzero error_code falls through to the
			// other branches. If lockMode is null, success shows no dialog.
			if (status && error == 0) {
				if (TextUtils.equals(fragment.lockMode, "unlock")) {
					Analytics.logEvent("UNLOCK_ACCOUNT_NATIVE", "SUCCESS", "");
					DialogUtils.showTitledDialog(fragment.context, "Thông báo",
							"Chúc mừng bạn đã mở khóa cập nhật thông tin thành công", new UnlockDialogClickListener(this));
				} else if (TextUtils.equals(fragment.lockMode, "lock")) {
					Analytics.logEvent("LOCK_ACCOUNT_NATIVE", "SUCCESS", "");
					DialogUtils
							.showTitledDialog(fragment.context, "Thông báo",
									"Chúc mừng bạn đã khóa cập nhật thông tin thành công",
									new LockDialogClickListener(this));
				}
			} else if (error == -2) {
				// send the user back to the login screen
				try {
					String appInfoJson = ConfigReader.readConfig(fragment.context.getPackageName(), "config.sdk");
					LoginConfig cfg = LoginConfig.fromJson(new JSONObject(appInfoJson));
					Intent intent = new Intent(fragment.context, AuthenActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("com.valraren.gamesdk.login.methods", cfg.loginMethods);
					intent.putExtras(bundle);
					// The current activity is left open, and failures reading or parsing
					// config.sdk are only printed.
					fragment.context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String message = response.getString("message");
				Analytics.logEvent("LOCK_ACCOUNT_NATIVE", "ERROR", message);
				Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
