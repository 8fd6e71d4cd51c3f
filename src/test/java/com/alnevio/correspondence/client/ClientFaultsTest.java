/*
 * Drives the client classes directly, without login, to check their failure paths. It covers
 * game-data errors reaching the right waiting reply, stop dropping listeners, a write on an
 * unconnected channel, queued sends being cancelled, and a reconnect that must not fire a
 * disconnect notice. Replies are Reply objects whose await returns null on failure and whose error
 * gives the reason. Only the last test uses a ChatServer; the others build a
 * MessageCallBackManager, a ServerMessageReader or a MessageSender on their own.
 */
package com.alnevio.correspondence.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;

import ZXIN.GameDataCmd;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;

import com.alnevio.correspondence.example.Reply;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.server.ChatServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.SocketChannel;
import java.util.concurrent.CountDownLatch;

public class ClientFaultsTest {

    @Test
    public void playerListErrorsReachOnFailed() throws Exception {
        MessageCallBackManager callbacks = new MessageCallBackManager();
        Reply sameGame = new Reply(), everyGame = new Reply();
        callbacks.registerOnGetOneGameFrdListListeners(sameGame);
        callbacks.registerOnGetAllFriendListListeners(everyGame);
        ServerMessageReader reader = new ServerMessageReader(callbacks);
        // Both packs carry the same command and code and differ in game id: the pack with "game1"
        // must fail the one-game reply and the pack with an empty id must fail the all-games
        // reply, each with its header's error text.
        reader.handleGameDataPack(new GameDataPack(new GameDataOpHead(GameDataCmd.GDSCRCMDFRD, "game1", (short) 100, 1, "busy"), new byte[0]));
        reader.handleGameDataPack(new GameDataPack(new GameDataOpHead(GameDataCmd.GDSCRCMDFRD, "", (short) 100, 2, "down"), new byte[0]));
        assertNull(sameGame.await());
        assertEquals("busy", sameGame.error());
        assertNull(everyGame.await());
        assertEquals("down", everyGame.error());
    }

    @Test
    public void stopDropsTheNoticeAndSearchListenersToo() throws Exception {
        MessageCallBackManager callbacks = new MessageCallBackManager();
        CountDownLatch notice = new CountDownLatch(1);
        callbacks.registerOnNoticeMessageListener((msgId, gid, from, title, text, picUrl, time) -> notice.countDown());
        Reply search = new Reply();
        callbacks.registerOnSearchUserNameListener(search);
        // After stop, the later announcement never reaches the notice listener, so the latch stays
        // at 1. The search reply ends with "no answer" rather than the "busy" passed afterwards.
        callbacks.stop();
        callbacks.onAnnouncement(1, 0, 2, "title", "text", "", 0);
        callbacks.onSearchUserCallBack(null, "busy");
        assertEquals(1, notice.getCount());
        assertEquals("no answer", search.error());
    }

    @Test
    public void aWriteOnAnUnconnectedChannelFails() throws Exception {
        MessageSender sender = new MessageSender();
        // The channel is opened but never connected, so the send must report failure rather than
        // throw.
        sender.setChannel(SocketChannel.open());
        Reply r = new Reply();
        sender.accessCTalk(r);
        assertNull(r.await());
        // Only the fixed prefix naming the command is checked; the full error serves as the
        // assertion message.
        assertTrue(r.error(), r.error().startsWith("发送CMDCSAccessCTalk数据失败"));
    }

    @Test
    public void cancelPendingSendsTellsTheQueuedListeners() throws Exception {
        // The ServerSocket never accepts, but the OS completes the connection from its backlog, so
        // the channel is connected and writes can go out.
        try (ServerSocket server = new ServerSocket(0); SocketChannel channel = SocketChannel.open(new InetSocketAddress("127.0.0.1", server.getLocalPort()))) {
            MessageSender sender = new MessageSender();
            sender.setChannel(channel);
            CountDownLatch busy = new CountDownLatch(3);
            // holds each of the three send threads in its listener
            OnSendMsgResultListener hold = new OnSendMsgResultListener() {
                public void onSuccessed(long time) {
                    busy.countDown();
                    try {
                        Thread.sleep(60000);
                    } catch (InterruptedException e) {
                    }
                }

                // A failure holds the thread just as a success does, so each of the three sends
                // stays busy whatever its outcome.
                public void onFailed(String reason) {
                    onSuccessed(0);
                }
            };
            for (int i = 0; i < 3; i++)
                sender.accessCTalk(hold);
            Reply queued = new Reply();
            // The test expects this fourth send to stay queued while the three held sends occupy
            // their threads.
            sender.accessCTalk(queued);
            assertTrue(busy.await(5, SECONDS));
            // Cancelling must answer the queued listener itself with the fixed cancel reason;
            // await would otherwise block.
            sender.cancelPendingSends();
            assertNull(queued.await());
            assertEquals("手动关闭消息", queued.error());
        }
    }

    private static void connect(ClientConnection c, int port) throws InterruptedException {
        CountDownLatch connected = new CountDownLatch(1);
        // onConnectFailed does nothing, so a failed connect shows up as the 5 s latch timeout.
        c.connect("127.0.0.1", port, new OnConnectionListener() {
            public void onConnectSuccessed() {
                connected.countDown();
            }

            public void onConnectFailed(String message) {
            }
        });
        assertTrue(connected.await(5, SECONDS));
    }

    @Test
    public void reconnectAfterDisconnectKeepsTheHeartbeat() throws Exception {
        ChatServer server = new ChatServer(0);
        ClientConnection c = new ClientConnection();
        connect(c, server.getPort());
        c.disConnect();
        // The executor field is read directly: disConnect must shut it down and let it end before
        // the reconnect starts.
        assertTrue(c.executor.awaitTermination(5, SECONDS));
        CountDownLatch dropped = new CountDownLatch(1);
        // The listener is added after the first disconnect, so only a drop of the second
        // connection can count it down.
        c.getMessageCallBackManager().registerOnDisConnectionListener(needRelogin -> dropped.countDown());
        connect(c, server.getPort());
        // No disconnect notice within 1 s after reconnecting is the sign that the heartbeat runs
        // on the new connection.
        assertFalse(dropped.await(1, SECONDS));
        c.disConnect();
        server.close();
    }
}
