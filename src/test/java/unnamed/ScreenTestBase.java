package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.android.volley.Response;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.SdkTestBase;
import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.core.ScoinReceiver;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the SDK's screens: the game's receiver, started activities, their fragments and views. */
public abstract class ScreenTestBase extends SdkTestBase {
	/** The users that the game's receiver was told of. */
	protected final List<ScoinSession> logins = new ArrayList<ScoinSession>();

	/**
	 * Runs before each test. Only the login action is listened for, so the payment and logout
	 * callbacks never fire.
	 */
	@Before
	public void registerGameReceiver() {
		LocalBroadcastManager.getInstance(activity).registerReceiver(new ScoinReceiver() {
			public void onLoginSuccess(ScoinSession session) { logins.add(session); }
			public void onLogoutSuccess() { }
			public void onPaymentSuccess(ScoinTransResult result) { }
		}, new IntentFilter(ScoinAction.LOGIN_SUCCESS_ACTION));
	}

	/** Runs one API call and waits for its reply. */
	protected static JSONObject call(BiConsumer<Response.Listener<JSONObject>, Response.ErrorListener> request) throws Exception {
		// A one-element array, so the callbacks can set the reply.
		JSONObject[] reply = new JSONObject[1];
		// An error reply becomes an empty JSONObject, so the wait ends on failure too and callers
		// cannot tell it from an empty success.
		request.accept(r -> reply[0] = r, e -> reply[0] = new JSONObject());
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** Builds the activity that was started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> A started(Class<A> type) throws Exception {
		// Takes the intent off the queue, so a second call sees the next one.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The fragment in the screen's container, once pending transactions ran. */
	@SuppressWarnings("unchecked")
	protected static <F extends Fragment> F shown(FragmentActivity screen) throws Exception {
		// A waitFor that is true at once still lets pending fragment transactions run.
		waitFor(() -> true);
		// The cast is unchecked: a different fragment type fails with ClassCastException where the
		// caller assigns it.
		return (F) current(screen);
	}

	protected static Fragment current(FragmentActivity screen) {
		// Does not wait. Gives null when the container holds no fragment.
		return screen.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	protected static void type(Fragment fragment, int id, String text) {
		((TextView) fragment.getView().findViewById(id)).setText(text);
	}

	protected static void click(Fragment fragment, int id) {
		fragment.getView().findViewById(id).performClick();
	}

	protected static CharSequence error(Fragment fragment, int id) {
		// Null when the field shows no error.
		return ((TextView) fragment.getView().findViewById(id)).getError();
	}

	/** Waits for an alert dialog (not a progress) and presses its OK button. */
	protected static void confirm() throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Cleared so the next wait does not find this dialog again. The final wait lets work
		// queued by the click run.
		ShadowAlertDialog.reset();
		waitFor(() -> true);
	}

	/** Picks the first entry of the account list dialog. */
	protected static void pickFirst() throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Cleared so later dialog waits see only new dialogs.
		ShadowAlertDialog.reset();
	}

	/** A Google account on the device whose token (asked for by GoogleAccountPickListener) names its email. */
	protected void addGoogleAccount(String email) {
		AccountManager manager = AccountManager.get(activity);
		Account account = new Account(email, "com.google");
		shadowOf(manager).addAccount(account);
		// The token is stored under this exact scope string as its type, with the email as its
		// value.
		manager.setAuthToken(account, "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me"
				+ " https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/userinfo.profile", email);
	}
}
