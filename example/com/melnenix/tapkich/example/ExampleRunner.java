/*
 * Two JUnit tests run under Robolectric in name order, gamePlugIn and then sdk, or from main.
 * gamePlugIn serves update files, an OBB and a hacker list from a local HttpServer, then drives
 * startup, notifications, APK and patch updates, the OBB download, event logging and anti-cheat.
 * sdk points the API client at a local ApiServer and drives login, balance, payment, account
 * screens, the float button, push registration, Facebook sharing and an update offer. Async
 * replies are pumped by idle() on the main looper or polled with LocalServer.waitFor. Results are
 * printed rather than asserted, so a test fails only on an exception.
 */
package com.melnenix.tapkich.example;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.sun.net.httpserver.HttpServer;
import com.symelor.AlarmReceiver;
import com.symelor.IDKInterface;
import com.symelor.LocalServer;
import com.symelor.downloader.OBBDownloader;
import com.symelor.updater.UpdateManager;
import com.valraren.gamesdk.FloatActivity;
import com.valraren.gamesdk.PaymentActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.callback.OnGetGameRatingListener;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.callback.OnGetUserBalanceListener;
import com.valraren.gamesdk.callback.OnInviteFBListener;
import com.valraren.gamesdk.callback.OnPublishFBFeedListener;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;
import com.valraren.gamesdk.server.ApiServer;
import com.valraren.gamesdk.widgets.FloatButton;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import unnamed.ScoinSessionConfig;
import unnamed.ConfigReader;
import unnamed.PaymentMethodItem;
import unnamed.ScoinApi;

import static org.robolectric.Shadows.shadowOf;

