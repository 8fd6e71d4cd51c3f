package unnamed;

/**
 * File names of the SDK's downloads.
 */
public final class ConfigFileStore {
	/**
	 * The last path segment of a URL without its query, e.g. "http://h/a/b.apk?x=1" gives "b.apk".
	 */
	public static String getFileName(String url) {
		// A URL ending in "/" gives an empty name.
		String path = url.split("[?#]")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
