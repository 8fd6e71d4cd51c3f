/*
 * Handles a failed chat send by logging the error message, or an empty string when there is none,
 * and showing the maintenance toast.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class SendChatErrorListener implements Response.ErrorListener {
    private ConversationFragment fragment;

    @Override
    public final void onErrorResponse(final VolleyError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("SEND_CHAT", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("SEND_CHAT", "CONNECTION_ERROR", "");
        }
        // The typed message and image are left alone so the user can resend.
        DialogUtils.showToast(this.fragment.context, this.fragment.context.getString(R.string.maintain_error_message));
    }

    SendChatErrorListener(final ConversationFragment target) {
        super();
        this.fragment = target;
    }
}
