/*
 * Runs one ChatManager per user through a fixed script of requests against a local ChatServer and
 * prints each outcome. Each request gets its own Reply, and show() blocks on it until the listener
 * answers or five seconds pass. Pushed events arrive on registered listeners, and CountDownLatches
 * make the script wait for them before it goes on. The order of the sections matters: the login
 * ids feed the logins, the logged-in managers feed every later call, and the group id from
 * createGroup feeds the rest of section 6. Host, port and cache path are set through managers that
 * are thrown away at once, so the script relies on those settings reaching the later instances.
 */
package com.alnevio.correspondence.example;

import ZXIN.FriendInfo;
import ZXIN.GetInnerIDsInfo;
import ZXIN.GroupInfo;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.RelationInfoMsg;
import ZXIN.STMTYPE;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfo;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnFriendMessageListener;
import com.alnevio.correspondence.interfaces.OnGroupUpdateMessageListener;
import com.alnevio.correspondence.server.ChatServer;
import com.alnevio.correspondence.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the jobs of the chat library against the stand-in chat server on 127.0.0.1: login ids,
 * logins, messages, a file, friends, groups, ranks, user info, inner ids and a dropped
 * connection, printing each result.
 */
public class ChatExample {

    /**
     * Every login in the script uses this one terminal description.
     */
    static final TerminalInfo TERMINAL = new TerminalInfo("000000000000000", "demo", "demo", "17", (short) 720, (short) 1280, "");

    /**
     * Each label starts with the number of its section in main, so output lines can be matched to
     * the script even when pushed notices interleave with replies.
     */
    static void print(String job, Object result) {
        System.out.println("[" + job + "] " + result);
    }

    /**
     * A null array covers both a failure callback and a timeout; error() then gives the reported
     * reason or the initial "no answer". For example, a reply carrying (groupInfo with grpId 7,
     * "abc") prints "ok group 7 abc".
     */
    static String show(Reply r) throws InterruptedException {
        Object[] a = r.await();
        if (a == null)
            return "failed: " + r.error();
        StringBuilder sb = new StringBuilder("ok");
        for (Object o : a)
            sb.append(' ').append(text(o));
        return sb.toString();
    }

