package unnamed;

import android.os.Environment;

/**
 * Paths of the SDK.
 */
public final class AppConfig {
	/** Where update packages are downloaded. */
	public static String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
}
