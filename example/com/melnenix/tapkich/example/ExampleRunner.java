package com.melnenix.tapkich.example;

import android.app.Activity;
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
import com.symelor.AlarmReceiver;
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
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import unnamed.AgencyConfig;
import unnamed.ConfigReader;
import unnamed.PaymentMethodItem;
import unnamed.ScoinApi;

import static org.robolectric.Shadows.shadowOf;

/** Starts the example host under Robolectric, makes the game's calls and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(ExampleRunner.class).wasSuccessful() ? 0 : 1);
	}

	/** Lets Volley's replies reach the main looper for a while. */
	static void idle(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
	}

	static void printStarted(ExampleGameActivity game, String call) {
		Intent next = shadowOf(game).getNextStartedActivity();
		System.out.println(call + " opened " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
	}

	/** Builds the screen that the last call opened and tells what it shows: its fragment, or the account tab. */
	static String opened(ExampleGameActivity game) throws Exception {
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
		button.chatHead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		button.chatHead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
		button.chatHead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void run() throws Exception {
		// The game's web API, on this machine
		ApiServer server = new ApiServer(0).start();
		ScoinApi.baseUrl = server.url;
		ScoinApi.googleUserInfoUrl = server.url + "/userinfo/v2/me?access_token=";

		// The game starts: its activity inits the SDK (the config is fetched) and registers its receiver.
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		ScoinGameSDK sdk = ScoinGameSDK.getInstance();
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
		printStarted(game, "makePayment (logged out)");
		sdk.manualLogin();
		idle(1000);
		printStarted(game, "manualLogin (logged out)");

		// A player signs up (as the login screen does it through the API).
		JSONObject[] reply = new JSONObject[1];
		ScoinApi.getInstance().register("example", "", "player1", "secret1", r -> reply[0] = r, e -> System.out.println(e));
		idle(1000);
		AgencyConfig.getInstance().saveSession(ScoinSession.fromJson(reply[0]));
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
		// Payment screen (issue 9): makePayment's PaymentActivity lists the methods of the payment config.
		sdk.makePayment("server1|hero");
		ListView methods = (ListView) Robolectric.buildActivity(PaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get()
				.findViewById(R.id.list_payment_method);
		idle(1000);
		System.out.println("payment screen: " + (methods.getCount() - 1) + " methods, the first " + ((PaymentMethodItem) methods.getItemAtPosition(1)).label);
		// Account screens (issue 10) while logged in, the login screen (issue 8) after the logout.
		sdk.showUserInfo();
		System.out.println("showUserInfo: " + opened(game));
		sdk.logout(false);
		idle(1000);
		sdk.manualLogin();
		idle(1000);
		System.out.println("manualLogin (logged out): " + opened(game));

		// Local notifications: the plug-in's AlarmReceiver runs as a Service.
		Robolectric.buildService(AlarmReceiver.class).create().startCommand(0, 1);
		AlarmReceiver.startAlarm("Năng lượng đầy", "Vào chơi tiếp nào!", 1);
		Thread.sleep(1500);
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println("notification posted: " + n.extras.getString(Notification.EXTRA_TITLE)
					+ " / " + n.extras.getString(Notification.EXTRA_TEXT));

		// Float button: a tap asks for the login when logged out and opens the float screen when logged in.
		sdk.addSDKButton();
		FloatButton button = sdk.getFloatButton();
		touch(button, 10, 10, 10, 10);
		idle(1000);
		printStarted(game, "float button tap (logged out)");
		ScoinApi.getInstance().register("example", "", "player2", "secret2", r -> reply[0] = r, e -> System.out.println(e));
		idle(1000);
		AgencyConfig.getInstance().saveSession(ScoinSession.fromJson(reply[0]));
		touch(button, 10, 10, 10, 10);
		printStarted(game, "float button tap (logged in)");
		// Float screen (issue 11): the tap's FloatActivity lists the player's notifications.
		touch(button, 10, 10, 10, 10);
		ListView news = (ListView) Robolectric.buildActivity(FloatActivity.class, shadowOf(game).getNextStartedActivity()).setup().get()
				.findViewById(R.id.lv_notification);
		idle(1000);
		System.out.println("float screen: " + news.getCount() + " notification(s), the first \""
				+ ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.txt_notification_title)).getText() + "\"");
		touch(button, 10, 10, 100, 300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		System.out.println("float button dragged to the lower right, snapped to x=" + FloatButton.getParams(button).x
				+ " y=" + FloatButton.getParams(button).y + " (screen width " + FloatButton.getScreenWidth(button) + ")");
		ScoinGameSDK.setFloatButtonVisible(sdk, false);
		System.out.println("setFloatButtonVisible(false): button " + sdk.getFloatButton());
		ScoinGameSDK.setFloatButtonVisible(sdk, true);
		idle(100);
		System.out.println("setFloatButtonVisible(true): button on the window " + sdk.getFloatButton().isAttachedToWindow());

		// Login on this device: the game is told, the player welcomed, the unread count shown on the button.
		sdk.manualLogin();
		idle(1000);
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
		sdk.publishFacebookFeed("Quest", "Done", "", "http://127.0.0.1/quest", game, feed);
		idle(500);
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(game.getPackageManager()).installPackage(facebook);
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
		Intent install = shadowOf(game).getNextStartedActivity();
		System.out.println("showUpdateDialog -> OK: downloaded and asked to install " + install.getData() + " (" + install.getType()
				+ "), game finishing " + game.isFinishing());
	}
}
