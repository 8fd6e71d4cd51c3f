package com.melnenix.tapkich.example;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.symelor.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the example host under Robolectric, makes the game's calls and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(ExampleRunner.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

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
