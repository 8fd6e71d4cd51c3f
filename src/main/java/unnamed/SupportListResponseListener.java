/*
 * Applies a support list reply: with a positive Status it replaces the fragment's items from the
 * parsed banner list and shows either the list or the empty view; otherwise it shows the error
 * view, as it also does when the JSON cannot be read.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class SupportListResponseListener implements Response.Listener {

	private SupportListFragment fragment;

	SupportListResponseListener(SupportListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {

		JSONObject jsonObj = (JSONObject) response;
		fragment.logger.debug(fragment.tag, jsonObj.toString());

		// The spinner stops before parsing so it also stops when the reply is an error.
		fragment.swipeLayout.setRefreshing(false);

		try {
			int status = jsonObj.getInt("Status");
			if (status > 0) {
				Analytics.logEvent("GET_LIST_ISSUE", "SUCCESS", "");
				fragment.items.clear();
				fragment.items.addAll(BannerItem.parseList(jsonObj));

				if (fragment.items != null && fragment.items.size() > 0) {
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.progressBar.setVisibility(View.GONE);
					fragment.errorView.setVisibility(View.GONE);
					fragment.emptyView.setVisibility(View.GONE);

					// A new adapter is built and set on each non-empty reply; on an empty reply
					// the previous adapter stays on the list.
					fragment.adapter = new SupportAdapter(fragment.context, fragment.items, fragment.apiClient, fragment.sessionConfig.getAccessToken());
					fragment.listView.setAdapter(fragment.adapter);
					fragment.adapter.notifyDataSetChanged();
				} else {
					fragment.progressBar.setVisibility(View.GONE);
					fragment.emptyView.setVisibility(View.VISIBLE);
					fragment.errorView.setVisibility(View.GONE);
				}
			} else {
				fragment.errorView.setVisibility(View.VISIBLE);
				fragment.progressBar.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			fragment.errorView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.GONE);
		}
	}
}
