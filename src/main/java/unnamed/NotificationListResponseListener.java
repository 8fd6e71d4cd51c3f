/*
 * Applies a notification list reply to the fragment. A positive Status rebuilds the model list and
 * a parallel row list, a news row for type NEWS and a quest row for anything else, then shows
 * either the list or the empty view. A non-positive Status or an unparsable reply shows the error
 * view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.valraren.gamesdk.models.NotificationModel;

import org.json.JSONException;
import org.json.JSONObject;

final class NotificationListResponseListener implements Response.Listener {

	private NotificationListFragment fragment;

	NotificationListResponseListener(NotificationListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {

		JSONObject jsonObj = (JSONObject) response;
		fragment.logger.debug(fragment.tag, jsonObj.toString());
		fragment.swipeLayout.setRefreshing(false);
		try {

			int status = jsonObj.getInt("Status");
			// Zero or a negative Status goes to the error view.
			if (status > 0) {
				Analytics.logEvent("GET_NOTIFICATION", "SUCCESS", "");
				// Both lists are cleared before refilling so a refresh replaces rather than
				// appends.
				fragment.items.clear();
				fragment.rows.clear();
				if (NotificationModel.getList(jsonObj) != null) {
					fragment.items.addAll(NotificationModel.getList(jsonObj));
				}

				if (fragment.items != null && fragment.items.size() > 0) {
					for (Object o : fragment.items) {
						final NotificationModel item = (NotificationModel) o;
						if(TextUtils.equals("NEWS", item.type)){
							NewsRow row = new NewsRow(item);
							fragment.rows.add(row);
						} else {
							QuestRow row = new QuestRow(item);
							fragment.rows.add(row);
						}
					}
				}
				// Tells the shared adapter that its backing rows changed.
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.errorView.setVisibility(View.VISIBLE);
				fragment.progressBar.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.GONE);
				// The error view stays shown; the empty/list states below are for a good reply.
				return;
			}

			// The adapter count equals rows.size() because the adapter wraps rows, so no rows
			// means the empty view.
			if (fragment.adapter.getCount() == 0) {
				fragment.listView.setVisibility(View.INVISIBLE);
				fragment.errorView.setVisibility(View.INVISIBLE);
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.progressBar.setVisibility(View.INVISIBLE);
			} else {
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.INVISIBLE);
				fragment.errorView.setVisibility(View.INVISIBLE);
				fragment.progressBar.setVisibility(View.INVISIBLE);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.errorView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.GONE);
		}
	}
}
