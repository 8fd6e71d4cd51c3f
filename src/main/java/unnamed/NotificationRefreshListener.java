/*
 * On a swipe, cancels pending requests under the fragment's tag, re-requests the notification list
 * and keeps the spinner on until a reply listener stops it.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

final class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private NotificationListFragment fragment;

	NotificationRefreshListener(NotificationListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {

		ScoinApi.cancelAll(fragment.tag);
		fragment.reloadNotifications();
		fragment.swipeLayout.setRefreshing(true);
	}
}