/** Starts the example host under Robolectric, makes the game's calls and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExampleRunner {
	public static void main(String[] args) {
		// The exit code is 0 only when every test passes.
		System.exit(JUnitCore.runClasses(ExampleRunner.class).wasSuccessful() ? 0 : 1);
	}

	/** Lets Volley's replies reach the main looper for a while. */
	static void idle(long millis) throws InterruptedException {
		// Alternates one pass of queued main-looper work with a 20 ms sleep until the time is up,
		// whether or not the reply came. So idle(1000) gives background threads about 50 chances
		// to post.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
	}

	static void printStarted(ExampleGameActivity game, String call) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each check sees
		// only activities started since the previous one.
		Intent next = shadowOf(game).getNextStartedActivity();
		System.out.println(call + " opened " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
	}

	/** Builds the screen that the last call opened and tells what it shows: its fragment, or the account tab. */
	static String opened(ExampleGameActivity game) throws Exception {
		// An intent must have been started; if none was, next is null and this throws
		// NullPointerException. The intent is also consumed here, like in printStarted.
		Intent next = shadowOf(game).getNextStartedActivity();
		FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		idle(1000);
		Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
		return next.getComponent().getShortClassName() + " showing " + (shown != null ? shown.getClass().getSimpleName()
				: "the account of " + ((TextView) screen.findViewById(R.id.txt_username)).getText());
	}

	/** A finger down at (x0, y0), moved to (x1, y1) and lifted on the float button. */
	static void touch(FloatButton button, float x0, float y0, float x1, float y1) {
		// Down and up at the same point make a tap; a different end point makes the move a drag.
		// The times and meta state are all 0, and the events go straight to chatHead.
		button.chatHead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		button.chatHead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
		button.chatHead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Accepts the update dialog and waits for the install request; returns the file handed to the installer. */
	private static File acceptUpdate(Activity game) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		// The intent is stored inside the poll, because getNextStartedActivity consumes it;
		// calling it a second time after the loop would return null.
		LocalServer.waitFor(() -> (install[0] = shadowOf(game).getNextStartedActivity()) != null);
		return new File(install[0].getData().getPath());
	}

	private static List<String> unity() {
		// Reads the log afresh on each call, so a list taken earlier does not see later messages.
		return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void gamePlugIn() throws Exception {
		// The stand-in file server on this machine: update files, the OBB and the anti-cheat list.
		Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
		// 2100 KiB and 300 KiB of content from fixed seeds, so the downloaded APK can be compared
		// byte for byte with what was served.
		byte[] apk = new byte[2100 * 1024], obb = new byte[300 * 1024];
		new Random(1).nextBytes(apk);
		new Random(2).nextBytes(obb);
		files.put("/tapkich-2.apk", apk);
		files.put("/obb/main.1.com.melnenix.tapkich.obb", obb);
		files.put("/android_hackers", "com.cheat.speed\ncom.cheat.memedit\n".getBytes("UTF-8"));
		HttpServer server = LocalServer.start(files);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("idk.hackers.url", base + "/android_hackers");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.other.app");

		// Startup hook (onCreate) and onResume; the native bridge logs its call on stderr.
		ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		ExampleGameActivity game = controller.get();
		// get(0) requires at least one broadcast during setup; otherwise it throws
		// IndexOutOfBoundsException.
		System.out.println("startup broadcast: " + shadowOf(game).getBroadcastIntents().get(0).getAction());
		System.out.println("onResume killed background app: " + shadowOf((ActivityManager) game.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

		// Local notifications: the plug-in's AlarmReceiver runs as a Service.
		Robolectric.buildService(AlarmReceiver.class).create().startCommand(0, 1);
		AlarmReceiver.startAlarm("Năng lượng đầy", "Vào chơi tiếp nào!", 1);
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		LocalServer.waitFor(() -> shadowOf(nm).size() > 0);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println("notification posted: " + n.extras.getString(Notification.EXTRA_TITLE)
					+ " / " + n.extras.getString(Notification.EXTRA_TEXT));

		// Update to a newer full APK: dialog, download, install request; then an older version.
		System.out.println("update to version 2: " + UpdateManager.tryCheckUpdate(2, base + "/tapkich-2.apk", null));
		File got = acceptUpdate(game);
		System.out.println("install requested for " + got.getName() + ", same as served: "
				+ Arrays.equals(apk, Files.readAllBytes(got.toPath())));
		// No file is registered under this path, and 1 is not above the version offered just
		// before. The result and the latest toast are printed to show how the request is handled.
		System.out.println("update to version 1: " + UpdateManager.tryCheckUpdate(1, base + "/tapkich-1.apk", null)
				+ ", toast: " + ShadowToast.getTextOfLatestToast());

		// Update by a GDIFF patch against the installed APK.
		byte[][] patch = LocalServer.samplePatch(Files.readAllBytes(new File(game.getPackageResourcePath()).toPath()));
		// The patch is added before its update check, while the server is still running; this is
		// why the map has to be concurrent.
		files.put("/tapkich-3.patch", patch[0]);
		System.out.println("update to version 3 by patch: " + UpdateManager.tryCheckUpdate(3, base + "/tapkich-3.patch", null));
		got = acceptUpdate(game);
		System.out.println("install requested for patched " + got.getName() + ", as expected: "
				+ Arrays.equals(patch[1], Files.readAllBytes(got.toPath())));

		// OBB download.
		OBBDownloader obbDownloader = new OBBDownloader();
		System.out.println("OBB present: " + obbDownloader.containsObbFile());
		obbDownloader.startDownloader(base + "/obb");
		// Completion is detected through the message sent to the Unity side rather than through
		// the downloader itself.
		LocalServer.waitFor(() -> unity().contains("UI Root (2D).onDownloadSuccess()"));
		System.out.println("Unity got: " + unity());
		System.out.println("OBB present: " + obbDownloader.containsObbFile() + ", then started "
				+ shadowOf(game).getNextStartedActivity().getComponent().getShortClassName());

		// Game events, logged only.
		IDKInterface.onRegister(7, "ba", 1);
		IDKInterface.onLogin(7, 1, 3);
		IDKInterface.onLevelup(7, 4);
		IDKInterface.onCharge(7, 1, 50);
		IDKInterface.onGetItem(7, 2, "sword");
		IDKInterface.onStop();
		IDKInterface.onDestroy();
		// The event calls give no result of their own; their only output is under the IDK log tag.
		System.out.println("IDK log: " + ShadowLog.getLogsForTag("IDK").stream().map(l -> l.msg).collect(Collectors.toList()));

		// Anti-cheat: nothing listed runs, then a listed process runs.
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		// Checked first while no listed process runs; the next line then puts in a process whose
		// name is the second entry of the served list.
		System.out.println("listed process running: " + IDKInterface.checkHackersByProgressName());
		shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.cheat.memedit", 2, null)));
		IDKInterface.checkCheater();
		// The test waits until the activity is finishing, which is how the anti-cheat reaction
		// shows up.
		LocalServer.waitFor(game::isFinishing);
		System.out.println("anti-cheat toast: " + ShadowToast.getTextOfLatestToast() + ", game finishing: " + game.isFinishing());

		// OBB download with the server down.
		server.stop(0);
		new OBBDownloader().startDownloader(base + "/obb");
		LocalServer.waitFor(() -> unity().contains("UI Root (2D).onNetworkFailed()"));
		System.out.println("server down, Unity got: " + unity().get(unity().size() - 1));
		controller.destroy();
	}

	@Test
	public void sdk() throws Exception {
		// The game's web API, on this machine
		ApiServer server = new ApiServer(0).start();
		ScoinApi.baseUrl = server.url;
		ScoinApi.googleUserInfoUrl = server.url + "/userinfo/v2/me?access_token=";

		// The game starts: its activity inits the SDK (the config is fetched) and registers its receiver.
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		ScoinGameSDK sdk = ScoinGameSDK.getInstance();
		// Gives the config fetch started by the activity's setup time to answer before the account
		// fields are read.
		idle(1500);
		System.out.println("config: app status " + ScoinGameSDK.getAccount(sdk).appStatus + ", login methods "
				+ ScoinGameSDK.getAccount(sdk).loginMethods);

		sdk.getGameRating(new OnGetGameRatingListener() {
			public void onSuccess(String rating) { System.out.println("getGameRating: " + rating); }
			public void onError() { System.out.println("getGameRating: error"); }
		});
		sdk.getReminder(new OnGetGameReminderListener() {
			public void onSuccess(String reminder) { System.out.println("getReminder: " + reminder); }
			public void onError() { System.out.println("getReminder: error"); }
		});
		idle(1000);

		// Logged out: the calls ask for the login screen.
		sdk.makePayment("server1|hero");
		// Read at once with no idle, so it shows only an activity that makePayment starts
		// synchronously.
		printStarted(game, "makePayment (logged out)");
		sdk.manualLogin();
		idle(1000);
		printStarted(game, "manualLogin (logged out)");

		// A player signs up (as the login screen does it through the API).
		JSONObject[] reply = new JSONObject[1];
		// The array holds the reply for the lambda. It is set only once the looper is pumped, so a
		// failed registration leaves reply[0] null when it is passed to fromJson.
		ScoinApi.getInstance().register("example", "", "player1", "secret1", r -> reply[0] = r, e -> System.out.println(e));
		idle(1000);
		ScoinSessionConfig.getInstance().saveSession(ScoinSession.fromJson(reply[0]));
		// 5000 is the starting balance. The payment of 2000 and then 9000 is checked against it,
		// and the last getUserBalance shows what remains.
		server.setBalance("player1", 5000);
		sdk.manualLogin();
		idle(1000);

		OnGetUserBalanceListener balance = new OnGetUserBalanceListener() {
			public void onSuccess(String value) { System.out.println("getUserBalance: " + value); }
			public void onError() { System.out.println("getUserBalance: error"); }
		};
		sdk.getUserBalance(balance);
		idle(1000);
		TransactionStatusCallback payment = new TransactionStatusCallback() {
			public void onTransactionSuccess(ScoinTransResult result) {
				System.out.println("doScoinPayment: paid " + result.amount + " " + result.currency + " at " + result.time);
			}
			public void onTransactionError(String message) { System.out.println("doScoinPayment: error: " + message); }
		};
		sdk.doScoinPayment("2000", "server1|hero", payment);
		idle(1000);
		sdk.doScoinPayment("9000", "server1|hero", payment);
		idle(1000);
		sdk.getUserBalance(balance);
		idle(1000);
		sdk.makePayment("server1|hero");
		printStarted(game, "makePayment (logged in)");
		sdk.showUserInfo();
		printStarted(game, "showUserInfo (logged in)");
		// Payment screen: makePayment's PaymentActivity lists the methods of the payment config.
		sdk.makePayment("server1|hero");
		// The list is taken from the screen that makePayment opened, which consumes the started
		// intent.
		ListView methods = (ListView) Robolectric.buildActivity(PaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get()
				.findViewById(R.id.list_payment_method);
		idle(1000);
		// The count minus one and the item at position 1 are printed, so row 0 is left out of
		// both.
		System.out.println("payment screen: " + (methods.getCount() - 1) + " methods, the first " + ((PaymentMethodItem) methods.getItemAtPosition(1)).label);
		// Account screens while logged in, the login screen after the logout.
		sdk.showUserInfo();
		System.out.println("showUserInfo: " + opened(game));
		sdk.logout(false);
		idle(1000);
		sdk.manualLogin();
		idle(1000);
		// After the logout, opened() is expected to find the login screen rather than the account
		// tab.
		System.out.println("manualLogin (logged out): " + opened(game));

		// Float button: a tap asks for the login when logged out and opens the float screen when logged in.
		sdk.addSDKButton();
		FloatButton button = sdk.getFloatButton();
		touch(button, 10, 10, 10, 10);
		idle(1000);
		printStarted(game, "float button tap (logged out)");
		// Player2 is registered and its session saved between the two taps, so the second tap runs
		// logged in.
		ScoinApi.getInstance().register("example", "", "player2", "secret2", r -> reply[0] = r, e -> System.out.println(e));
		idle(1000);
		ScoinSessionConfig.getInstance().saveSession(ScoinSession.fromJson(reply[0]));
		touch(button, 10, 10, 10, 10);
		printStarted(game, "float button tap (logged in)");
		// Float screen: the tap's FloatActivity lists the player's notifications.
		touch(button, 10, 10, 10, 10);
		ListView news = (ListView) Robolectric.buildActivity(FloatActivity.class, shadowOf(game).getNextStartedActivity()).setup().get()
				.findViewById(R.id.lv_notification);
		idle(1000);
		System.out.println("float screen: " + news.getCount() + " notification(s), the first \""
				+ ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.txt_notification_title)).getText() + "\"");
		touch(button, 10, 10, 100, 300);
		// The drag ends at (100, 300). Six seconds of looper time let the button settle before its
		// position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		System.out.println("float button dragged to the lower right, snapped to x=" + FloatButton.getParams(button).x
				+ " y=" + FloatButton.getParams(button).y + " (screen width " + FloatButton.getScreenWidth(button) + ")");
		ScoinGameSDK.setFloatButtonVisible(sdk, false);
		System.out.println("setFloatButtonVisible(false): button " + sdk.getFloatButton());
		ScoinGameSDK.setFloatButtonVisible(sdk, true);
		// The button is re-added and the looper idled before isAttachedToWindow is asked.
		idle(100);
		System.out.println("setFloatButtonVisible(true): button on the window " + sdk.getFloatButton().isAttachedToWindow());

		// Login on this device: the game is told, the player welcomed, the unread count shown on the button.
		sdk.manualLogin();
		idle(1000);
		// The badge is read after a short idle; the longer one that follows lets further posted
		// work, such as the welcome message, settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("badge: " + sdk.getFloatButton().badgeView.getText());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ScoinSession player = new ScoinSession();
		player.userName = "player2";
		sdk.showWelcomMessage(player, game);
		idle(100);
		System.out.println("showWelcomMessage: " + ((TextView) game.findViewById(R.id.message)).getText());

		// Push: the device registers with GCM once per app version and sends the id to the API.
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		gms.applicationInfo = new ApplicationInfo();
		gms.applicationInfo.packageName = gms.packageName;
		shadowOf(game.getPackageManager()).installPackage(gms);
		ScoinGameSDK.registerGcm(sdk, "example-app", "player2@example.com");
		idle(1000);
		ScoinGameSDK.registerGcm(sdk, "example-app", "player2@example.com");
		idle(500);
		System.out.println("registerGcm twice: ids sent to the API " + server.registrations);

		// Facebook: the player signs in as a Facebook user, invites two friends and posts to the feed.
		Session.setLoginUser(new GraphUser("fb100", "Player Two", "player2@example.com"));
		// Simulates the invite dialog's result: a request id and two recipients, so the listener
		// should report a count of 2.
		Bundle invite = new Bundle();
		invite.putString("request", "req42");
		invite.putString("to[0]", "fb201");
		invite.putString("to[1]", "fb202");
		WebDialog.setResult(invite);
		sdk.InviteFacebook(game, new OnInviteFBListener() {
			public void onSuccess(String requestId, int count) { System.out.println("InviteFacebook: request " + requestId + " to " + count); }
			public void onError(String message) { System.out.println("InviteFacebook: error " + message); }
		});
		idle(1000);
		OnPublishFBFeedListener feed = new OnPublishFBFeedListener() {
			public void onSuccess(String postId) { System.out.println("publishFacebookFeed: " + postId); }
			public void onError(String message) { System.out.println("publishFacebookFeed: error " + message); }
		};
		Bundle post = new Bundle();
		post.putString("post_id", "post42");
		WebDialog.setResult(post);
		// Without the Facebook app installed, the feed goes through the web dialog and returns the
		// post bundle set just before.
		sdk.publishFacebookFeed("Quest", "Done", "", "http://127.0.0.1/quest", game, feed);
		idle(500);
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(game.getPackageManager()).installPackage(facebook);
		// With the app installed, publishing starts an activity for a result. The result is then
		// fed back through handleActivityResult with the request code of that started intent.
		sdk.publishFacebookFeed("Quest", "Done", "", "http://127.0.0.1/quest", game, feed);
		Intent shared = new Intent().putExtra(FacebookDialog.EXTRA_DID_COMPLETE, true).putExtra(FacebookDialog.EXTRA_COMPLETION_GESTURE, "post");
		System.out.print("handleActivityResult of the Facebook app's share -> ");
		ScoinGameSDK.handleActivityResult(game, shadowOf(game).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, shared, feed);

		// Update (last: installing finishes the game's activity): the config offers a newer version.
		server.update = new JSONObject().put("version", ConfigReader.getAppVersionCode(game) + 1).put("change_log", "Sửa lỗi")
				.put("type", "optional").put("install_url", server.url + "/download/tapkich.apk");
		sdk.init(game, true, "example-app", "example-secret");
		idle(1000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1500);
		// After the download, the install request is the next started activity; its data and type
		// are printed with the finishing state.
		Intent install = shadowOf(game).getNextStartedActivity();
		System.out.println("showUpdateDialog -> OK: downloaded and asked to install " + install.getData() + " (" + install.getType()
				+ "), game finishing " + game.isFinishing());
	}
}
