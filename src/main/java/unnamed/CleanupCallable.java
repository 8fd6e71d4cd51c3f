/*
 * Trims a DiskLruCache in the background while holding the cache's lock. It does nothing once the
 * journal writer is null; otherwise it trims to size, rebuilds the journal when required and
 * resets the redundant-operation count.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

final class CleanupCallable
        implements Callable {
    private DiskLruCache owner;

    CleanupCallable(DiskLruCache cache) {
        this.owner = cache;
    }

    public final Object call() throws IOException {
        synchronized (this.owner) {
            if (this.owner.journalWriter == null) {
                return null;
            }
            this.owner.trimToSize();
            if (this.owner.journalRebuildRequired()) {
                this.owner.rebuildJournal();
                this.owner.redundantOpCount = 0;
            }
            return null;
        }
    }
}
