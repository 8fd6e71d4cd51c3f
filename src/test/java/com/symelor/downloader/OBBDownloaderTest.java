/*
 * Downloads an OBB file from the local HTTP server and checks the messages sent to Unity, read
 * back from the "Unity" log tag: start, progress reaching 1.0 and success. It then checks that a
 * network failure is reported once the server is stopped. Along the way it checks that the file
 * lands under external storage with the same bytes and that EmptyActivity is started.
 */
package com.symelor.downloader;

import android.app.Activity;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.symelor.LocalServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OBBDownloaderTest {
	private static List<String> unity() {
		// Returns every message logged so far under the "Unity" tag, in order, so each call sees
		// the messages added since the last one.
		return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void downloadsObbAndTellsUnityThenReportsNetworkFailure() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		String name = "main.1.com.melnenix.tapkich.obb";
		byte[] obb = new byte[30000];
		new Random(2).nextBytes(obb);
		// The served path is the base url plus "/" plus the OBB name, which is where the
		// downloader is expected to fetch from.
		HttpServer server = LocalServer.start(Collections.singletonMap("/obb/" + name, obb));
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/obb";

		OBBDownloader downloader = new OBBDownloader();
		// No OBB file exists before the download.
		assertFalse(downloader.containsObbFile());
		downloader.startDownloader(url);
		LocalServer.waitFor(() -> unity().contains("UI Root (2D).onDownloadSuccess()"));
		// The start message must be the first one sent to Unity.
		assertEquals("UI Root (2D).onStartDownload()", unity().get(0));
		assertTrue(unity().contains("UI Root (2D).onDownloadProgress(1.0)"));
		assertTrue(downloader.containsObbFile());
		// The expected location is Android/obb/<package>/<name> under external storage.
		File file = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.melnenix.tapkich/" + name);
		assertArrayEquals(obb, Files.readAllBytes(file.toPath()));
		assertEquals(EmptyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		server.stop(0);
		// The file is already present, yet a new downloader aimed at the stopped server must still
		// report onNetworkFailed.
		new OBBDownloader().startDownloader(url);
		LocalServer.waitFor(() -> unity().contains("UI Root (2D).onNetworkFailed()"));
		assertTrue(unity().contains("UI Root (2D).onNetworkFailed()"));
	}
}
