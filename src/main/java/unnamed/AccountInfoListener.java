package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinActionEditText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the account tab from getUserInfo: the name, ID, phone and linked accounts, each with the
 * action icon that onActionIconClick reads (ic_next adds, ic_pencil edits, ic_close_x removes).
 */
final class AccountInfoListener implements Response.Listener {
	private UserInfoFragment f;

	AccountInfoListener(UserInfoFragment uif) {
		f = uif;
	}

	@Override
	public final void onResponse(Object rs) {
		JSONObject object = (JSONObject) rs;
		f.logger.debug(f.tag, object.toString());
		if (f.progressDialog != null
				&& !((Activity) f.context).isFinishing()
				&& f.progressDialog.isShowing()) {
			f.progressDialog.dismiss();
		}
		try {
			boolean status = object.getBoolean("status");
			int error = object.getInt("error_code");
			if (status && error == 0) {
				Analytics.logEvent("GET_USERINFO", "SUCCESS", "");
				f.user = AccountInfo.parse(object);
				if (f.user != null) {
					f.m_txtUsername.setText(TextUtils.isEmpty(f.user.name) ? f.user.username : f.user.name);
					show(f.m_edt_id, f.user.idPassport, R.drawable.ic_pencil);
					show(f.m_edt_phone, ConfigReader.formatPhoneNumber(f.user.phone), R.drawable.ic_pencil);
					show(f.m_edt_fb, f.user.facebookName, R.drawable.ic_close_x);
					show(f.m_edt_gg, f.user.googleEmail, R.drawable.ic_close_x);
					f.m_edt_password.setActionIconId(R.drawable.ic_pencil);
					f.m_edt_security.setActionIconId(R.drawable.ic_next);
				}
			} else if (error == -2) {
				// session no longer valid: go back to the login screen
				try {
					String config = ConfigReader.readConfig(f.context.getPackageName(), "config.sdk");
					LoginConfig loginConfig = LoginConfig.fromJson(new JSONObject(config));
					Intent intent = new Intent(f.context, AuthenActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("com.valraren.gamesdk.login.methods", (ArrayList<String>) loginConfig.loginMethods);
					intent.putExtras(bundle);
					f.context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String msg = object.getString("message");
				Analytics.logEvent("GET_USERINFO", "ERROR", msg);
				DialogUtils.showToast(f.context, msg);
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
