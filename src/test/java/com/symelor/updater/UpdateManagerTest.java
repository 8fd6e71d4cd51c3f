/*
 * Drives UpdateManager end to end against a local HTTP server. Each test serves one file, asks
 * tryCheckUpdate about a version, accepts the confirmation dialog and checks the bytes of the file
 * that the install intent points at. The update helper keeps the order the flow needs: serve,
 * check, click the positive button, then poll until an activity is started. Both a full APK and a
 * patch applied to the running package's own APK are covered. Each test here calls update, which
 * sets the server that tearDown stops.
 */
package com.symelor.updater;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.symelor.LocalServer;
import com.symelor.R;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	private Activity activity;
	private HttpServer server;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The tests later read started activities from this same activity through shadowOf, so it
		// is the one published here.
		UnityPlayer.currentActivity = activity;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Offers version 2 of the url's file, accepts the dialog and returns the file that is handed to the installer. */
	private File update(String path, byte[] body) throws Exception {
		server = LocalServer.start(Collections.singletonMap(path, body));
		// The URL ends in the served path, so the body fetched is the one mapped in the server;
		// true means an update was offered.
		assertTrue(UpdateManager.tryCheckUpdate(2, "http://127.0.0.1:" + server.getAddress().getPort() + path, null));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		// The download is not finished when the click returns, so this polls. The one-slot array
		// lets the lambda keep the intent it found.
		LocalServer.waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		return new File(install[0].getData().getPath());
	}

	@Test
	public void newerVersionDownloadsAndInstallsApkOlderOneSaysNoUpdate() throws Exception {
		byte[] apk = new byte[2100 * 1024]; // over one 2000K block, so two threads share it
		new Random(1).nextBytes(apk);
		assertArrayEquals(apk, Files.readAllBytes(update("/tapkich-2.apk", apk).toPath()));

		assertFalse(UpdateManager.tryCheckUpdate(1, "http://127.0.0.1/tapkich-1.apk", null));
		assertEquals(activity.getString(R.string.soft_update_no), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void patchIsAppliedToInstalledApk() throws Exception {
		// samplePatch gets the bytes of the APK the test package runs from; [0] is served as the
		// patch and [1] is the APK the patch must produce.
		byte[][] patch = LocalServer.samplePatch(Files.readAllBytes(new File(activity.getPackageResourcePath()).toPath()));
		File apk = update("/tapkich-2.patch", patch[0]);
		// Served as a .patch, the file handed to the installer is still an .apk of the same
		// version.
		assertEquals("tapkich-2.apk", apk.getName());
		assertArrayEquals(patch[1], Files.readAllBytes(apk.toPath()));
	}
}
