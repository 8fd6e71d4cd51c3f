/*
 * Runs AlarmReceiver as a Robolectric service with a live activity set in UnityPlayer, then
 * schedules one alarm. It checks that a notification with the given title is posted and that
 * cancelAll removes every notification. The posting happens asynchronously, so the test polls the
 * shadow notification manager before asserting.
 */
package com.symelor;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	@Test
	public void postsScheduledNotificationAndCancelsAll() throws Exception {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// startCommand passes flags 0 and start id 1, bringing the service up before any alarm is
		// scheduled.
		Robolectric.buildService(AlarmReceiver.class).create().startCommand(0, 1);
		ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));

		AlarmReceiver.startAlarm("Energy full", "Come back", 1);
		// Polls every 100 ms, at most 50 times (about 5 s), and stops as soon as a notification
		// appears.
		for (int i = 0; i < 50 && nm.size() == 0; i++)
			Thread.sleep(100);

		assertEquals(1, nm.size());
		// Only the title in the notification extras is checked, not the body text.
		assertEquals("Energy full", nm.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		AlarmReceiver.cancelAll();
		// cancelAll must act at once: no wait comes before this check.
		assertEquals(0, nm.size());
	}
}
