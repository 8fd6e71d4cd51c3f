/*
 * Logs a failed user-info request, with the error message when there is one; the screen is left
 * unchanged and the fragment passed in is not kept.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ConversationUserInfoErrorListener implements Response.ErrorListener {

	@Override
	public final void onErrorResponse(final VolleyError error) {
		 if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			 Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", error.getMessage());
	        } else {
	             Analytics.logEvent("GET_USERINFO", "CONNECTION_ERROR", "");
	        }
	}

	ConversationUserInfoErrorListener(final ConversationFragment target) {
		super();
	}
}
