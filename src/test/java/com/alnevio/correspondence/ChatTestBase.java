package com.alnevio.correspondence;

import static org.junit.Assert.assertNotNull;

import ZXIN.TerminalInfo;

import com.alnevio.correspondence.example.Reply;
import com.alnevio.correspondence.server.ChatServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * Starts the stand-in chat server on 127.0.0.1 for a test class and logs users in.
 */
public abstract class ChatTestBase {

    protected static final TerminalInfo TERMINAL = new TerminalInfo("0", "test", "test", "17", (short) 720, (short) 1280, "");
    protected static ChatServer server;
    /**
     * Shared by all test classes. Synchronized, so no two callers ever get the same uuid.
     */
    private static long nextUuid = 500;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 takes a free port. The host and port set here are used by every manager made
        // later.
        server = new ChatServer(0);
        new ChatManager().setServerHostPort("127.0.0.1", server.getPort());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.close();
    }

    protected static synchronized long newUuid() {
        return nextUuid++;
    }

    /** A manager logged in as uuid; the first login of a uuid sets its password. */
    protected static ChatManager login(long uuid) throws InterruptedException {
        ChatManager m = new ChatManager();
        // Tests rely on the password being "pw" + uuid.
        ok(r -> m.login(TERMINAL, uuid, "", "pw" + uuid, "", null, r, false));
        return m;
    }

    /** Runs a request and returns the arguments of its success answer. */
    protected static Object[] ok(Consumer<Reply> request) throws InterruptedException {
        Reply r = new Reply();
        request.accept(r);
        Object[] result = r.await();
        // On failure, the message shown is the server's reason.
        assertNotNull(r.error(), result);
        return result;
    }
}
