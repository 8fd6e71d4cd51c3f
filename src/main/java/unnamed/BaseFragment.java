/*
 * Supplies shared setup for these screens. onCreate gathers the activity context, analytics,
 * logger, session config, API client and a progress dialog, then calls trackScreen. The lifecycle
 * runs onAttach, then onCreate, then the subclass's onCreateView, then onActivityCreated, which
 * calls setupContent, so setupContent can rely on the subclass's views. showProgress and
 * hideProgress manage the one dialog that response listeners also dismiss directly. onDetach
 * cancels API calls by this fragment's tag.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valraren.gamesdk.R;

public abstract class BaseFragment extends Fragment {
	/**
	 * Root view
	 */
	protected View rootView;

	/**
	 * Context
	 */
	protected Context context;

	/**
	 * SessionConfig
	 */
	protected ScoinSessionConfig sessionConfig;

	/**
	 * DebugLogger
	 */
	protected DebugLogger logger;

	/**
	 * ScoinApi
	 */
	protected ScoinApi apiClient;

	/**
	 * ProgressDialog
	 */
	protected ProgressDialog progressDialog;

	/**
	 * Progress Dialog view
	 */
	protected View progressView;

	/**
	 * String tag
	 */
	protected final String tag = this.getClass().getSimpleName();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps its fields across configuration changes; onAttach rebuilds the
		// dialog.
		setRetainInstance(true);
		setupContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Analytics.init(context.getApplicationContext());
		logger = new DebugLogger(context);
		// The session config is initialised before the API client, which is built from its app id
		// and secret.
		sessionConfig = ScoinSessionConfig.getInstance().init(context);
		apiClient = ScoinApi.getInstance().init(context, sessionConfig.getAppId(), sessionConfig.getAppSecret());
		progressDialog = new ProgressDialog(context);
		progressView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.progress_dialog_with_bg, null);
		TextView progressMessage = (TextView) progressView.findViewById(R.id.progress_dialog_msg);
		progressMessage.setText(context.getString(R.string.loading));
		trackScreen();
	}

	@Override
	public void onAttach(Activity activity) {
		context = getActivity();
		super.onAttach(activity);
		// A retained instance comes back on the new activity without onCreate, so its dialog is built
		// again there rather than kept on the destroyed one.
		if (progressDialog != null) {
			progressDialog = new ProgressDialog(context);
			progressView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.progress_dialog_with_bg, null);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onDetach() {
		// tag is the class's simple name, so every instance of one subclass passes the same value
		// here.
		ScoinApi.cancelAll(tag);
		super.onDetach();
	}

	protected abstract void trackScreen();

	protected abstract void setupContent();

	/**
	 * Builds the dialog lazily if it is missing, and shows it only while the activity is not
	 * finishing. Passing false makes the dialog non-cancelable, and nothing here sets it back. The
	 * custom view is installed after show(), and its message falls back to the loading string when
	 * message is empty.
	 */
	public final void showProgress(String message, boolean showProgress) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.progress_dialog_with_bg, null);
		}
		if (!showProgress) {
			progressDialog.setCancelable(false);
		}
		if (!((Activity) context).isFinishing()) {
			progressDialog.show();
			TextView progressMessage = (TextView) progressView.findViewById(R.id.progress_dialog_msg);
			if (TextUtils.isEmpty(message)) {
				progressMessage.setText(context.getString(R.string.loading));
			} else {
				progressMessage.setText(message);
			}
			progressDialog.setContentView(progressView);
		}
	}

	public final void hideProgress() {
		if (progressDialog != null && !((Activity) context).isFinishing() && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
