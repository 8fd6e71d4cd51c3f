package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Event and screen tracking of the SDK. Events are category/action/label triples written to the
 * log under the application's package name.
 */
public final class Analytics {
	/**
	 * Empty until init runs, so earlier entries carry no package name.
	 */
	private static String app = "";

	public static void init(Context context) {
		app = context.getPackageName();
	}

	public static void logEvent(String category, String action, String label) {
		// Written to logcat at info level only.
		Log.i("Analytics", app + " event " + category + "/" + action + "/" + label);
	}

	public static void logScreen(String screen) {
		Log.i("Analytics", app + " screen " + screen);
	}
}
