/*
 * Drives the float screen in Robolectric against the test base's local server. Each test signs in,
 * opens the float button's screen through openFloat, then acts on the notification or support
 * lists. The helpers share two kinds of state: floatActivity, set by openFloat, and the API
 * singleton's session, which signIn replaces. submitIssue and payScoin make server calls that run
 * before the screen exists, so the lists load them on their first fetch.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valraren.gamesdk.ComposeSupportActivity;
import com.valraren.gamesdk.FloatActivity;
import com.valraren.gamesdk.ListSupportChatActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.SdkTestBase;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.widgets.FloatButton;
import com.sun.net.httpserver.HttpServer;
import com.symelor.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The float screen (notifications and support), opened by a tap on the float button. */
public class FloatScreensTest extends SdkTestBase {
	/**
	 * Set only by openFloat, so any test that reads it must call openFloat first.
	 */
	private FloatActivity floatActivity;

	/**
	 * Both event times are the current uptime, so each event looks like a fresh, instant touch;
	 * the final 0 is the meta state.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Taps the float button of the signed-in user. */
	private void openFloat() throws Exception {
		// The float button must exist before the login runs, since the login shows its unread
		// count on the badge.
		sdk.addSDKButton();
		sdk.manualLogin(); // shows the unread count on the button
		waitFor(() -> {
			// Advancing the main looper clock by 100 ms on each poll lets the delayed badge update
			// run; without it the wait never sees the count.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the count is set after a delay
			// A badge of "1" is the unread welcome notification, which tells the test the
			// signed-in state has reached the button.
			return sdk.getFloatButton().badgeView != null && "1".contentEquals(sdk.getFloatButton().badgeView.getText());
		});
		FloatButton button = sdk.getFloatButton();
		// A down then an up at the same point, with no move between them, counts as a tap rather
		// than a drag.
		touch(button.chatHead, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button.chatHead, MotionEvent.ACTION_UP, 10, 10);
		// The tap only records an intent on the host activity, so the test builds the float
		// activity from that intent itself.
		floatActivity = Robolectric.buildActivity(FloatActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	/** Pulls the notification page (the first swipe layout) down far enough to refresh it. */
	private void pullNotifications() {
		View swipe = floatActivity.findViewById(R.id.swipe_layout);
		// The drag starts near the top edge and goes 295 px down in two moves, far enough to pass
		// the swipe layout's refresh distance.
		touch(swipe, MotionEvent.ACTION_DOWN, 50, 5);
		touch(swipe, MotionEvent.ACTION_MOVE, 50, 100);
		touch(swipe, MotionEvent.ACTION_MOVE, 50, 300);
		touch(swipe, MotionEvent.ACTION_UP, 50, 300);
	}

	private void submitIssue(String title) throws InterruptedException {
		// A one-slot array lets the callbacks, which may only capture effectively final locals,
		// hand the reply back.
		JSONObject[] reply = new JSONObject[1];
		// The content is "Nội dung " plus the title, which conversationLoadsAndSends later expects
		// as the first chat message.
		ScoinApi.getInstance().submitIssue("test", "GAME", "", "", ScoinSessionConfig.getInstance().getUserId(), title, "Nội dung " + title,
				"", "1", r -> reply[0] = r, e -> reply[0] = new JSONObject());
		waitFor(() -> reply[0] != null);
	}

	private void payScoin() throws InterruptedException {
		JSONObject[] reply = new JSONObject[1];
		// Sends 1000 from the stored session's account; the caller must set a balance that covers
		// it.
		ScoinApi.getInstance().transferFromScoin("test", ScoinSessionConfig.getInstance().getAccessToken(), "server1|hero", "1000",
				r -> reply[0] = r, e -> reply[0] = new JSONObject());
		waitFor(() -> reply[0] != null);
	}

	private <T extends Activity> T startNext(Activity from, Class<T> type) {
		// Takes the intent the screen started last; the assertion fails the test if a different
		// screen was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a picked image to the screen the way the document picker answers. */
	private static void pickImage(Activity screen) {
		Uri uri = Uri.parse("content://media/picked/1");
		// Registering a supplier for the URI makes the screen's later read of it return three
		// bytes.
		shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		// Answers the pending for-result request; that request is consumed here, so the add-image
		// button must be tapped before each call.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(uri));
	}

	@Test
	public void notificationsListRefreshAndTap() throws Exception {
		signIn("fan", "secret1");
		openFloat();
		ListView list = (ListView) floatActivity.findViewById(R.id.lv_notification);
		// The wait needs the adapter check first, because the list has no adapter until the first
		// fetch returns.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1); // the welcome notification

		// A payment adds one; a pull on the list fetches it.
		server.setBalance("fan", 1000);
		payScoin();
		pullNotifications();
		waitFor(() -> list.getAdapter().getCount() == 2);

		// Without the Scoin app a tap marks the news read and offers the install.
		shadowOf(list).performItemClick(1);
		// Tapping the new item takes the badge from "1" to "0", so reading an item clears its
		// unread mark.
		waitFor(() -> "0".contentEquals(sdk.getFloatButton().badgeView.getText()));
		assertEquals("Bạn chưa cài app Scoin.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Nothing on the device opens the install link: the tap says so.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The condition already holds, so the toast is read right after one pass of waitFor.
		waitFor(() -> true);
		assertEquals("Có lỗi xảy ra. Vui lòng thử lại sau !", ShadowToast.getTextOfLatestToast());
		// Checking is turned off again so that later starts in this test are recorded without
		// throwing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// With it, the news opens there.
		PackageInfo scoin = new PackageInfo();
		scoin.packageName = "com.valraren.scoin";
		// Once the package is known to the package manager, the tap starts that app's news screen
		// instead of the dialog.
		shadowOf(activity.getPackageManager()).installPackage(scoin);
		shadowOf(list).performItemClick(0);
		assertEquals(new ComponentName("com.valraren.scoin", "com.valraren.scoin.NewsActivity"),
				shadowOf(floatActivity).getNextStartedActivity().getComponent());
	}

	@Test
	public void backClosesTheScreenAfterARotation() throws Exception {
		signIn("fan", "secret1");
		openFloat();
		RuntimeEnvironment.setQualifiers("+land");
		// Changing qualifiers does not call back into the activity, so the test delivers the new
		// configuration by hand.
		floatActivity.onConfigurationChanged(floatActivity.getResources().getConfiguration());
		floatActivity.findViewById(R.id.btn_back).performClick();
		assertTrue(floatActivity.isFinishing());
	}

	@Test
	public void aRefusedNotificationListShowsTheErrorView() throws Exception {
		signIn("fan", "secret1");
		openFloat();
		// The replacement session keeps the user but carries the token "expired", so the next
		// fetch is refused.
		ScoinSessionConfig.getInstance().saveSession(ScoinSession.fromJson(new JSONObject().put("status", true).put("error_code", 0)
				.put("data", new JSONObject().put("access_token", "expired").put("user_id", "1").put("username", "fan"))));
		pullNotifications();
		View errorView = floatActivity.findViewById(R.id.error_view);
		waitFor(() -> errorView.getVisibility() == View.VISIBLE);
		// The error and empty views are exclusive: a refused fetch shows only the error view.
		assertEquals(View.GONE, floatActivity.findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void supportListShowsTheUsersIssues() throws Exception {
		signIn("other", "secret2");
		// Submitted while another user is signed in, so it must not appear among the next user's
		// issues.
		submitIssue("Không thuộc về fan");
		signIn("fan", "secret1");
		submitIssue("Mất vật phẩm");
		submitIssue("Không nạp được thẻ");
		openFloat();
		ListView list = (ListView) floatActivity.findViewById(R.id.lv_support);
		// Two items, not three: the list holds only the signed-in user's issues.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The first-submitted issue is at position 0.
		assertEquals("Mất vật phẩm", ((BannerItem) list.getAdapter().getItem(0)).title);
	}

	@Test
	public void composeAnIssueWithAnImage() throws Exception {
		signIn("fan", "secret1");
		openFloat();
		ListView list = (ListView) floatActivity.findViewById(R.id.lv_support);
		floatActivity.findViewById(R.id.btn_create).performClick();
		ComposeSupportActivity compose = startNext(floatActivity, ComposeSupportActivity.class);

		TextView title = (TextView) compose.findViewById(R.id.edt_issue_title);
		TextView content = (TextView) compose.findViewById(R.id.edt_issue_content);
		View submit = compose.findViewById(R.id.btn_submit);
		// A submit with both fields empty sets the required error on the title and sends nothing.
		submit.performClick();
		assertEquals(compose.getString(R.string.validator_required), String.valueOf(title.getError()));

		((Spinner) compose.findViewById(R.id.spn_issue_type)).setSelection(1);
		title.setText("Không nạp được thẻ");
		content.setText("Thẻ Viettel 20.000 chưa được cộng");
		compose.findViewById(R.id.btn_add_image).performClick();
		pickImage(compose);
		assertEquals(View.VISIBLE, compose.findViewById(R.id.recycler_view).getVisibility());
		// A second tap on the clear button of the row already removed is ignored.
		View clear = compose.findViewById(R.id.btn_clear_photo);
		// The first tap removes the only picked image; the second finds no row to remove.
		clear.performClick();
		clear.performClick();
		// With no image left, the add-image button shows again, so a new image can be picked.
		assertEquals(View.VISIBLE, compose.findViewById(R.id.btn_add_image).getVisibility());
		compose.findViewById(R.id.btn_add_image).performClick();
		pickImage(compose);
		submit.performClick();
		waitFor(() -> "Gửi yêu cầu thành công !".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(compose.isFinishing());
		// After a successful submit the compose screen finishes and the float list shows the new
		// issue.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("PAYMENTCARD", ((BannerItem) list.getAdapter().getItem(0)).type);
	}

	@Test
	public void aSubmitReplyWithoutStatusShowsTheError() throws Exception {
		signIn("fan", "secret1");
		openFloat();
		floatActivity.findViewById(R.id.btn_create).performClick();
		ComposeSupportActivity compose = startNext(floatActivity, ComposeSupportActivity.class);
		((TextView) compose.findViewById(R.id.edt_issue_title)).setText("Mất vật phẩm");
		((TextView) compose.findViewById(R.id.edt_issue_content)).setText("Thanh kiếm đã mất");
		// This server answers the issue path with an error code but no status field, and the
		// screen treats that as a failure.
		HttpServer other = LocalServer.start(Collections.singletonMap("/support/issue", "{\"ErrorCode\":0}".getBytes()));
		// Points every later API call at the second server, so the submit below reaches it.
		ScoinApi.baseUrl = "http://127.0.0.1:" + other.getAddress().getPort();
		compose.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "Có lỗi xảy ra. Vui lòng thử lại !".equals(ShadowToast.getTextOfLatestToast()));
		other.stop(0);
	}

	@Test
	public void conversationLoadsAndSends() throws Exception {
		signIn("fan", "secret1");
		submitIssue("Mất vật phẩm");
		openFloat();
		ListView issues = (ListView) floatActivity.findViewById(R.id.lv_support);
		waitFor(() -> issues.getAdapter() != null && issues.getAdapter().getCount() == 1);
		shadowOf(issues).performItemClick(0);
		ListSupportChatActivity chat = startNext(floatActivity, ListSupportChatActivity.class);

		// The chat screen reuses the notification list id for its messages.
		ListView messages = (ListView) chat.findViewById(R.id.lv_notification);
		waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
		assertEquals("Mất vật phẩm", ((TextView) chat.findViewById(R.id.tv_title_support)).getText().toString());
		View first = messages.getAdapter().getView(0, null, messages);
		// The first message is the issue content that submitIssue sent.
		assertEquals("Nội dung Mất vật phẩm", ((TextView) first.findViewById(R.id.txt_message)).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id.txt_message_time)).getText().length() > 0);

		((TextView) chat.findViewById(R.id.edt_message)).setText("Vẫn chưa nhận được");
		chat.findViewById(R.id.btn_add_image).performClick();
		pickImage(chat);
		chat.findViewById(R.id.btn_send).performClick();
		waitFor(() -> messages.getAdapter().getCount() == 2);
		View sent = messages.getAdapter().getView(1, null, messages);
		assertEquals("Vẫn chưa nhận được", ((TextView) sent.findViewById(R.id.txt_message)).getText().toString());
		// A message sent with an image shows the image view in its row.
		assertEquals(View.VISIBLE, sent.findViewById(R.id.img_message).getVisibility());
	}
}
