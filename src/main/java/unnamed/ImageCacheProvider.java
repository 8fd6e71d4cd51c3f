package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The SDK's one Volley queue and the image loader over the disk image cache. init binds them to the
 * application of the given context; a later init from another application builds them anew.
 */
public final class ImageCacheProvider {
	private static Context appContext;
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static synchronized void init(Context context) {
		// Comparing application contexts lets every activity of one app share the queue. The old
		// queue is stopped before it is replaced.
		if (requestQueue == null || appContext != context.getApplicationContext()) {
			if (requestQueue != null) {
				requestQueue.stop();
			}
			appContext = context.getApplicationContext();
			requestQueue = Volley.newRequestQueue(appContext);
			imageLoader = new ImageLoader(requestQueue, new DiskImageCache(appContext, "images",
					10 * 1024 * 1024, Bitmap.CompressFormat.PNG, 100));
		}
	}

	/**
	 * This is null until init has run.
	 */
	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public static ImageLoader getImageCache() {
		return imageLoader;
	}
}
