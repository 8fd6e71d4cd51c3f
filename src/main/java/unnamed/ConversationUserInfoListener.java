/*
 * Applies the user-info response to ConversationFragment: when status is true and error_code is 0,
 * the parsed account's name and phone are stored in sessionConfig and the phone is shown formatted
 * in the header.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class ConversationUserInfoListener implements Response.Listener {
	private ConversationFragment fragment;

	@Override
	public final void onResponse(final Object obj) {
		final JSONObject response = (JSONObject) obj;
		this.fragment.logger.debug(this.fragment.tag, response.toString());
		try {
			final boolean status = response.getBoolean("status");
			final int errorCode = response.getInt("error_code");
			if (status && errorCode == 0) {
				final AccountInfo accountInfo = AccountInfo.parse(response);
				// Empty name or phone fields are skipped, so stored values are not overwritten
				// with blanks.
				if (accountInfo != null) {
					if (!TextUtils.isEmpty(accountInfo.name)) {
						this.fragment.sessionConfig.setUsername(accountInfo.name);
					}
					if (!TextUtils.isEmpty(accountInfo.phone)) {
						this.fragment.phoneText.setText("Số điện thoại liên lạc: "
								+ ConfigReader.formatPhoneNumber(accountInfo.phone));
						this.fragment.sessionConfig.setPhone(accountInfo.phone);
					}
				}
				Analytics.logEvent("GET_USERINFO", "SUCCESS", "");
			} else {
				 // A missing key here or above throws JSONException, which is only printed.
				 Analytics.logEvent("GET_USERINFO", "ERROR", response.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	ConversationUserInfoListener(final ConversationFragment target) {
		this.fragment = target;
	}

}
