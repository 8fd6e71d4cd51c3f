/*
 * Keeps an in-memory index of entries in access order, rebuilt on open by replaying the journal,
 * and keeps the journal and the files on disk in step with it. Readers get a Snapshot holding open
 * streams to every value. Writers get an Editor from edit, write dirty files and finish with
 * completeEdit, which renames them to clean files and adds a CLEAN line. get, edit, completeEdit,
 * remove and flush synchronize on the cache, and compaction work is handed to cleanupCallable on a
 * single background thread.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * A size-bounded cache of files in one directory. Each entry has a key and valueCount values; a
 * journal file records every change (DIRTY while an Editor writes, CLEAN on commit with the value
 * lengths, REMOVE, READ), so the cache is rebuilt from it on open. The least recently used entries
 * are removed in the background once the size exceeds maxSize.
 */
public final class DiskLruCache {
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION_1 = "1";
    /**
     * Passed to edit to skip the sequence-number check.
     */
    static final long ANY_SEQUENCE_NUMBER = -1;
    /**
     * Keys are 1 to 120 lowercase letters, digits, underscores or hyphens, so they hold none of
     * the spaces that separate journal fields.
     */
    static final Pattern LEGAL_KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    /** Receives the writes of an Editor whose file cannot be opened. */
    static final OutputStream NULL_OUTPUT_STREAM = new NullOutputStream();

