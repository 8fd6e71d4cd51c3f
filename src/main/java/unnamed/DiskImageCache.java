/*
 * Implements Volley's ImageCache on a DiskLruCache in the app's cache directory. putBitmap
 * compresses a bitmap into value 0 of an entry, and getBitmap decodes it from there. Both derive
 * the key from the URL in the same way, so a URL always maps to the same entry. If opening the
 * cache throws, the constructor only prints the error and the cache field stays null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader.ImageCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DiskImageCache implements ImageCache {
    private DiskLruCache cache;
    /**
     * Compression settings used by writeBitmap: the given format at quality 100 once the cache
     * opens, otherwise JPEG at 70.
     */
    private Bitmap.CompressFormat format;
    private int quality;
    /**
     * Buffer size for both the write and the read stream.
     */
    private static int bufferSize = 8192;

    public DiskImageCache(Context context, String uniqueName, int diskCacheSizeBytes,
            Bitmap.CompressFormat compressFormat, int quality) {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 70;

        try {
            final String cachePath = context.getCacheDir().getPath();
            this.cache = DiskLruCache.open(new File(cachePath + File.separator + uniqueName), 1, 1,
                    diskCacheSizeBytes);
            this.format = compressFormat;
            this.quality = 100;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the result of Bitmap.compress. The stream is closed in the finally block even if
     * compress throws, and the caller commits only on true.
     */
    private boolean writeBitmap(Bitmap bitmap, Editor editor) throws IOException {
        OutputStream os = null;
        boolean rtn = false;
        try {
            os = new BufferedOutputStream(editor.newOutputStream(0), DiskImageCache.bufferSize);
            rtn = bitmap.compress(this.format, this.quality, os);
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return rtn;
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        Editor editor = null;

        try {
            final String key = url.toLowerCase().replaceAll("[^a-z0-9_-]{1,120}", "");
            editor = this.cache.edit(key, -1);
            // A null editor means nothing is written and the bitmap is dropped.
            if (editor == null)
                return;

            if (this.writeBitmap(bitmap, editor)) {
                this.cache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            // On I/O failure a started edit is aborted, and any error from the abort is ignored.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public final Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        Snapshot snapshot = null;

        try {
            // Same key derivation as putBitmap, so a lookup reaches the entry that was written.
            final String key = url.toLowerCase().replaceAll("[^a-z0-9_-]{1,120}", "");
            snapshot = this.cache.get(key);
            if (snapshot == null)
                return null;

            final InputStream in = snapshot.inputStreams[0];
            final BufferedInputStream buffIn = (in != null) ? new BufferedInputStream(in,
                    DiskImageCache.bufferSize) : null;

            if (buffIn != null) {
                bitmap = BitmapFactory.decodeStream(buffIn);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            return bitmap;
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }

        return bitmap;
    }
}
