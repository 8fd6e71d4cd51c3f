/*
 * Checks the IDKInterface static hooks under Robolectric, with a fresh activity set as
 * UnityPlayer.currentActivity before each test. onCreate's broadcast, the cheat check against a
 * process-name list served over local HTTP, and onResume's killing of other packages are all
 * observed through Robolectric shadows. The game event hooks are checked by the lines they log
 * under the "IDK" tag.
 */
package com.symelor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IDKInterfaceTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
	}

	/**
	 * Only the process names matter: each entry gets pid 1 and no package list.
	 */
	private static List<ActivityManager.RunningAppProcessInfo> processes(String... names) {
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (String name : names)
			list.add(new ActivityManager.RunningAppProcessInfo(name, 1, null));
		return list;
	}

	@Test
	public void onCreateCallsMonoAndAnnouncesStart() {
		IDKInterface.onCreate();
		assertEquals("com.secneo.plugin.action.APP_STARTED", shadowOf(activity).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void checkCheaterQuitsOnlyWhenAListedProcessRuns() throws Exception {
		// The list is served as newline-separated process names, and the system property points
		// the plug-in at this local server.
		HttpServer server = LocalServer.start(Collections.singletonMap("/android_hackers", "com.cheat.speed\ncom.cheat.memedit\n".getBytes()));
		System.setProperty("idk.hackers.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/android_hackers");
		try {
			IDKInterface.onCreate();
			ShadowActivityManager am = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
			am.setProcesses(processes("com.melnenix.tapkich"));
			// Only the game's own process is running, so no listed name matches.
			assertFalse(IDKInterface.checkHackersByProgressName());

			am.setProcesses(processes("com.melnenix.tapkich", "com.cheat.memedit"));
			IDKInterface.checkCheater();
			// The plug-in posts its work to the main looper; waitFor idles the looper until the
			// activity is finishing, for at most 20 s.
			LocalServer.waitFor(activity::isFinishing);
			assertEquals("Nghi ngờ có hack sẽ thoát game ngay", ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		} finally {
			// Clearing the property and stopping the server in finally keeps them from leaking
			// into other tests even when an assertion fails.
			System.clearProperty("idk.hackers.url");
			server.stop(0);
		}
	}

	@Test
	public void onResumeKillsOtherAppsAndHooksLog() {
		shadowOf(activity.getPackageManager()).addPackage("com.other.app");
		IDKInterface.onResume();
		// The added package must be the one whose background processes were killed.
		assertEquals("com.other.app", shadowOf((ActivityManager) activity.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

		IDKInterface.onStart();
		IDKInterface.onRegister(7, "ba", 1);
		IDKInterface.onLogin(7, 1, 3);
		IDKInterface.onLevelup(7, 4);
		IDKInterface.onCharge(7, 1, 50);
		IDKInterface.onGetItem(7, 2, "sword");
		IDKInterface.onStop();
		IDKInterface.onDestroy();
		// The nine calls must yield eight "IDK" lines; the sixth is onGetItem's, written as the
		// method name followed by its arguments joined by commas.
		assertEquals("onGetItem 7,2,sword", ShadowLog.getLogsForTag("IDK").get(5).msg);
		assertEquals(8, ShadowLog.getLogsForTag("IDK").size());
	}
}
