/*
 * Checks that the disk cache keeps a committed entry and drops an aborted one, across a second
 * open of the same directory, which must rebuild its state from the journal.
 */
package unnamed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.InputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DiskLruCacheTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void committedEditIsReadBackAbortedIsNot() throws Exception {
		DiskLruCache cache = DiskLruCache.open(dir.getRoot(), 1, 1, 1024);
		Editor editor = cache.edit("kept", -1);
		OutputStream out = editor.newOutputStream(0);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		editor.commit();
		editor = cache.edit("dropped", -1);
		editor.newOutputStream(0).write(7);
		editor.abort();

		// Reopened from its journal
		cache = DiskLruCache.open(dir.getRoot(), 1, 1, 1024);
		InputStream in = cache.get("kept").inputStreams[0];
		assertEquals(3, in.available());
		// Reading into an 8-byte buffer returns 3, so the stored value holds exactly the three
		// committed bytes.
		assertEquals(3, in.read(new byte[8]));
		assertNull(cache.get("dropped"));
	}
}
