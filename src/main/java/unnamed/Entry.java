/*
 * Keeps the per-key record of a DiskLruCache: value lengths, readable state, current editor and
 * sequence number. Value i lives in "key.i" in the cache directory, and "key.i.tmp" holds an
 * in-progress write. getLengths writes the lengths as text and setLengths parses them back.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class Entry {
    final String key;
    final long[] lengths;
    boolean readable;
    Editor currentEditor;
    long sequenceNumber;
    private DiskLruCache cache;

    Entry(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
    }

    /**
     * Each length is preceded by a space, so lengths {12, 0} give " 12 0".
     */
    public final String getLengths() {
        StringBuilder result = new StringBuilder();
        long[] lengths = this.lengths;
        int length = lengths.length;
        int i = 0;
        while (i < length) {
            long size = lengths[i];
            result.append(' ').append(size);
            ++i;
        }
        return result.toString();
    }

    void setLengths(String[] strings) throws IOException {
        // A wrong field count and a non-numeric field both raise an IOException that quotes the
        // journal fields.
        if (strings.length != this.cache.valueCount) {
            throw Entry.invalidLengths(strings);
        }
        try {
            int i = 0;
            while (i < strings.length) {
                this.lengths[i] = Long.parseLong(strings[i]);
                ++i;
            }
            return;
        } catch (NumberFormatException e) {
            throw Entry.invalidLengths(strings);
        }
    }

    /**
     * Declared to return an IOException but always throws it, so the callers' own throw statements
     * are never reached.
     */
    private static IOException invalidLengths(String[] input) throws IOException {
        StringBuilder exception = new StringBuilder("unexpected journal line: ");
        exception.append(Arrays.toString(input));
        throw new IOException(exception.toString());
    }

    public final File getCleanFile(int i) {
        // For key "abc" and index 1 this gives "abc.1", and the dirty file is "abc.1.tmp".
        return new File(this.cache.directory, new StringBuilder(String.valueOf(this.key)).append(".").append(i).toString());
    }

    public final File getDirtyFile(int i) {
        return new File(this.cache.directory, new StringBuilder(String.valueOf(this.key)).append(".").append(i).append(".tmp").toString());
    }
}
