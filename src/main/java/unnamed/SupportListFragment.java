/*
 * Lists the user's support issues in a swipe-to-refresh list, with a button and a text view that
 * both open the compose screen. The list is fetched on view creation, on swipe and whenever a
 * ChatUpdateEvent is posted on the event bus; each reload first cancels requests under the
 * fragment's tag. The response listener replaces items and builds a fresh adapter on every
 * non-empty reply, and the item click listener reads the same items to open a chat.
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
import com.valraren.gamesdk.widgets.ScoinTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class SupportListFragment extends BaseFragment {

	ListView listView;
	List items = new ArrayList();
	/**
	 * Null until the first non-empty reply, since only the response listener creates it.
	 */
	SupportAdapter adapter;
	ScoinSwipeRefreshLayout swipeLayout;
	ProgressBarCircularIndeterminate progressBar;
	View emptyView;
	View errorView;

	private ScoinButton createButton;
	private ScoinTextView createText;

	@Override
	protected final void trackScreen() {

		Analytics.logScreen("LIST_ISSUE");
	}

	@Override
	protected final void setupContent() {

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_list_support, container, false);

		createButton = (ScoinButton) rootView.findViewById(R.id.btn_create);
		createText = (ScoinTextView) rootView.findViewById(R.id.tv_create);
		createButton.setOnClickListener(new ComposeSupportClickListener(SupportListFragment.this));
		createText.setOnClickListener(new ComposeSupportTextClickListener(SupportListFragment.this));

		listView = (ListView) rootView.findViewById(R.id.lv_support);

		progressBar = (ProgressBarCircularIndeterminate) rootView.findViewById(R.id.loading);
		emptyView = rootView.findViewById(R.id.empty_view);
		errorView = rootView.findViewById(R.id.error_view);
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		swipeLayout = (ScoinSwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
		swipeLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
		swipeLayout.setOnRefreshListener(new SupportListRefreshListener(SupportListFragment.this));
		swipeLayout.setListView(listView);
		fetchList();

		listView.setOnItemClickListener(new SupportListItemClickListener(SupportListFragment.this));

		return rootView;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registering on attach and unregistering on detach stops the bus from delivering events
		// to a detached fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public final void onDetach() {
		EventBus.getDefault().unregister(this);
		super.onDetach();
	}
	
	/**
	 * EventBus calls this on the main thread for each posted ChatUpdateEvent, so views can be
	 * touched here.
	 */
	public final void onEventMainThread(ChatUpdateEvent evt) {

		reloadList();
	}

	final void reloadList() {

		// Cancelling first drops any in-flight list request so an older reply cannot overwrite the
		// newer one.
		ScoinApi.cancelAll(tag);
		fetchList();
	}

	private void fetchList() {

		apiClient.getSupportList(tag, sessionConfig.getAccessToken(), new SupportListResponseListener(SupportListFragment.this), new SupportListErrorListener(SupportListFragment.this));
	}
}
