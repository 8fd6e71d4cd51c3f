/*
 * Handles the server's JSON reply to a Facebook link request. It logs the reply, hides the
 * progress dialog and closes the local Facebook session, then reports success and reloads the
 * profile, or shows the server's message.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.facebook.Session;

import org.json.JSONException;
import org.json.JSONObject;

final class ConnectFbResponseListener implements Response.Listener {
	private UserInfoFragment fragment;

	ConnectFbResponseListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object rs) {
		JSONObject object = (JSONObject) rs;
		fragment.logger.debug(fragment.tag, object.toString());
		// The progress dialog is dismissed only while the activity is still alive, since
		// dismissing on a finishing activity can fail.
		if (fragment.progressDialog != null
				&& !((Activity) fragment.context).isFinishing()
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		// This runs before the status is read, so the session token is cleared on success and on
		// error alike.
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			session.closeAndClearTokenInformation();
		}
		try {
			boolean status = object.getBoolean("status");
			int error = object.getInt("error_code");
			// Success needs both status true and error_code 0; status true with error_code 3 is
			// still an error. A missing key throws and shows no message.
			if (status && error == 0) {
				Analytics.logEvent("CONNECT_FB", "SUCCESS", "");
				Toast.makeText(fragment.context,
						"Kết nối tài khoản Facebook thành công",
						Toast.LENGTH_LONG).show();
				fragment.reloadUserInfo();
			} else {
				String msg = object.getString("message");
				Analytics.logEvent("CONNECT_FB", "ERROR", msg);
				DialogUtils.showToast(fragment.context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
