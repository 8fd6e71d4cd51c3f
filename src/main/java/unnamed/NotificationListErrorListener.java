/*
 * On a failed notification list request, stops the refresh spinner, hides the progress bar, logs a
 * connection-error event with the error message if any, and shows a maintenance toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class NotificationListErrorListener implements Response.ErrorListener {

	private NotificationListFragment fragment;

	NotificationListErrorListener(NotificationListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

		fragment.swipeLayout.setRefreshing(false);
		fragment.progressBar.setVisibility(View.GONE);
		// Attaching it as the list's empty view lets the ListView show it automatically while the
		// adapter has no rows.
		fragment.listView.setEmptyView(fragment.emptyView);

		if (error != null && !TextUtils.isEmpty(error.getMessage())) {
			Analytics.logEvent("GET_NOTIFICATION", "CONNECTION_ERROR", error.getMessage());
		} else {
			Analytics.logEvent("GET_NOTIFICATION", "CONNECTION_ERROR", "");
		}

		DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
	}
}
