package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts kept as raw resources. Each font is copied once to the cache directory, and its
 * Typeface is kept for later calls.
 */
public final class FontLoader {
	private static final Map<Integer, Typeface> fonts = new HashMap<Integer, Typeface>();

	/**
	 * Returns null if the font cannot be read.
	 */
	public static synchronized Typeface getTypeface(Context context, int rawId) {
		Typeface typeface = fonts.get(rawId);
		if (typeface == null) {
			InputStream in = null;
			FileOutputStream out = null;
			try {
				// Typeface.createFromFile needs a real file, so the raw resource is copied out.
				// The same name is overwritten on each load that is not cached.
				File file = new File(context.getCacheDir(), "font_" + rawId + ".ttf");
				in = context.getResources().openRawResource(rawId);
				out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				// Closed before createFromFile so every byte is on disk. The later closeQuietly
				// then meets a closed stream.
				out.close();
				typeface = Typeface.createFromFile(file);
				// Only successful loads are cached, so a failed font is retried on the next call.
				fonts.put(rawId, typeface);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IoUtils.closeQuietly(in);
				IoUtils.closeQuietly(out);
			}
		}
		return typeface;
	}
}
