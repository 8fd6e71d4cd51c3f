/*
 * Handles a failed user info request of the account tab. It closes the fragment's progress dialog,
 * logs a connection error labelled with the error message or an empty label, and shows the generic
 * maintenance toast.
 */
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
	private UserInfoFragment fragment;

	AccountInfoErrorListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Dismisses only while the dialog exists and is showing and the host activity is not
		// finishing. The cast requires the fragment's context to be an Activity.
		if (fragment.progressDialog != null
				&& !((Activity) fragment.context).isFinishing()
				&& fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", "");
		}
		DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
	}
}
