package com.melnenix.tapkich.example;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.symelor.IDKInterface;
import com.unity3d.player.UnityPlayer;
import com.valraren.gamesdk.common.ScoinAction;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.core.ScoinReceiver;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.models.ScoinTransResult;

/** The game's part, as the Unity player does it: the plug-in reaches the game through currentActivity. */
public class ExampleGameActivity extends Activity {
	/** The game's receiver of the SDK's results: prints what it gets. */
	final ScoinReceiver receiver = new ScoinReceiver() {
		public void onLoginSuccess(ScoinSession session) {
			System.out.println("game: logged in as " + session.userName + " (" + session.userId + ")");
		}

		public void onLogoutSuccess() {
			System.out.println("game: logged out");
		}

		public void onPaymentSuccess(ScoinTransResult result) {
			System.out.println("game: paid " + result.amount + " " + result.currency + ", transaction " + result.transId);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before IDKInterface.onCreate(), since the plug-in finds the game only through
		// currentActivity.
		UnityPlayer.currentActivity = this;
		// startup hook: the native Mono bridge gets the data path, the start is broadcast
		IDKInterface.onCreate();

		ScoinGameSDK.getInstance().init(this, true, "example-app", "example-secret");
		IntentFilter filter = new IntentFilter(ScoinAction.LOGIN_SUCCESS_ACTION);
		filter.addAction(ScoinAction.LOGOUT_SUCCESS_ACTION);
		filter.addAction(ScoinAction.PAYMENT_SUCCESS_ACTION);
		// Results reach the game as local broadcasts carrying these three actions. The same
		// receiver instance is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		IDKInterface.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IDKInterface.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown, while the activity is still valid.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}
