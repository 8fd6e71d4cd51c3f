/*
 * Shows the user's notifications in a swipe-to-refresh list and holds the state its helper
 * listeners share. On view creation it requests the list; the response listener fills items and
 * rows and switches between list, empty and error views. A separate companion-app check fills
 * link, packageName and the activity names that the item click listener uses to launch another
 * app. Views and lists are package-visible so these listener classes can update them directly.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class NotificationListFragment extends BaseFragment {

	ListView listView;
	/**
	 * Parsed notification models, indexed by list position on click and kept in step with rows.
	 */
	List items = new ArrayList();

	MixedItemAdapter adapter;
	ScoinSwipeRefreshLayout swipeLayout;
	ProgressBarCircularIndeterminate progressBar;
	View emptyView;
	View errorView;

	/**
	 * These start empty and stay so until the companion-app check reply sets them.
	 */
	String link = "";
	String packageName = "";
	String questActivity = "";
	String newsActivity = "";

	private ScoinButton contactButton;
	/**
	 * Adapter rows built from items, one per item; the adapter holds this same list.
	 */
	List rows = new ArrayList();

	@Override
	protected final void trackScreen() {

		Analytics.logScreen("LIST_NOTIFICATION");
	}

	@Override
	protected final void setupContent() {

		apiClient.checkScoinApp(new CheckScoinUpdateResponseListener(NotificationListFragment.this), new CheckScoinUpdateErrorListener(NotificationListFragment.this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_list_notification, container, false);

		contactButton = (ScoinButton) rootView.findViewById(R.id.btn_contact);
		contactButton.setOnClickListener(new ContactClickListener(NotificationListFragment.this));

		listView = (ListView) rootView.findViewById(R.id.lv_notification);
		progressBar = (ProgressBarCircularIndeterminate) rootView.findViewById(R.id.loading);
		emptyView = rootView.findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		errorView = rootView.findViewById(R.id.error_view);
		errorView.setVisibility(View.GONE);

		swipeLayout = (ScoinSwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);

		swipeLayout.setOnRefreshListener(new NotificationRefreshListener(NotificationListFragment.this));
		swipeLayout.setListView(listView);
		// The list request is sent before the adapter is created below; the response listener
		// calls notifyDataSetChanged on that adapter when the reply arrives.
		reloadNotifications();

		listView.setOnItemClickListener(new NotificationItemClickListener(NotificationListFragment.this));

		adapter = new MixedItemAdapter(context, rows);
		listView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	final void reloadNotifications() {

		apiClient.getNotifications(tag, sessionConfig.getAccessToken(), new NotificationListResponseListener(NotificationListFragment.this), new NotificationListErrorListener(NotificationListFragment.this));
	}
}
