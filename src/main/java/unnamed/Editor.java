/*
 * Writes one cache entry. newOutputStream opens the entry's dirty file for value 0 and wraps it so
 * that I/O failures set hasErrors instead of throwing. commit or abort then hands the edit to the
 * cache, and commit treats a failed write as an abort.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Editor {
    final DiskLruCache cache;
    final Entry entry;
    final boolean[] written;
    boolean hasErrors;

    Editor(DiskLruCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
        // Tracks which values received data during a first-time edit; it stays null when the entry
        // is already readable.
        this.written = entry.readable ? null : new boolean[cache.valueCount];
    }

    // Always writes value index 0; the argument is not used.
    public final OutputStream newOutputStream(int index) {
        if (this.cache.valueCount <= 0) {
            throw new IllegalArgumentException("Expected index 0 to be greater than 0 and less than the maximum value count of " + this.cache.valueCount);
        }
        synchronized (this.cache) {
            // Only the entry's current editor may write; any other editor gets an
            // IllegalStateException.
            if (this.entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!this.entry.readable) {
                this.written[0] = true;
            }
            File file = this.entry.getDirtyFile(0);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // Opening can fail when the cache directory is gone, so the directory is recreated
                // and opening is retried once. After a second failure, a stream that discards all
                // writes is returned.
                this.cache.directory.mkdirs();
                try {
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException retryFailure) {
                    return DiskLruCache.NULL_OUTPUT_STREAM;
                }
            }
            return new EditorOutputStream(this, fileOutputStream);
        }
    }

    // An edit whose writes failed is dropped like an aborted one.
    public final void commit() throws IOException {
        this.cache.completeEdit(this, !this.hasErrors);
    }

    public final void abort() throws IOException {
        this.cache.completeEdit(this, false);
    }
}
