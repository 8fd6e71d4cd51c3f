/*
 * Exercises the extra features of ScoinGameSDK on top of the server and initialised SDK that
 * SdkTestBase provides. These are the floating button's taps, drags and hiding, the unread badge
 * set at login, GCM registration, Facebook invite and feed, the optional update and the welcome
 * message. Listener callbacks append short strings to results, and tests assert on their text and
 * position. Work the SDK posts is made to run by idling Robolectric's main looper, at times for a
 * set span of looper time. After each test sdk.end() runs, so a button added by one test does not
 * carry into the next.
 */
package com.valraren.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.valraren.gamesdk.callback.OnInviteFBListener;
import com.valraren.gamesdk.callback.OnPublishFBFeedListener;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.widgets.BadgeView;
import com.valraren.gamesdk.widgets.FloatButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ScoinSessionConfig;
import unnamed.ConfigReader;
import unnamed.CroutonManager;
import unnamed.ScoinApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Float button, badge, GCM, Facebook invite/feed, update and welcome toast of ScoinGameSDK. */
public class ScoinGameSDKExtrasTest extends SdkTestBase {
	/**
	 * Each callback appends one line here; tests read them by index, so the first callback is
	 * results.get(0).
	 */
	private final List<String> results = new ArrayList<String>();

	/**
	 * Shared by both publishes of the feed test; a success is recorded as "posted " followed by
	 * what onSuccess receives, for both the web and the native dialog.
	 */
	private final OnPublishFBFeedListener feed = new OnPublishFBFeedListener() {
		public void onSuccess(String postId) { results.add("posted " + postId); }
		public void onError(String message) { results.add("error " + message); }
	};

	@After
	public void removeButton() {
		sdk.end();
	}

