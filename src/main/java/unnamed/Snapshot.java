package unnamed;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Keeps only the value streams. The key, sequence number and lengths passed in are not stored.
 */
public final class Snapshot
        implements Closeable {
    final InputStream[] inputStreams;

    private Snapshot(DiskLruCache diskLruCacheWrapper, String string, long n, InputStream[] arrinputStream, long[] arrl) {
        this.inputStreams = arrinputStream;
    }

    public final void close() {
        // Closes every stream. It must be called to release them all.
        InputStream[] arrinputStream = this.inputStreams;
        int n = arrinputStream.length;
        int n2 = 0;
        while (n2 < n) {
            InputStream inputStream = arrinputStream[n2];
            IoUtils.closeQuietly(inputStream);
            ++n2;
        }
    }

    Snapshot(DiskLruCache diskLruCacheWrapper, String string, long n, InputStream[] arrinputStream, long[] arrl, byte b) {
        this(diskLruCacheWrapper, string, n, arrinputStream, arrl);
    }
}
