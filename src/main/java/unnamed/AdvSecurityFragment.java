/*
 * Shows the intro screen for the account lock feature and, on the update button, routes to the
 * next screen based on the arguments it was given. onCreateView wires the buttons and keeps the
 * fragment arguments. onClick reads the is_foreigner flag from those arguments and swaps in either
 * the native or the foreigner security fragment. It passes the same Bundle on, so the user entry
 * reaches the next screen. Back finishes the hosting activity.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;

/**
 * Chế độ bảo mật nâng cao
 */
public final class AdvSecurityFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Update Button
	 */
	private ScoinButton updateButton;
	/**
	 * Back Button
	 */
	private ImageButton backButton;
	/**
	 * Close Button
	 */
	private ImageButton closeButton;
	/**
	 * Whether user is foreigner or not
	 */
	private boolean isForeigner;
	/**
	 * savedArguments
	 */
	private Bundle savedArguments;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_adv_security, container, false);
		updateButton = (ScoinButton) rootView.findViewById(R.id.btn_update);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		// The close button is hidden on this screen, so back is the exit button the user sees.
		closeButton.setVisibility(View.INVISIBLE);
		updateButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		if (getArguments() != null) {
			savedArguments = getArguments();
		}
		return rootView;
	}

	@Override
	protected final void trackScreen() {
		Analytics.logScreen("LOCK_ACCOUNT_NATIVE");
	}

	@Override
	protected final void setupContent() {
		// do nothing
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_update) {
			// Navigation needs both keys. If either key is missing, or there were no arguments at
			// all, the click does nothing.
			if (savedArguments != null && savedArguments.containsKey("is_foreigner") && savedArguments
					.containsKey("com.valraren.gamesdk.user")) {
				// user thuần Việt, chuyển đến Fragment ADV_SECURITY_NATIVE
				isForeigner = savedArguments.getBoolean("is_foreigner");
				if (!isForeigner) {
					Fragment fragment = new AdvSecurityNativeFragment();
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					fragment.setArguments(savedArguments);
					transaction.replace(R.id.container, fragment);
					// Adding to the back stack lets the system back action return to this screen
					// instead of leaving the activity.
					transaction.addToBackStack(null);
					transaction.commit();
				} else {
					// ForeignerFragment - User nước ngoài
					Fragment fragment = new ForeignerSecurityFragment();
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					fragment.setArguments(savedArguments);
					transaction.replace(R.id.container, fragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
			}
		} else if (id == R.id.btn_back) {
			getActivity().finish();
		} else if (id == R.id.btn_close) {
			getActivity().finish();
		}
	}
}
