/*
 * Covers the core calls of ScoinGameSDK against SdkTestBase's server. These are init's stored
 * config, install tracking and referrer, balance, Scoin payment, rating and reminder, the logout
 * broadcast, and which screen each call opens. Calls that need a user open AuthenActivity when
 * nobody is signed in. Once signIn has saved a session, they reach the server and report through
 * listeners or local broadcasts into results.
 */
package com.valraren.gamesdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.valraren.gamesdk.callback.OnGetGameRatingListener;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.callback.OnGetUserBalanceListener;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.core.InstallReceiver;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.core.ScoinReceiver;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScoinSessionConfig;
import unnamed.ConfigReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoinGameSDKTest extends SdkTestBase {
	private final List<String> results = new ArrayList<String>();

	/**
	 * Runs init again on the same instance and waits, as the base setup does, until its progress
	 * dialog has closed.
	 */
	private void initAgain() throws InterruptedException {
		sdk.init(activity, true, "app-id", "app-secret");
		waitFor(() -> !ScoinGameSDK.getProgressDialog(sdk).isShowing());
	}

	/**
	 * Wraps the class lookup so callers need no throws clause; null means nothing was started.
	 */
	private Class<?> nextStarted() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		try {
			return intent == null ? null : Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void initStoresConfigSendsInstallOnceAndTheReferrerOnce() throws Exception {
		// After the first init the account asks for install tracking, and the saved config file
		// holds login_methods.
		assertTrue(ScoinGameSDK.getAccount(sdk).trackInstall);
		assertTrue(ConfigReader.readConfig(activity.getPackageName(), "config.sdk").contains("login_methods"));
		// The referrer arrives URL-encoded; the stored value is the decoded one.
		new InstallReceiver().onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source%3Dfb%26utm_term%3D%26utm_campaign%3DScoin"));
		assertEquals("utm_source=fb&utm_term=&utm_campaign=Scoin", ScoinSessionConfig.getInstance().getReferrer());

		initAgain();
		// The second init sends the referrer. The third sends neither it nor the install, since
		// trackInstall is false by then and the server holds one referrer.
		waitFor(() -> ScoinSessionConfig.getInstance().isReferrerSent());
		initAgain();
		assertFalse(ScoinGameSDK.getAccount(sdk).trackInstall);
		assertEquals(1, server.referrers.size());
	}

	@Test
	public void balanceNeedsLoginThenComesFromTheServer() throws Exception {
		OnGetUserBalanceListener listener = new OnGetUserBalanceListener() {
			public void onSuccess(String balance) { results.add(balance); }
			public void onError() { results.add("error"); }
		};
		sdk.getUserBalance(listener);
		// Logged out, the call opens the login screen at once, with no poll needed.
		assertEquals(AuthenActivity.class, nextStarted());
		ScoinGameSDK.setAccount(sdk, null); // as before the first config reply
		sdk.getUserBalance(listener);
		assertEquals(AuthenActivity.class, nextStarted());

		signIn("an", "secret1");
		server.setBalance("an", 5000);
		sdk.getUserBalance(listener);
		waitFor(() -> !results.isEmpty());
		assertEquals("5000", results.get(0));
	}

	@Test
	public void scoinPaymentPaysFromBalanceAndFailsWhenShort() throws Exception {
		signIn("binh", "secret2");
		server.setBalance("binh", 3000);
		List<ScoinTransResult> paid = new ArrayList<ScoinTransResult>();
		TransactionStatusCallback callback = new TransactionStatusCallback() {
			public void onTransactionSuccess(ScoinTransResult result) { paid.add(result); }
			public void onTransactionError(String message) { results.add(message); }
		};
		// With 3000 in the balance the first 2000 payment succeeds and reports amount 2000. The
		// second needs 2000 of the 1000 left and ends in onTransactionError.
		sdk.doScoinPayment("2000", "server1|hero", callback);
		waitFor(() -> !paid.isEmpty());
		assertEquals(2000, paid.get(0).amount);

		sdk.doScoinPayment("2000", "server1|hero", callback);
		waitFor(() -> !results.isEmpty());
		assertTrue(results.get(0).contains("không đủ"));
	}

	@Test
	public void ratingAndReminderComeFromTheConfig() throws Exception {
		sdk.getGameRating(new OnGetGameRatingListener() {
			public void onSuccess(String rating) { results.add("rating " + rating); }
			public void onError() { results.add("error"); }
		});
		sdk.getReminder(new OnGetGameReminderListener() {
			public void onSuccess(String reminder) { results.add("reminder " + reminder); }
			public void onError() { results.add("error"); }
		});
		waitFor(() -> results.size() == 2);
		assertTrue(results.contains("rating 5"));
		// The two replies may come in either order. Both must start with "r", so neither listener
		// reported an error.
		assertTrue(results.get(0).startsWith("r") && results.get(1).startsWith("r"));
	}

	@Test
	public void logoutReachesTheGamesReceiver() throws Exception {
		signIn("chi", "secret3");
		LocalBroadcastManager.getInstance(activity).registerReceiver(new ScoinReceiver() {
			public void onLoginSuccess(ScoinSession session) { }
			public void onLogoutSuccess() { results.add("logout"); }
			public void onPaymentSuccess(ScoinTransResult result) { }
		}, new IntentFilter(ScoinAction.LOGOUT_SUCCESS_ACTION));
		// The receiver gets the logout broadcast, and the stored access token becomes an empty
		// string.
		sdk.logout(false);
		waitFor(() -> !results.isEmpty());
		assertEquals("", ScoinSessionConfig.getInstance().getAccessToken());
	}

	@Test
	public void screensOpenForLoggedOutAndLoggedInUsers() throws Exception {
		sdk.makePayment("server1|hero");
		assertEquals(AuthenActivity.class, nextStarted());
		// Without a session manualLogin also ends on the login screen, but only after looper work,
		// hence the poll.
		sdk.manualLogin();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(AuthenActivity.class, nextStarted());

		signIn("dung", "secret4");
		sdk.makePayment("server1|hero");
		assertEquals(PaymentActivity.class, nextStarted());
		sdk.showUserInfo();
		assertEquals(UserInfoActivity.class, nextStarted());
		// With a saved session, manualLogin logs in without opening a screen. The receiver,
		// registered after the call, still gets the login broadcast, because the reply comes
		// through the looper; nothing is started.
		sdk.manualLogin();
		LocalBroadcastManager.getInstance(activity).registerReceiver(new ScoinReceiver() {
			public void onLoginSuccess(ScoinSession session) { results.add(session.userName); }
			public void onLogoutSuccess() { }
			public void onPaymentSuccess(ScoinTransResult result) { }
		}, new IntentFilter(ScoinAction.LOGIN_SUCCESS_ACTION));
		waitFor(() -> !results.isEmpty());
		assertEquals("dung", results.get(0));
		assertNull(nextStarted());
	}
}
