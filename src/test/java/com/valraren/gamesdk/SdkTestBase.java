package com.valraren.gamesdk;

import android.app.Activity;
import android.os.Looper;

import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.server.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import unnamed.ScoinSessionConfig;
import unnamed.ScoinApi;
import com.valraren.gamesdk.models.ScoinSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the SDK tests: a fresh stand-in web API on 127.0.0.1 with the API client pointed at it,
 * and a host activity on which the SDK is initialised (its config fetched).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected ApiServer server;
	protected Activity activity;
	protected ScoinGameSDK sdk;

	@Before
	public void startSdk() throws Exception {
		// ApiServer(0) is created and started for every test and stopped in stopServer, so each
		// test begins with a server of its own.
		server = new ApiServer(0).start();
		// The API URLs are static fields. They are set before init because init's config fetch
		// already goes through them. A test that repoints them is reset here by the next test.
		ScoinApi.baseUrl = server.url;
		ScoinApi.googleUserInfoUrl = server.url + "/userinfo/v2/me?access_token=";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = ScoinGameSDK.getInstance().init(activity, true, "app-id", "app-secret");
		// init shows a progress dialog until the config arrives. Waiting for it to close keeps
		// that fetch from landing in the middle of a test.
		waitFor(() -> !ScoinGameSDK.getProgressDialog(sdk).isShowing());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper (where Volley delivers) until the condition holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// The looper is idled before the first check, so a reply that is already queued counts.
		// This makes waitFor(() -> true) a single drain of the looper.
		for (shadowOf(Looper.getMainLooper()).idle(); !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Signs up and logs in through the API, storing the session as the login screen does. */
	protected ScoinSession signIn(String username, String password) throws Exception {
		JSONObject[] reply = new JSONObject[1];
		// The error callback stores an empty object, so the wait also ends on failure. fromJson
		// then gets a reply with no session data.
		ScoinApi.getInstance().register("test", "", username, password, r -> reply[0] = r, e -> reply[0] = new JSONObject());
		waitFor(() -> reply[0] != null);
		ScoinSession session = ScoinSession.fromJson(reply[0]);
		ScoinSessionConfig.getInstance().saveSession(session);
		return session;
	}
}