	/**
	 * MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; the event goes
	 * straight to the view, not through a window.
	 */
	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/**
	 * Registers a package with Robolectric's package manager, so a check for Google Play services
	 * or the Facebook app finds it installed.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Pops the next started intent and loads its target class; null means nothing was started, so
	 * a test can assert that no screen opened.
	 */
	private Class<?> nextStarted() throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : Class.forName(intent.getComponent().getClassName());
	}

	@Test
	public void floatButtonTapsDragsAndHides() throws Exception {
		sdk.addSDKButton();
		FloatButton button = sdk.getFloatButton();
		// The attachment is only seen after the main looper has been idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(button.isAttachedToWindow());
		touch(button.chatHead, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button.chatHead, MotionEvent.ACTION_UP, 10, 10);
		// Logged out, the tap opens the login screen only after looper work, hence the poll; the
		// tap once signed in is asserted at once.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(AuthenActivity.class, nextStarted());

		signIn("an", "secret1");
		touch(button.chatHead, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button.chatHead, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(FloatActivity.class, nextStarted());

		// Dragged to the lower right, it snaps to the right edge once the timeout has run
		touch(button.chatHead, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button.chatHead, MotionEvent.ACTION_MOVE, 100, 300);
		touch(button.chatHead, MotionEvent.ACTION_UP, 100, 300);
		// Six seconds of looper time let the snap timeout run before x is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// Snapped to the right edge, half the button hangs past it: x equals screen width minus
		// size/2.
		assertEquals(FloatButton.getScreenWidth(button) - button.size / 2, FloatButton.getParams(button).x);
		// Dragged below the bottom, it is held at the bottom edge, its x (fully on screen) kept
		int below = 10 + FloatButton.getScreenHeight(button);
		touch(button.chatHead, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button.chatHead, MotionEvent.ACTION_MOVE, 10 - button.size, below);
		touch(button.chatHead, MotionEvent.ACTION_UP, 10 - button.size, below);
		// Starting from W - size/2, a move of -size gives W - 3*size/2, which is fully on screen
		// and kept as is. y is clamped to H - size/2, the same half-button overhang as at the
		// right edge.
		assertEquals(FloatButton.getScreenWidth(button) - button.size * 3 / 2, FloatButton.getParams(button).x);
		assertEquals(FloatButton.getScreenHeight(button) - button.size / 2, FloatButton.getParams(button).y);

		// Hiding clears the SDK's reference and detaches the view; showing again gives an attached
		// button once more.
		ScoinGameSDK.setFloatButtonVisible(sdk, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(sdk.getFloatButton());
		assertFalse(button.isAttachedToWindow());
		ScoinGameSDK.setFloatButtonVisible(sdk, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sdk.getFloatButton().isAttachedToWindow());
		// After end, addSDKButton with an explicit activity attaches a button as well.
		sdk.end();
		sdk.addSDKButton(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sdk.getFloatButton().isAttachedToWindow());
	}

	@Test
	public void loginShowsTheUnreadCountOnTheButton() throws Exception {
		sdk.addSDKButton();
		signIn("binh", "secret2"); // a new account has one unread welcome notification
		sdk.manualLogin();
		// The badge is made in reply to the login request. The half second of looper time lets its
		// delayed work run before text and visibility are read.
		waitFor(() -> sdk.getFloatButton().badgeView != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		BadgeView badge = sdk.getFloatButton().badgeView;
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		// A button shown again gets its own badge at the next login, at half alpha as before.
		ScoinGameSDK.setFloatButtonVisible(sdk, false);
		ScoinGameSDK.setFloatButtonVisible(sdk, true);
		sdk.manualLogin();
		waitFor(() -> sdk.getFloatButton().badgeView != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		BadgeView again = sdk.getFloatButton().badgeView;
		// The new badge sits in the same parent as the current button's chat head, not on the
		// detached one.
		assertSame(sdk.getFloatButton().chatHead.getParent(), again.getParent());
		assertEquals("1", again.getText().toString());
		assertEquals(0.5f, again.getAlpha(), 0);
	}

	@Test
	public void registerGcmSendsTheIdAndReusesItWhileTheVersionStays() throws Exception {
		// With the Play services package installed, registration goes ahead in this test.
		install("com.google.android.gms");
		ScoinGameSDK.registerGcm(sdk, "app-id", "chi@example.com");
		// Waits for both the server getting one registration and the config storing the id. The
		// stored id must equal the one sent and contain the sender id.
		waitFor(() -> server.registrations.size() == 1 && !ScoinSessionConfig.getInstance().getRegistrationId().isEmpty());
		assertEquals(ScoinSessionConfig.getInstance().getRegistrationId(), server.registrations.get(0));
		assertTrue(server.registrations.get(0).contains(ScoinGameSDK.getSenderId(sdk)));

		// Same stored id and an unchanged version, so this call must not register again.
		ScoinGameSDK.registerGcm(sdk, "app-id", "chi@example.com");
		ScoinSessionConfig.getInstance().saveAppVersion(0); // as after an update of the app
		ScoinGameSDK.registerGcm(sdk, "app-id", "chi@example.com");
		waitFor(() -> server.registrations.size() == 2);
		// The sleep and a last idle give any late third registration time to arrive, so a count of
		// exactly two shows that the second call reused the id.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, server.registrations.size());
	}

	@Test
	public void facebookInviteReportsAndStoresTheRequest() throws Exception {
		ScoinSession me = signIn("dung", "secret3");
		// Sets the user that the Facebook login yields; WebDialog.setResult sets the bundle that
		// the web dialog returns.
		Session.setLoginUser(new GraphUser("fb1", "Dung", "dung@example.com"));
		Bundle sent = new Bundle();
		sent.putString("request", "req1");
		sent.putString("to[0]", "fb7");
		sent.putString("to[1]", "fb8");
		// The two to[n] keys make a count of 2, reported with the request id as "req1 2".
		WebDialog.setResult(sent);
		sdk.InviteFacebook(activity, new OnInviteFBListener() {
			public void onSuccess(String requestId, int count) { results.add(requestId + " " + count); }
			public void onError(String message) { results.add("error " + message); }
		});
		waitFor(() -> !results.isEmpty());
		assertEquals("req1 2", results.get(0));

		// The invite is then stored on the server. Its success shows in the Analytics log, after
		// which the stored ids are read back through getOldFacebook.
		waitFor(() -> ShadowLog.getLogsForTag("Analytics").toString().contains("STORE_FB_INVITE/SUCCESS"));
		JSONObject[] invited = new JSONObject[1];
		ScoinApi.getInstance().getOldFacebook(me.userId, ConfigReader.getDeviceId(activity), r -> invited[0] = r, null);
		waitFor(() -> invited[0] != null);
		String ids = invited[0].getJSONArray("Data").toString();
		assertTrue(ids.contains("fb7") && ids.contains("fb8"));
	}

	@Test
	public void facebookFeedPostsAfterLoginAndForwardsTheNativeResult() throws Exception {
		// With no active session, the feed goes through login first and then the web dialog, whose
		// post_id reaches onSuccess.
		Session.setActiveSession(null);
		Session.setLoginUser(new GraphUser("fb2", "Em", "em@example.com"));
		Bundle posted = new Bundle();
		posted.putString("post_id", "post9");
		WebDialog.setResult(posted);
		sdk.publishFacebookFeed("Quest", "Done", "", "http://127.0.0.1/q", activity, feed);
		waitFor(() -> !results.isEmpty());
		assertEquals("posted post9", results.get(0));

		// With the Facebook app, the native dialog's result comes back through handleActivityResult
		install("com.facebook.katana");
		sdk.publishFacebookFeed("Quest", "Done", "", "http://127.0.0.1/q", activity, feed);
		// The native dialog is started for a result. Its request code is passed back with a
		// completed "post" gesture, and the listener records it as results.get(1).
		int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
		Intent data = new Intent().putExtra(FacebookDialog.EXTRA_DID_COMPLETE, true)
				.putExtra(FacebookDialog.EXTRA_COMPLETION_GESTURE, "post");
		ScoinGameSDK.handleActivityResult(activity, requestCode, Activity.RESULT_OK, data, feed);
		assertEquals("posted Success", results.get(1));
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		int version = ConfigReader.getAppVersionCode(activity);
		// A reply one version above the installed code, with an install URL on the local server,
		// makes init offer an optional update.
		server.update = new JSONObject().put("version", version + 1).put("change_log", "Sửa lỗi")
				.put("type", "optional").put("install_url", server.url + "/download/game.apk");
		sdk.init(activity, true, "app-id", "app-secret");
		// The init progress dialog is also an AlertDialog, so the wait skips it to reach the
		// update prompt.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must hold exactly the server's body, read as UTF-8.
		assertEquals("package game.apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
		// Accepting the update also finishes the host activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void welcomeMessageShowsTheUserNameThenGoes() throws Exception {
		CroutonManager.getInstance().croutonQueue.clear(); // an earlier test's looper reset may have stranded one
		ScoinSession session = new ScoinSession();
		session.userName = "giang";
		Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
		closed.finish();
		sdk.showWelcomMessage(session, closed); // dropped, and the next one still shows
		shadowOf(Looper.getMainLooper()).idle();
		sdk.showWelcomMessage(session, activity);
		shadowOf(Looper.getMainLooper()).idle();
		TextView message = (TextView) activity.findViewById(R.id.message);
		assertTrue(message.getText().toString().contains("giang"));
		// After four seconds of looper time the message view is gone from the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(activity.findViewById(R.id.message));
	}
}
