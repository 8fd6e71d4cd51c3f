/*
 * Drives the login screen in Robolectric against the test base's local server. Most tests open it
 * through loginScreen, which asks for a payment while no token is stored, then act on the fragment
 * it shows and wait for the test base to record a login in logins. Accounts are made through the
 * API before the screen opens, and the login count is preset where a test needs the phone step. A
 * finished screen is the sign that the flow closed after reporting.
 */
package unnamed;

import android.content.ContextWrapper;
import android.content.Intent;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.UserInfoActivity;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.server.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen that the SDK opens when the game logs in or pays without a token. */
public class LoginScreenTest extends ScreenTestBase {

	/** makePayment without a token opens the login screen. */
	private AuthenActivity loginScreen() throws Exception {
		// Works only while no token is stored, so tests that sign in call this first or log out
		// before it.
		sdk.makePayment("server1|hero");
		return started(AuthenActivity.class);
	}

	private void signUp(String username, String password) throws Exception {
		// Registers through the API before the screen opens, so the login below has an account to
		// match.
		call((l, e) -> ScoinApi.getInstance().register("test", "", username, password, l, e));
	}

	private void login(LoginFragment screen, String username, String password) {
		type(screen, R.id.edt_username, username);
		type(screen, R.id.edt_password, password);
		click(screen, R.id.btn_login);
	}

