/*
 * Handles a failed conversation load: it stops the pull-to-refresh spinner, logs the error message
 * (or an empty string when there is none) and shows the generic maintenance toast.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class ConversationLoadErrorListener implements Response.ErrorListener {
    private ConversationFragment fragment;

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // Turned off first so a failed pull does not leave the spinner running.
        fragment.refreshLayout.setRefreshing(false);
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_CONVERSATION", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_CONVERSATION", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(this.fragment.context, this.fragment.context.getString(R.string.maintain_error_message));
    }

    ConversationLoadErrorListener(final ConversationFragment target) {
        super();
        this.fragment = target;
    }
}
