package com.melnenix.tapkich.example;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.symelor.AlarmReceiver;
import com.valraren.gamesdk.callback.OnGetGameRatingListener;
import com.valraren.gamesdk.callback.OnGetGameReminderListener;
import com.valraren.gamesdk.callback.OnGetUserBalanceListener;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;
import com.valraren.gamesdk.server.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AgencyConfig;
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
		sdk.logout(false);
		idle(1000);

		// Local notifications: the plug-in's AlarmReceiver runs as a Service.
		Robolectric.buildService(AlarmReceiver.class).create().startCommand(0, 1);
		AlarmReceiver.startAlarm("Năng lượng đầy", "Vào chơi tiếp nào!", 1);
		Thread.sleep(1500);
		NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println("notification posted: " + n.extras.getString(Notification.EXTRA_TITLE)
					+ " / " + n.extras.getString(Notification.EXTRA_TEXT));
	}
}
