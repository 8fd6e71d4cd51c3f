/*
 * Handles a failed lock or unlock request from AdvSecurityNativeFragment. It hides that fragment's
 * progress dialog, logs a connection error event with the Volley message when there is one, and
 * shows a generic maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

/**
 * Handle error of AdvSecurityNativeFragment
 */
final class AdvSecurityNativeErrorListener implements Response.ErrorListener {
	/**
	 * AdvSecurityNativeFragment
	 */
	private AdvSecurityNativeFragment fragment;

	/**
	 * Constructor
	 *
	 * @param fragment AdvSecurityNativeFragment
	 */
	AdvSecurityNativeErrorListener(AdvSecurityNativeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The dialog is touched only while the activity is not finishing, and is dismissed only if
		// it is showing.
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing()) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
		}
		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("LOCK_ACCOUNT_NATIVE", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("LOCK_ACCOUNT_NATIVE", "CONNECTION_ERROR", "");
		}
		DialogUtils.showToast(fragment.getActivity(), fragment.getActivity().getString(R.string.maintain_error_message));

	}
}
