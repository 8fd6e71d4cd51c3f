/*
 * Integration tests of ChatManager's account calls against the test server from ChatTestBase. They
 * cover login passwords, connection drops, id lookups, user info and nickname search. Most steps
 * go through ok, which runs a call with a reply object and returns the result array; each test
 * reads element 0 of that array. Tests that replace global state, such as the default uncaught
 * exception handler or the server address, restore it in a finally block.
 */
package com.alnevio.correspondence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;

import ZXIN.GetInnerIDsInfo;
import ZXIN.UserInfo;

import com.alnevio.correspondence.client.ClientConnection;
import com.alnevio.correspondence.example.Reply;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class ChatAccountTest extends ChatTestBase {

    /**
     * Looks up the login id for an account name under "test"; each call uses a fresh ChatManager.
     */
    private static long loginId(String account) throws InterruptedException {
        return (Long) ok(r -> new ChatManager().getCTalkLoginUserInfo("test", account, r))[0];
    }

    /**
     * Looks up the inner id of an account's role within game "game1", "s1", "z1".
     */
    private static long innerId(String account, String role) throws InterruptedException {
        return (Long) ok(r -> new ChatManager().getCTalkInnerID("test", account, "game1", "s1", "z1", role, r))[0];
    }

    @Test
    public void firstLoginSetsThePasswordAndAnotherOneIsRefused() throws Exception {
        long uuid = newUuid();
        login(uuid);
        Reply r = new Reply();
        // Another login with the wrong password "guess"; the helper's logins elsewhere use "pw"
        // plus the uuid.
        new ChatManager().login(TERMINAL, uuid, "", "guess", "", null, r, false);
        // The refused login yields a null result, and the reply carries the text "wrong password".
        assertNull(r.await());
        assertEquals("wrong password", r.error());
    }

    @Test
    public void anotherUserLogsInOnAManagerWhoseConnectionDropped() throws Exception {
        long first = newUuid(), second = newUuid();
        ChatManager m = login(first);
        // The server drops the first user; the same manager must then accept a different user.
        server.closeUser(first);
        ok(r -> m.login(TERMINAL, second, "", "pw" + second, "", null, r, false));
    }

    @Test
    public void aLoginWithoutListenerToAServerThatIsDownThrowsNothing() throws Exception {
        // Binding port 0 gets a free port; closing the socket leaves nothing listening there.
        ServerSocket down = new ServerSocket(0);
        down.close();
        CountDownLatch thrown = new CountDownLatch(1);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any uncaught exception on any thread counts the latch down, which catches failures on
        // background threads too.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.countDown());
        ChatManager m = new ChatManager();
        try {
            m.setServerHostPort("127.0.0.1", down.getLocalPort());
            // The null listener is the case under test: the failure must not surface as an
            // exception.
            m.login(TERMINAL, newUuid(), "", "pw", "", null, null, false);
            // Two seconds with no uncaught exception counts as a pass.
            assertFalse(thrown.await(2, SECONDS));
        } finally {
            // Points the manager back at the test server so later tests still connect.
            m.setServerHostPort("127.0.0.1", server.getPort());
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        // java.util.Timer threads are named "Timer-" followed by a number, so only those are kept.
        timers.removeIf(t -> !t.getName().startsWith("Timer-"));
        return timers;
    }

    @Test
    public void aRequestWithoutListenerLeavesNoTimerThread() throws Exception {
        ChatManager m = login(newUuid());
        Set<Thread> before = timerThreads();
        m.accessCTalk();
        // Waits up to 100 × 20 ms = 2 s for any new Timer thread to end.
        for (int i = 0; i < 100 && !before.containsAll(timerThreads()); i++)
            Thread.sleep(20);
        assertTrue(before.containsAll(timerThreads()));
    }

    @Test
    public void idLookupsCloseTheConnectionOpenBefore() throws Exception {
        long uuid = newUuid();
        ChatManager m = login(uuid);
        ClientConnection first = m.clientConnection;
        ok(r -> m.getCTalkLoginUserInfo("test", "erin", r));
        // The login-id lookup must leave the connection opened before it closed.
        assertFalse(first.isConnection());
        // Logs in again so that the inner-id lookup has an open connection to close.
        ok(r -> m.login(TERMINAL, uuid, "", "pw" + uuid, "", null, r, false));
        ClientConnection second = m.clientConnection;
        ok(r -> m.getCTalkInnerID("test", "erin", "game1", "s1", "z1", "rogue", r));
        assertFalse(second.isConnection());
    }

    @Test
    public void userInfoUpdateAndNicknameSearch() throws Exception {
        long ann = loginId("annabel"), bo = loginId("bo");
        ChatManager a = login(ann), b = login(bo);
        ok(r -> a.addFriend(ann, bo, 1, r));
        CountDownLatch pushed = new CountDownLatch(1);
        // Counts down only when the update concerns ann; registration must report true.
        assertTrue(b.registerOnFriendInfoUpdateListener(uuid -> {
            if (uuid == ann)
                pushed.countDown();
        }));
        UserInfo[] users = (UserInfo[]) ok(r -> a.selectUserInfo(new long[]{bo, ann}, r))[0];
        // Results come back in the order the ids were requested: bo first, then ann.
        assertEquals("bo", users[0].userIdinfo.id);
        assertEquals("annabel", users[1].userIdinfo.id);
        // Changing ann's info must push a friend-info update to bo within 5 s.
        ok(r -> a.updateUserInfo(ann, new byte[]{1, 2}, new HashMap(), r));
        assertTrue(pushed.await(5, SECONDS));
        // "nab" is a substring of "annabel", so the search finds ann alone.
        assertArrayEquals(new long[]{ann}, (long[]) ok(r -> b.searchUserByNickName("nab", 10, 1, r))[0]);
    }

    @Test
    public void innerIdLookups() throws Exception {
        long dan = loginId("dan");
        // The same account name yields the same login id on repeated lookups.
        assertEquals(dan, loginId("dan"));
        long knight = innerId("dan", "knight"), mage = innerId("dan", "mage");
        assertEquals(knight, innerId("dan", "knight"));
        // The inner id depends on the role: knight and mage differ, while the same role repeats
        // its id.
        assertNotEquals(knight, mage);
        ChatManager m = login(dan);
        GetInnerIDsInfo[] infos = {new GetInnerIDsInfo(), new GetInnerIDsInfo(), new GetInnerIDsInfo()};
        // The expected result follows the request order, with 0 for the third entry.
        assertArrayEquals(new long[]{knight, mage, 0}, (long[]) ok(r -> m.getCTalkInnerIDList(infos, r))[0]);
    }

    @Test
    public void serverSideCloseReachesTheListenerAndTheNextRequestLogsInAgain() throws Exception {
        long uuid = newUuid();
        ChatManager m = login(uuid);
        CountDownLatch dropped = new CountDownLatch(1), again = new CountDownLatch(1);
        m.registerOnDisConnectionListener(needRelogin -> dropped.countDown());
        m.setOnActionLoginListener(time -> again.countDown());
        server.closeUser(uuid);
        // the heartbeat looks at the connection every 5 s
        assertTrue(dropped.await(8, SECONDS));
        // This request runs while the manager is disconnected and must still succeed.
        ok(r -> m.selectUserInfo(new long[]{uuid}, r));
        // Zero means the action-login listener fired, so the request logged in again before it
        // returned.
        assertEquals(0, again.getCount());
    }
}