	@Test
	public void passwordLoginChecksTheFieldsShowsTheErrorThenLogsInAndCloses() throws Exception {
		signUp("an", "secret1");
		AuthenActivity authen = loginScreen();
		LoginFragment screen = shown(authen);
		// The login button centres its text, so the fragment's layout applied the button style.
		assertEquals(Gravity.CENTER, ((TextView) screen.getView().findViewById(R.id.btn_login)).getGravity()); // a button's style

		login(screen, "an", "");
		assertEquals(authen.getString(R.string.validator_required), error(screen, R.id.edt_password));
		// No progress dialog shows, so the empty-field check stops the request before it is sent.
		assertFalse("no request", screen.progressDialog.isShowing());

		login(screen, "an", "wrong");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// A wrong password shows an alert titled with the login error, not a field error.
		assertEquals(authen.getString(R.string.title_login_err), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		login(screen, "an", "secret1");
		waitFor(() -> !logins.isEmpty());
		assertEquals("an", logins.get(0).userName);
		// The reported token is the one now stored in the session.
		assertEquals(logins.get(0).accessToken, ScoinSessionConfig.getInstance().getAccessToken());
		assertTrue(authen.isFinishing());
	}

	@Test
	public void aRotatedLoginScreenKeepsItsProgressOnTheNewActivity() throws Exception {
		sdk.makePayment("server1|hero");
		ActivityController<AuthenActivity> controller = Robolectric.buildActivity(AuthenActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		LoginFragment screen = shown(controller.get());
		// recreate destroys the activity and builds a new one with the same intent.
		controller.recreate();
		// The same fragment instance stays current across the new activity.
		assertSame(screen, current(controller.get()));
		// The progress dialog's base context is the new activity, so the fragment rebuilt it
		// rather than keeping the destroyed one.
		assertSame(controller.get(), ((ContextWrapper) screen.progressDialog.getContext()).getBaseContext());
	}

	@Test
	public void aRefusedUserInfoCheckIsNotLoggedAsASuccess() throws Exception {
		LoginFragment screen = shown(loginScreen());
		// A refusal with error code -2; the null second argument passes no further listener.
		new UserInfoResponseListener(screen, null).onResponse(new JSONObject().put("status", false).put("error_code", -2)
				.put("message", "Phiên đăng nhập đã hết hạn"));
		// No Analytics log item may report the refused check as a success.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			assertFalse(item.msg, item.msg.contains("GET_USERINFO/SUCCESS"));
		}
	}

	@Test
	public void aNewAccountIsLoggedIn() throws Exception {
		AuthenActivity authen = loginScreen();
		click(shown(authen), R.id.btn_create);
		CreateAccountFragment form = shown(authen);
		type(form, R.id.edt_username, "binh");
		type(form, R.id.edt_password, "secret2");
		type(form, R.id.edt_confirm_password, "secret2");
		click(form, R.id.btn_complete);
		waitFor(() -> !logins.isEmpty());
		assertEquals("binh", logins.get(0).userName);
		assertTrue(authen.isFinishing());
	}

	@Test
	public void facebookLogin() throws Exception {
		Session.setLoginUser(new GraphUser("f1", "Chi", "chi@example.com"));
		AuthenActivity authen = loginScreen();
		click(shown(authen), R.id.btn_fb);
		waitFor(() -> !logins.isEmpty());
		// The user name is "fb" followed by the Facebook id, so "f1" becomes "fbf1".
		assertEquals("fbf1", logins.get(0).userName);
		assertTrue(authen.isFinishing());
		// Clears the login user so later tests do not sign in as this one; it runs only if the
		// assertions above pass.
		Session.setLoginUser(null);
	}

	@Test
	public void googleLogin() throws Exception {
		addGoogleAccount("dung@gmail.com");
		AuthenActivity authen = loginScreen();
		click(shown(authen), R.id.btn_gg);
		pickFirst();
		waitFor(() -> !logins.isEmpty());
		// Google logins get a "gg" prefix on the user name.
		assertTrue(logins.get(0).userName.startsWith("gg"));
		assertTrue(authen.isFinishing());
	}

	@Test
	public void inReviewOffersOnlyGoogle() throws Exception {
		server.appStatus = "InReview";
		// Initialises again so the SDK reads the in-review status; the wait ends when its progress
		// dialog hides.
		sdk.init(activity, true, "app-id", "app-secret");
		waitFor(() -> !ScoinGameSDK.getProgressDialog(sdk).isShowing());
		addGoogleAccount("em@gmail.com");
		AuthenActivity authen = loginScreen();
		InReviewLoginFragment screen = shown(authen);
		// The in-review fragment has no password login button.
		assertNull(screen.getView().findViewById(R.id.btn_login));
		click(screen, R.id.btn_gg);
		pickFirst();
		waitFor(() -> !logins.isEmpty());
		assertTrue(authen.isFinishing());
	}

	@Test
	public void webLoginLoadsTheApisLoginPage() throws Exception {
		AuthenActivity authen = loginScreen();
		click(shown(authen), R.id.btn_web);
		LoginWebFragment web = shown(authen);
		WebView page = (WebView) web.getView().findViewById(R.id.wv);
		assertEquals(ScoinApi.getInstance().getLoginUrl(), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void theNthLoginWithoutPhoneAddsThePhoneThenReportsTheLogin() throws Exception {
		signUp("giang", "secret3");
		// One below the interval, so this login is the one that triggers the user-info check.
		ScoinSessionConfig.getInstance().setLoginCount(BuildInfo.userInfoCheckInterval - 1);
		AuthenActivity authen = loginScreen();
		login(shown(authen), "giang", "secret3");
		waitFor(() -> current(authen) instanceof AddPhoneFragment);
		// Nothing is reported while the phone step is still open.
		assertTrue(logins.isEmpty());

		AddPhoneFragment phone = shown(authen);
		type(phone, R.id.edt_phone, "0912345678");
		click(phone, R.id.btn_next);
		waitFor(() -> current(authen) instanceof AddPhoneNativeFragment);
		AddPhoneNativeFragment otp = shown(authen);
		// The code the test server expects for this user's id.
		type(otp, R.id.edt_otp, ApiServer.otpFor(ScoinSessionConfig.getInstance().getUserId()));
		click(otp, R.id.btn_update);
		// Accepts the confirmation the update shows, after which the login is reported.
		confirm();
		waitFor(() -> !logins.isEmpty());
		assertEquals("giang", logins.get(0).userName);
		assertTrue(authen.isFinishing());

		// With the phone set, the next n-th login reports the login once and closes the screen.
		sdk.logout(false);
		// The wait ends once the stored token is empty, so loginScreen sees no token again.
		waitFor(() -> ScoinSessionConfig.getInstance().getAccessToken().isEmpty());
		ScoinSessionConfig.getInstance().setLoginCount(BuildInfo.userInfoCheckInterval - 1);
		AuthenActivity again = loginScreen();
		login(shown(again), "giang", "secret3");
		// A second report with no phone step, since the phone is now set.
		waitFor(() -> logins.size() == 2);
		assertTrue(again.isFinishing());
	}

	@Test
	public void anExpiredSessionReopensTheLoginWithItsMethods() throws Exception {
		signIn("hoa", "secret4");
		// Logs the user out on the server while the token stays stored, so the next call is
		// refused.
		call((l, e) -> ScoinApi.getInstance().logout(ScoinSessionConfig.getInstance().getUserId(), l, e));
		sdk.showUserInfo();
		started(UserInfoActivity.class);
		// The refused user-info check makes the host start the login screen some time after the
		// info screen opens.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(AuthenActivity.class.getName(), login.getComponent().getClassName());
		// The login screen gets the method list; no app status extra is set.
		assertEquals(Arrays.asList("SCOIN", "FACEBOOK", "GOOGLE"), login.getStringArrayListExtra("com.valraren.gamesdk.login.methods"));
		assertFalse(login.hasExtra("com.valraren.gamesdk.app.status"));
	}
}
