/*
 * On a failed support list request, stops the refresh spinner, logs a connection-error event with
 * the error message when there is one, switches to the error view and shows a maintenance toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class SupportListErrorListener implements Response.ErrorListener {

	private SupportListFragment fragment;

	SupportListErrorListener(SupportListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

		fragment.swipeLayout.setRefreshing(false);
		
		if(error != null && !TextUtils.isEmpty(error.getMessage())){
			Analytics.logEvent("GET_LIST_ISSUE", "CONNECTION_ERROR", error.getMessage());
		}else{
			Analytics.logEvent("GET_LIST_ISSUE", "CONNECTION_ERROR", "");
		}
		
		// The error view is shown directly here rather than through the list's empty view.
		fragment.errorView.setVisibility(View.VISIBLE);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.emptyView.setVisibility(View.GONE);

		DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
	}
}
