package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

/**
 * Network failure of the account tab's user info request: the generic maintenance toast.
 */
final class AccountInfoErrorListener implements Response.ErrorListener {
	private UserInfoFragment f;

	AccountInfoErrorListener(UserInfoFragment uif) {
		f = uif;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (f.progressDialog != null
				&& !((Activity) f.context).isFinishing()
				&& f.progressDialog.isShowing()) {
			f.progressDialog.dismiss();
		}
		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", "");
		}
		DialogUtils.showToast(f.context, f.context.getString(R.string.maintain_error_message));
	}
}
