/*
 * On a swipe, reloads the support list, cancelling pending requests first, and keeps the spinner
 * on until a reply listener turns it off.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

final class SupportListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private SupportListFragment fragment;

	SupportListRefreshListener(SupportListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {

		fragment.reloadList();
		fragment.swipeLayout.setRefreshing(true);
	}
}
