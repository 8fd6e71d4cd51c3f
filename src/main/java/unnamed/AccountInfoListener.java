/*
 * Handles the user info reply for the account tab. A true status with error_code 0 parses the data
 * into fragment.user and fills the fields. error_code -2 opens the login screen with the login
 * methods read from config.sdk. Any other code toasts and logs the server's message. The icons set
 * here decide which action each field offers later.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinActionEditText;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the account tab from getUserInfo: the name, ID, phone and linked accounts, each with the
 * action icon that onActionIconClick reads (ic_next adds, ic_pencil edits, ic_close_x removes).
 */
final class AccountInfoListener implements Response.Listener {
	private UserInfoFragment fragment;

	AccountInfoListener(UserInfoFragment fragment) {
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
			// getBoolean and getInt throw when status or error_code is missing; the outer catch
			// then ends the call with no toast and the fields unchanged.
			boolean status = object.getBoolean("status");
			int error = object.getInt("error_code");
			// Both conditions must hold. A true status with a nonzero code still falls to the -2
			// or message branch.
			if (status && error == 0) {
				Analytics.logEvent("GET_USERINFO", "SUCCESS", "");
				// parse returns null when data is absent. fragment.user is then null and the
				// fields keep their old text.
				fragment.user = AccountInfo.parse(object);
				if (fragment.user != null) {
					// Falls back to the username when the display name is empty.
					fragment.m_txtUsername.setText(TextUtils.isEmpty(fragment.user.name) ? fragment.user.username : fragment.user.name);
					show(fragment.m_edt_id, fragment.user.idPassport, R.drawable.ic_pencil);
					// The empty check in show is applied to the formatted number, not to the raw
					// one.
					show(fragment.m_edt_phone, ConfigReader.formatPhoneNumber(fragment.user.phone), R.drawable.ic_pencil);
					show(fragment.m_edt_fb, fragment.user.facebookName, R.drawable.ic_close_x);
					show(fragment.m_edt_gg, fragment.user.googleEmail, R.drawable.ic_close_x);
					// Password always gets the edit icon and security always gets the add icon,
					// whatever the reply holds.
					fragment.m_edt_password.setActionIconId(R.drawable.ic_pencil);
					fragment.m_edt_security.setActionIconId(R.drawable.ic_next);
				}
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
				// getString throws if message is missing; the outer catch swallows that, so no
				// toast is shown.
				String msg = object.getString("message");
				Analytics.logEvent("GET_USERINFO", "ERROR", msg);
				DialogUtils.showToast(fragment.context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty value gets ic_next (add); a set one its edit or remove icon.
	 */
	private static void show(ScoinActionEditText field, String value, int setIcon) {
		field.setText(value);
		field.setActionIconId(TextUtils.isEmpty(value) ? R.drawable.ic_next : setIcon);
	}
}
