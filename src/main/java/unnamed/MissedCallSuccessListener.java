/*
 * Handles the missed-call reply for MissedCallFragment. On status true with error_code 0, it
 * disables the recall button, stores data.keymatch in the fragment's code field when present, and
 * starts the fragment's timer. Otherwise it logs the server message and shows it as a toast, or
 * shows a fixed fallback when the message is empty.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response of the missed call request
 */
final class MissedCallSuccessListener implements Response.Listener {
	/**
	 * Fragment
	 */
	private MissedCallFragment fragment;
	/**
	 * Constructor
	 *
	 * @param fragment calling fragment
	 */
	MissedCallSuccessListener(MissedCallFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onResponse(Object object) {
		JSONObject response = (JSONObject) object;
		fragment.logger.debug(fragment.tag, response.toString());
		if (fragment.progressDialog != null && !((Activity) fragment.context).isFinishing()) {
			if (fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
		}
		try {
			boolean status = response.getBoolean("status");
			int error = response.getInt("error_code");
			if (status && error == 0) {
				fragment.recallButton.setEnabled(false);
				Analytics.logEvent("GET_MISSED_CALL", "SUCCESS", "");
				if (response.has("data")) {
					JSONObject data = response.getJSONObject("data");
					if (data.has("keymatch")) {
						String keymatch = data.getString("keymatch");
						// If data or keymatch is absent, code keeps its previous value, but the
						// timer still starts.
						fragment.code = keymatch;
					}
				}
				fragment.timer.start();
			} else {
				String message = response.getString("message");
				Analytics.logEvent("GET_MISSED_CALL", "ERROR", message);
				if (!TextUtils.isEmpty(message)) {
					DialogUtils.showToast(fragment.context, message);
				} else {
					DialogUtils.showToast(fragment.context, "Có lỗi xảy ra. Vui lòng thử lại sau !");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