    /**
     * The order of the checks matters: FriendInfo[] is itself an Object[] and must be caught
     * before the generic branch, or it would print element by element; long[] is not an Object[]
     * and would otherwise fall through to an unreadable toString.
     */
    static String text(Object o) {
        if (o instanceof long[])
            return Arrays.toString((long[]) o);
        if (o instanceof FriendInfo[])
            return ((FriendInfo[]) o).length + " friend(s)";
        if (o instanceof Object[]) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (Object[]) o)
                sb.append(sb.length() > 1 ? ", " : "").append(text(e));
            return sb.append("]").toString();
        }
        if (o instanceof UserInfo)
            return ((UserInfo) o).userIdinfo.uuid + ":" + ((UserInfo) o).userIdinfo.id;
        if (o instanceof UserGameDetailData)
            return ((UserGameDetailData) o).userId + "@" + ((UserGameDetailData) o).gameId;
        if (o instanceof GroupInfo)
            return "group " + ((GroupInfo) o).grpId;
        // Null prints "-". Other types from the ZXIN package print only their simple class name.
        // Everything else, such as Long, Integer or String, prints through toString.
        return o == null ? "-" : o.getClass().getName().startsWith("ZXIN.") ? o.getClass().getSimpleName() : o.toString();
    }

    /**
     * Builds the same three friend callbacks for each user, tagged with the name, so the output
     * shows which side each push reached.
     */
    static OnFriendMessageListener friendNotices(final String name) {
        return new OnFriendMessageListener() {
            public void addFriendInviteMsg(long msgId, long time, RelationInfoMsg m) {
                print("4 " + name + " notified", "invite from " + m.fromId + " for " + m.strGameId);
            }

            public void addFriendMsgAccepted(long msgId, long time, RelationInfoMsg m) {
                print("4 " + name + " notified", "friend added by " + m.fromId);
            }

            public void addFriendMsgRefused(long msgId, long time, RelationInfoMsg m) {
                print("4 " + name + " notified", "refused by " + m.fromId);
            }
        };
    }

    /**
     * Needs no login and uses a fresh manager. If the lookup fails, first() returns null and
     * unboxing it to long throws NullPointerException, which ends main.
     */
    static long loginId(String account) throws InterruptedException {
        Reply r = new Reply();
        new ChatManager().getCTalkLoginUserInfo("demo", account, r);
        print("9 login id of " + account, show(r));
        return (Long) r.first();
    }

    /**
     * The manager is returned even when the login fails, so the caller can still reset it at the
     * end.
     */
    static ChatManager login(long uuid, String password) throws InterruptedException {
        ChatManager m = new ChatManager();
        Reply r = new Reply();
        m.login(TERMINAL, uuid, "", password, "", null, r, false);
        print("1 login " + uuid + " with " + password, show(r));
        return m;
    }

    public static void main(String[] args) throws Exception {
        // The constructor is passed 0, and the port that is actually used is read back from
        // getPort for the client address.
        ChatServer server = new ChatServer(0);
        new ChatManager().setServerHostPort("127.0.0.1", server.getPort());
        // The same temporary directory also holds the photo that is sent in section 3.
        File cache = Files.createTempDirectory("chat-cache").toFile();
        new ChatManager().setCachePath(cache.getPath());

        // 9: login ids (the account is the nickname) and one inner id, each on its own connection
        long alice = loginId("alice"), bob = loginId("bob"), carol = loginId("carol");
        Reply inner = new Reply();
        new ChatManager().getCTalkInnerID("demo", "alice", "game1", "s1", "z1", "knight", inner);
        print("9 inner id of alice's knight", show(inner));

        // 1: logins, and a login with another password for a known uuid
        ChatManager a = login(alice, "pw-a"), b = login(bob, "pw-b"), c = login(carol, "pw-c");
        // A second login for carol's uuid with a different password; the printed result shows how
        // the server treats it, and the manager is kept only so it can be reset at the end.
        ChatManager wrong = login(carol, "guess");

        // 2: text and magic face, pushed to bob
        CountDownLatch got = new CountDownLatch(3);
        // A nonzero gid marks a message delivered through a group rather than directly.
        b.registerOnMessageListener((text, msgId, gid, from, mark, to, reply, notice, time, magic) -> {
            print("2 bob received" + (magic ? " magic face" : "") + (gid != 0 ? " in group " + gid : ""), "'" + text + "' from " + from);
            got.countDown();
        });
        Reply sent = new Reply();
        a.sendMsg(Utils.createMsgID(bob), bob, "", 0, "hello bob", 0, sent);
        print("2 send text", show(sent));
        // Each request needs a new Reply, because its latch opens only once; a reused Reply would
        // return the previous answer at once.
        sent = new Reply();
        a.sendMagicFace(Utils.createMsgID(bob), bob, "smile", "faces/smile.gif", sent);
        print("2 send magic face", show(sent));

        // 3: a file in 3072-byte chunks, written under bob's cache path
        CountDownLatch fileDone = new CountDownLatch(1);
        // Both the finished and the failed callbacks release fileDone, so the wait ends on either
        // outcome; the plain message and progress callbacks are ignored.
        b.registerOnFileMessageListener(new OnFileMessageListener() {
            public void processMessage(long msgId, long gid, long from, String mark, long to, boolean reply, boolean notice, STMTYPE type, long time) {
            }

            public void processMessageProgress(long msgId, int progress) {
            }

            public void processMessageFailed(long msgId) {
                print("3 file failed", msgId);
                fileDone.countDown();
            }

            public void processMessageFinished(long msgId, String path, String url) {
                print("3 bob received file", path + " (" + new File(path).length() + " bytes, url " + url + ")");
                fileDone.countDown();
            }
        });
        File photo = new File(cache, "photo.jpg");
        // Random(1) fixes the content on every run. Split into 3072-byte chunks, 7000 bytes gives
        // 3072 + 3072 + 856, which is three chunks.
        byte[] bytes = new byte[7000];
        new java.util.Random(1).nextBytes(bytes);
        Files.write(photo.toPath(), bytes);
        sent = new Reply();
        a.sendFileMsg(Utils.createMsgID(bob), bob, "", 0, photo.getPath(), "photos/1.jpg", null, 0, sent);
        print("3 send file of 7000 bytes", show(sent));
        // The timed wait's result is ignored, so a file that never arrives only delays the script
        // by five seconds.
        fileDone.await(5, TimeUnit.SECONDS);

        // 4: friends and blacklist
        a.registerOnFriendMessageListener(friendNotices("alice"));
        b.registerOnFriendMessageListener(friendNotices("bob"));
        Reply r = new Reply();
        // The sequence is: invite, refusal, acceptance the other way, then add, delete, blacklist
        // and unblock carol. This yields one accepted friendship and carol's change of state
        // between the two listings.
        a.inViteFriend(alice, bob, "game1", 1, r);
        print("4 alice invites bob", show(r));
        r = new Reply();
        b.reFuseFriend(bob, alice, 1, r);
        print("4 bob refuses alice", show(r));
        r = new Reply();
        b.addFriend(bob, alice, 1, r);
        print("4 bob adds alice", show(r));
        r = new Reply();
        a.addFriend(alice, carol, 1, r);
        print("4 alice adds carol", show(r));
        r = new Reply();
        a.deleteFriend(alice, carol, 1, r);
        print("4 alice deletes carol", show(r));
        r = new Reply();
        a.addFriendToBlackList(alice, carol, 1, r);
        print("4 alice blacklists carol", show(r));
        r = new Reply();
        // The reply carries the blacklist as a long[], the friends, whose count is printed, and
        // the groups. Comparing this listing with the one after the unblock shows carol's
        // blacklist entry.
        a.selectUserAllFriends(alice, 1, r);
        print("4 alice's blacklist, friends, groups", show(r));
        r = new Reply();
        a.deleteFriendFromBlackList(alice, carol, 1, r);
        print("4 alice unblocks carol", show(r));
        r = new Reply();
        a.selectUserAllFriends(alice, 1, r);
        print("4 alice's blacklist, friends, groups", show(r));

        // 5: recommended friends (known users who are neither friends nor blacklisted)
        r = new Reply();
        a.getRecommendFriends(new IdInfo(alice, IDTYPE.IDNA, ""), 10, r);
        print("5 recommended for alice", show(r));

        // 6: groups
        b.registerOnGroupUpdateMessageListener(new OnGroupUpdateMessageListener() {
            public void onGroupUpdate(long gid) {
                print("6 bob notified", "group " + gid + " changed");
            }

            public void onUserExitGroupUpdate(long msgId, long gid, long[] users, boolean kicked, long time) {
                print("6 bob notified", Arrays.toString(users) + (kicked ? " kicked from " : " left ") + gid);
            }

            public void onUserAddGroupUpdate(long msgId, long gid, long[] users, long time) {
                print("6 bob notified", Arrays.toString(users) + " added to " + gid);
            }
        });
        r = new Reply();
        a.createGroup(alice, "team", r);
        print("6 alice creates 'team'", show(r));
        // The same unboxing rule as in loginId applies: if the group is not created, this throws
        // and the rest of the script does not run.
        long gid = (Long) r.first();
        r = new Reply();
        a.groupInvite(gid, new long[]{bob}, r);
        print("6 alice invites bob", show(r));
        r = new Reply();
        c.joinGroup(gid, r);
        print("6 carol joins", show(r));
        sent = new Reply();
        // The recipient 0 together with the group id sends the text to the group. Bob, as a
        // member, gets it on the message listener, and that push is the third countdown of got.
        a.sendMsg(Utils.createMsgID(0), 0, "", gid, "hello team", 0, sent);
        print("2 send text to the group", show(sent));
        got.await(5, TimeUnit.SECONDS);
        r = new Reply();
        a.groupkickUser(gid, new long[]{carol}, r);
        print("6 alice kicks carol", show(r));
        r = new Reply();
        // The group is fetched with an empty md5 before and after the rename and the image change,
        // so the two printed md5 values can be compared.
        a.selectGroupInfoById(gid, "", r);
        print("6 group and md5", show(r));
        r = new Reply();
        a.groupRename(gid, "team2", r);
        print("6 alice renames to 'team2'", show(r));
        r = new Reply();
        a.groupUpdateHead(gid, new byte[]{1, 2, 3}, r);
        print("6 alice changes the image", show(r));
        r = new Reply();
        a.selectGroupInfoById(gid, "", r);
        print("6 group and md5", show(r));
        r = new Reply();
        // Bob's groups are listed before and after he exits, to show the exit.
        b.selectGroupInfos("", r);
        print("6 bob's groups", show(r));
        r = new Reply();
        b.exitGroup(gid, r);
        print("6 bob exits", show(r));
        r = new Reply();
        b.selectGroupInfos("", r);
        print("6 bob's groups", show(r));
        r = new Reply();
        // These arguments are independent of gid; the reply carries a single group id.
        a.getGroupInfoFromGame(1001, "area1", "server1", r);
        print("6 group of game 1001/area1/server1", show(r));

        // 7: game data and ranks
        for (Object[] d : new Object[][]{{a, alice, "game1"}, {b, bob, "game1"}, {c, carol, "game1"}, {c, carol, "game2"}}) {
            r = new Reply();
            ((ChatManager) d[0]).updateUserGameData(new UserGameDetailData((Long) d[1], (String) d[2]), r);
            print("7 update game data of " + d[1] + " in " + d[2], show(r));
        }
        r = new Reply();
        // The reply carries three arguments: the data array, the caller's own rank and an int
        // kind, printed in that order.
        a.getFriendRankList(alice, "game1", "level", r);
        print("7 alice's friend rank list (data, self rank, kind)", show(r));
        r = new Reply();
        a.getGameRankList(carol, "game1", "", r);
        print("7 game1 rank list for carol", show(r));
        r = new Reply();
        a.getOneGameFriendList(alice, "game1", r);
        print("7 other players of game1", show(r));
        r = new Reply();
        a.getAllFriendList(alice, r);
        print("7 other players of every game", show(r));

        // 8: user info and search
        CountDownLatch infoPush = new CountDownLatch(1);
        // Bob is told when a user's info changes. The push that follows alice's update releases
        // infoPush.
        b.registerOnFriendInfoUpdateListener(uuid -> {
            print("8 bob notified", "user info of " + uuid + " changed");
            infoPush.countDown();
        });
        r = new Reply();
        a.selectUserInfo(new long[]{carol, bob}, r);
        print("8 user info of carol and bob", show(r));
        r = new Reply();
        a.updateUserInfo(alice, new byte[]{9, 9, 9}, new HashMap(), r);
        print("8 alice updates her head image", show(r));
        // A timeout here is not checked; the script simply goes on after five seconds.
        infoPush.await(5, TimeUnit.SECONDS);
        r = new Reply();
        // The nicknames are the account names, so "car" is meant to match carol.
        a.searchUserByNickName("car", 10, 1, r);
        print("8 search 'car'", show(r));

        // 9: batch lookup of the inner ids of alice's account
        r = new Reply();
        // The two requests are default-constructed; the reply is a single long[] of ids.
        a.getCTalkInnerIDList(new GetInnerIDsInfo[]{new GetInnerIDsInfo(), new GetInnerIDsInfo()}, r);
        print("9 batch inner ids for alice", show(r));

        // 10: the server drops alice; the next request logs in again
        CountDownLatch dropped = new CountDownLatch(1);
        // The disconnection listener releases dropped. The login listener only prints, so a
        // relogin shows up as a line of output.
        a.registerOnDisConnectionListener(needRelogin -> {
            print("10 alice disconnected", "needRelogin " + needRelogin);
            dropped.countDown();
        });
        a.setOnActionLoginListener(time -> print("10 alice logged in again", "server time " + time));
        server.closeUser(alice);
        // The script waits at most eight seconds for the drop, then sends a request regardless.
        dropped.await(8, TimeUnit.SECONDS);
        r = new Reply();
        a.selectUserInfo(new long[]{alice}, r);
        print("10 next request", show(r));

        // Every manager is reset, including the one from the second carol login, before the server
        // is closed.
        for (ChatManager m : new ChatManager[]{a, b, c, wrong})
            m.reset();
        server.close();
    }
}
