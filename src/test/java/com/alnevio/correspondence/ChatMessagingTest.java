/*
 * Exercises chat delivery end to end between users logged in against the local server that
 * ChatTestBase starts. Text and magic-face messages are checked by what the receiver's message
 * listener records. A file message is checked by what the receiver's file listener reports and by
 * the bytes left on disk. Each test takes fresh uuids from newUuid, so tests share the server but
 * never share users.
 */
package com.alnevio.correspondence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static java.util.concurrent.TimeUnit.SECONDS;

import ZXIN.STMTYPE;

import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnMessageListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ChatMessagingTest extends ChatTestBase {

    /**
     * TemporaryFolder gives each test its own folder and deletes it afterwards; here it holds both
     * the sender's cache and the file being sent.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void textAndMagicFaceReachTheReceiver() throws Exception {
        long me = newUuid(), bob = newUuid();
        ChatManager a = login(me), b = login(bob);
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // one listener leaves after its first message; the next one is still told
        b.registerOnMessageListener(new OnMessageListener() {
            public void processMessage(String text, long msgId, long gid, long from, String mark, long to, boolean reply, boolean notice, long time, boolean magic) {
                b.unRegisterOnMessageListener(this);
            }
        });
        // Joins text, sender and magic flag with "|", so one string comparison checks all three
        // values delivered to the listener that remains registered.
        b.registerOnMessageListener((text, msgId, gid, from, mark, to, reply, notice, time, magic) -> got.add(text + "|" + from + "|" + magic));
        // ok blocks until the send's success reply arrives; the poll then waits up to 5 s for
        // delivery and returns null on timeout, which makes the equality fail.
        ok(r -> a.sendMsg(1, bob, "", 0, "hello", 0, r));
        assertEquals("hello|" + me + "|false", got.poll(5, SECONDS));
        // For a magic face the receiver gets the image path "faces/smile.gif" in the text slot,
        // not the name "smile", and the magic flag is true.
        ok(r -> a.sendMagicFace(2, bob, "smile", "faces/smile.gif", r));
        assertEquals("faces/smile.gif|" + me + "|true", got.poll(5, SECONDS));
    }

    @Test
    public void fileArrivesInChunksUnderTheCachePath() throws Exception {
        long bob = newUuid();
        ChatManager a = login(newUuid()), b = login(bob);
        File cache = tmp.newFolder();
        // Only a's cache path is set, yet the finished path is expected under this folder, in a
        // subfolder named after the receiver's uuid.
        a.setCachePath(cache.getPath());
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        b.registerOnFileMessageListener(new OnFileMessageListener() {
            public void processMessage(long msgId, long gid, long from, String mark, long to, boolean reply, boolean notice, STMTYPE type, long time) {
            }

            public void processMessageProgress(long msgId, int progress) {
            }

            public void processMessageFailed(long msgId) {
                got.add("failed");
            }

            public void processMessageFinished(long msgId, String path, String url) {
                got.add(path + "|" + url);
            }
        });
        byte[] data = new byte[7000];
        // A fixed seed keeps the 7000 bytes the same on every run.
        new Random(1).nextBytes(data);
        File photo = tmp.newFile("photo.jpg");
        Files.write(photo.toPath(), data);
        ok(r -> a.sendFileMsg(3, bob, "", 0, photo.getPath(), "photos/1.jpg", null, 0, r));
        // A finished file gives "path|url"; a failure gives "failed", which has no "|", so reading
        // index 1 throws; a timeout gives null and the split throws.
        String[] finished = got.poll(5, SECONDS).split("\\|");
        assertEquals("photos/1.jpg", finished[1]);
        assertEquals(new File(cache, String.valueOf(bob)), new File(finished[0]).getParentFile());
        // The received file must match the sent bytes exactly, which shows its pieces were joined
        // in order with nothing lost.
        assertArrayEquals(data, Files.readAllBytes(new File(finished[0]).toPath()));
    }
}
