/*
 * Gives read access to an entry, with one input stream per value. Of its constructor arguments
 * only the streams are kept, and close shuts each one quietly.
 */
package unnamed;

import java.io.Closeable;
import java.io.InputStream;

public final class Snapshot
        implements Closeable {
    final InputStream[] inputStreams;

    Snapshot(DiskLruCache cache, String key, long sequenceNumber, InputStream[] inputStreams, long[] lengths) {
        this.inputStreams = inputStreams;
    }

    public final void close() {
        InputStream[] streams = this.inputStreams;
        int count = streams.length;
        int i = 0;
        while (i < count) {
            InputStream inputStream = streams[i];
            IoUtils.closeQuietly(inputStream);
            ++i;
        }
    }
}
