package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the SDK, tagged with the caller's tag.
 */
public final class DebugLogger {
	private final String app;

	public DebugLogger(Context context) {
		this.app = context.getPackageName();
	}

	public void debug(String tag, String message) {
		// Prefixes each message with the app's package name and a colon.
		Log.d(tag, app + ": " + message);
	}
}
