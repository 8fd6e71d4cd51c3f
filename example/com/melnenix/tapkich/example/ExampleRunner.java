package com.melnenix.tapkich.example;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.symelor.AlarmReceiver;
import com.symelor.IDKInterface;
import com.symelor.LocalServer;
import com.symelor.downloader.OBBDownloader;
import com.symelor.updater.UpdateManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** Starts the example host under Robolectric, makes the game's calls and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(ExampleRunner.class).wasSuccessful() ? 0 : 1);
	}

	/** Accepts the update dialog and waits for the install request; returns the file handed to the installer. */
	private static File acceptUpdate(Activity game) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		LocalServer.waitFor(() -> (install[0] = shadowOf(game).getNextStartedActivity()) != null);
		return new File(install[0].getData().getPath());
	}

	private static List<String> unity() {
		return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void run() throws Exception {
		// The stand-in file server on this machine: update files, the OBB and the anti-cheat list.
		Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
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
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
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
		System.out.println("update to version 1: " + UpdateManager.tryCheckUpdate(1, base + "/tapkich-1.apk", null)
				+ ", toast: " + ShadowToast.getTextOfLatestToast());

		// Update by a GDIFF patch against the installed APK.
		byte[][] patch = LocalServer.samplePatch(Files.readAllBytes(new File(game.getPackageResourcePath()).toPath()));
		files.put("/tapkich-3.patch", patch[0]);
		System.out.println("update to version 3 by patch: " + UpdateManager.tryCheckUpdate(3, base + "/tapkich-3.patch", null));
		got = acceptUpdate(game);
		System.out.println("install requested for patched " + got.getName() + ", as expected: "
				+ Arrays.equals(patch[1], Files.readAllBytes(got.toPath())));

		// OBB download.
		OBBDownloader obbDownloader = new OBBDownloader();
		System.out.println("OBB present: " + obbDownloader.containsObbFile());
		obbDownloader.startDownloader(base + "/obb");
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
		System.out.println("IDK log: " + ShadowLog.getLogsForTag("IDK").stream().map(l -> l.msg).collect(Collectors.toList()));

		// Anti-cheat: nothing listed runs, then a listed process runs.
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		System.out.println("listed process running: " + IDKInterface.checkHackersByProgressName());
		shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("com.cheat.memedit", 2, null)));
		IDKInterface.checkCheater();
		LocalServer.waitFor(game::isFinishing);
		System.out.println("anti-cheat toast: " + ShadowToast.getTextOfLatestToast() + ", game finishing: " + game.isFinishing());

		// OBB download with the server down.
		server.stop(0);
		new OBBDownloader().startDownloader(base + "/obb");
		LocalServer.waitFor(() -> unity().contains("UI Root (2D).onNetworkFailed()"));
		System.out.println("server down, Unity got: " + unity().get(unity().size() - 1));
	}
}
