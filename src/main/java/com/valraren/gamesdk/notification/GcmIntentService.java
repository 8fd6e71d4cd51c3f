/*
 * Runs each delivered intent on the IntentService worker thread, one at a time. It logs the extras
 * through the DebugLogger created in onCreate, and if the "message" text is non-empty it posts a
 * notification titled with the app label that launches the app's main entry. The fixed
 * notification id 1 means each new message replaces the previous one.
 */
package com.valraren.gamesdk.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valraren.gamesdk.R;

import unnamed.DebugLogger;

/**
 * Handles a message that GCM delivers: its "message" text is shown as a notification that opens
 * the game.
 */
public class GcmIntentService extends IntentService {
	private DebugLogger tracker;

	public GcmIntentService() {
		// This name is given to the worker thread.
		super("GcmIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The tracker is created here, before any intent is handled, so onHandleIntent can use it.
		tracker = new DebugLogger(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// Missing extras or a missing "message" give null, which the isEmpty check skips.
		String message = extras != null ? extras.getString("message") : null;
		tracker.debug("GcmIntentService", String.valueOf(extras));

		if (!TextUtils.isEmpty(message)) {
			Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
			// contents each time.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launch,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(R.drawable.ic_floatbt)
					.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
					.setContentText(message)
					.setContentIntent(contentIntent)
					.setAutoCancel(true)
					.build();
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
		}
	}

	/**
	 * Static accessor for the service's logger.
	 */
	public static DebugLogger getTracker(GcmIntentService service) {
		return service.tracker;
	}
}
