package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtils {
	/**
	 * Closes the stream if it is not null; an IOException is ignored.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				// An IOException on close never reaches the caller.
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