    final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final int appVersion;
    private final long maxSize;
    final int valueCount;
    /**
     * Sum in bytes of the lengths of every value of every entry, compared with maxSize.
     */
    private long size = 0;
    Writer journalWriter;
    /**
     * Access order moves each key to the end on get or put, so iteration starts at the least
     * recently used entry.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
    /**
     * Counts journal lines beyond one per entry and decides when the journal is compacted.
     */
    int redundantOpCount;
    /**
     * Given to an entry on each successful commit, so an older snapshot's number stops matching.
     */
    private long nextSequenceNumber = 0;
    /**
     * At most one worker thread, none kept after 60 idle seconds, and tasks queue without limit.
     */
    private final ThreadPoolExecutor executorService = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final Callable cleanupCallable = new CleanupCallable(this);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.journalFile = new File(directory, "journal");
        this.journalFileTmp = new File(directory, "journal.tmp");
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in the directory, creating it if none exists. A corrupt journal drops the
     * whole cache.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                cache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), "US-ASCII"));
                return cache;
            } catch (IOException journalIsCorrupt) {
                cache.delete();
            }
        }
        directory.mkdirs();
        // A fresh instance is used because the one that failed may hold partly read entries.
        cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), "US-ASCII"));
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String valueCountString = reader.readLine();
            String blank = reader.readLine();
            // The header must match this cache's appVersion and valueCount, so a change in either
            // is treated like corruption and drops the whole cache.
            if (!MAGIC.equals(magic) || !VERSION_1.equals(version) || !String.valueOf(appVersion).equals(appVersionString)
                    || !String.valueOf(valueCount).equals(valueCountString) || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", " + valueCountString + ", " + blank + "]");
            }
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
                lineCount++;
            }
            // For example, 10 lines for 3 remaining entries gives 7 redundant lines.
            redundantOpCount = lineCount - lruEntries.size();
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    private void readJournalLine(String line) throws IOException {
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected journal line: " + line);
        }
        int keyBegin = firstSpace + 1;
        int secondSpace = line.indexOf(' ', keyBegin);
        String command = line.substring(0, firstSpace);
        // For example, "CLEAN k 12 34" gives command CLEAN, key k and lengths 12 and 34; DIRTY,
        // REMOVE and READ lines carry only the key.
        String key = secondSpace == -1 ? line.substring(keyBegin) : line.substring(keyBegin, secondSpace);
        if (secondSpace == -1 && command.equals(REMOVE)) {
            lruEntries.remove(key);
            return;
        }
        // This get also runs for READ lines and moves an existing key to the end of the access
        // order, so replaying reads restores the LRU order.
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(this, key);
            lruEntries.put(key, entry);
        }
        if (secondSpace != -1 && command.equals(CLEAN)) {
            entry.readable = true;
            entry.currentEditor = null;
            entry.setLengths(line.substring(secondSpace + 1).split(" "));
        } else if (secondSpace == -1 && command.equals(DIRTY)) {
            // Marks the entry as mid-edit; processJournal drops it unless a later CLEAN line
            // cleared the mark.
            entry.currentEditor = new Editor(this, entry);
        } else if (!(secondSpace == -1 && command.equals(READ))) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Sums the size of the clean entries; entries left dirty by a crash are deleted.
     */
    private void processJournal() throws IOException {
        // Discards a temporary journal left by an interrupted rebuild.
        journalFileTmp.delete();
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                for (int t = 0; t < valueCount; t++) {
                    size += entry.lengths[t];
                }
            } else {
                entry.currentEditor = null;
                for (int t = 0; t < valueCount; t++) {
                    entry.getCleanFile(t).delete();
                    entry.getDirtyFile(t).delete();
                }
                i.remove();
            }
        }
    }

    /**
     * Writes a journal without redundant lines and puts it in place of the current one.
     */
    synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        // Writing to the temporary file and then renaming it means the current journal is replaced
        // only by one that was fully written.
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), "US-ASCII"));
        try {
            writer.write(MAGIC + "\n" + VERSION_1 + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                // Entries still being edited are written as DIRTY without lengths, the form
                // readJournalLine expects.
                if (entry.currentEditor != null) {
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
                }
            }
        } finally {
            writer.close();
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename " + journalFileTmp);
        }
        // Append mode, so later operations add their lines after the rebuilt content.
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), "US-ASCII"));
    }

    /**
     * Returns a snapshot of the entry, or null if it does not exist or is not readable.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            // All value streams are opened before anything is logged, so a failure returns null
            // and writes no READ line.
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (FileNotFoundException e) {
            // A file was deleted by hand.
            for (int i = 0; i < valueCount; i++) {
                IoUtils.closeQuietly(ins[i]);
            }
            return null;
        }
        redundantOpCount++;
        // The READ line is buffered here, not flushed.
        journalWriter.append(READ + ' ' + key + '\n');
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return new Snapshot(this, key, entry.sequenceNumber, ins, entry.lengths);
    }

    /**
     * Returns an editor for the entry, or null if another edit is in progress or the entry no
     * longer has the expected sequence number (-1: any).
     */
    public synchronized Editor edit(String key, long expectedSequenceNumber) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        // For example, a snapshot taken at sequence number 4 cannot edit once another commit has
        // set it to 5.
        if (expectedSequenceNumber != ANY_SEQUENCE_NUMBER && (entry == null || entry.sequenceNumber != expectedSequenceNumber)) {
            return null;
        }
        if (entry == null) {
            entry = new Entry(this, key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            // Only one editor per entry at a time.
            return null;
        }
        Editor editor = new Editor(this, entry);
        entry.currentEditor = editor;
        // Flush the journal before creating files to prevent file leaks.
        journalWriter.write(DIRTY + ' ' + key + '\n');
        journalWriter.flush();
        return editor;
    }

    /**
     * Ends an edit: on success the dirty files become the entry's values, otherwise they are
     * deleted (and a new entry is dropped).
     */
    synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        // A new entry must get a value for every index.
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                // A value that was never written is a caller error and throws after the edit is
                // discarded; a written index whose dirty file is absent aborts without an error.
                if (!editor.written[i]) {
                    editor.abort();
                    throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                }
                if (!entry.getDirtyFile(i).exists()) {
                    editor.abort();
                    return;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success) {
                if (dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    dirty.renameTo(clean);
                    long oldLength = entry.lengths[i];
                    long newLength = clean.length();
                    entry.lengths[i] = newLength;
                    // For example, a size of 1000 with an old value of 100 and a new one of 250
                    // becomes 1150.
                    size = size - oldLength + newLength;
                }
            } else {
                dirty.delete();
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        // A failed edit of an existing entry keeps its old values and writes CLEAN again; a failed
        // edit of a never-committed entry removes that entry.
        if (entry.readable | success) {
            entry.readable = true;
            journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
            if (success) {
                // Only a successful commit advances the sequence number.
                entry.sequenceNumber = nextSequenceNumber++;
            }
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + ' ' + entry.key + '\n');
        }
        journalWriter.flush();
        // An edit can push the size over the limit; the work is handed to cleanupCallable on the
        // background thread rather than done here.
        if (size > maxSize || journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
    }

    /**
     * The journal is compacted once it holds at least 2000 redundant lines, and no fewer than
     * there are entries.
     */
    boolean journalRebuildRequired() {
        // For example, 2500 redundant lines with 3000 entries is not yet enough.
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    private synchronized boolean remove(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        // An entry that is being edited is not removed.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            // The lengths are zeroed so the entry no longer counts toward the size.
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        journalWriter.append(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return true;
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        // Unlike the background path, trimming here runs on the calling thread, inside the lock.
        trimToSize();
        journalWriter.flush();
    }

    /**
     * Closes the cache and deletes all of its files.
     */
    private void delete() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
            journalWriter = null;
        }
        // Only files directly in the directory are deleted; with the writer now null, later calls
        // fail checkNotClosed.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    void trimToSize() throws IOException {
        while (size > maxSize) {
            // The first key in access order is the least recently used one.
            Map.Entry<String, Entry> toEvict = lruEntries.entrySet().iterator().next();
            remove(toEvict.getKey());
        }
    }

    private void validateKey(String key) {
        if (!LEGAL_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }
}
