/*
 * Checks friend, blacklist, recommendation, group and rank-list requests against the local server.
 * Each request goes through ok, which waits for the success reply and returns its arguments as an
 * Object[], so the assertions cast fixed positions of that array. Friend notices are pushed from
 * the receiver's listener into a queue and polled with a timeout, so their order is checked as
 * well as their text. Game data is kept apart by a per-test game name, because the server is
 * shared across the class.
 */
package com.alnevio.correspondence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;

import ZXIN.FriendInfo;
import ZXIN.GroupInfo;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.RelationInfoMsg;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfo;

import com.alnevio.correspondence.example.Reply;
import com.alnevio.correspondence.interfaces.OnFriendMessageListener;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ChatRelationsTest extends ChatTestBase {

    @Test
    public void friendAndBlacklistChangesShowInTheFriendList() throws Exception {
        long me = newUuid(), bob = newUuid(), carol = newUuid();
        ChatManager a = login(me), b = login(bob);
        BlockingQueue<String> notices = new LinkedBlockingQueue<>();
        b.registerOnFriendMessageListener(new OnFriendMessageListener() {
            public void addFriendInviteMsg(long msgId, long time, RelationInfoMsg m) {
                notices.add("invite " + m.fromId + " " + m.strGameId);
            }

            public void addFriendMsgAccepted(long msgId, long time, RelationInfoMsg m) {
                notices.add("accepted " + m.fromId);
            }

            public void addFriendMsgRefused(long msgId, long time, RelationInfoMsg m) {
                notices.add("refused " + m.fromId);
            }
        });
        ok(r -> a.inViteFriend(me, bob, "game1", 1, r));
        assertEquals("invite " + me + " game1", notices.poll(5, SECONDS));
        ok(r -> a.reFuseFriend(me, bob, 1, r));
        assertEquals("refused " + me, notices.poll(5, SECONDS));
        ok(r -> a.addFriend(me, bob, 1, r));
        assertEquals("accepted " + me, notices.poll(5, SECONDS));
        ok(r -> a.addFriend(me, carol, 1, r));
        ok(r -> a.deleteFriend(me, carol, 1, r));
        ok(r -> a.addFriendToBlackList(me, carol, 1, r));
        Object[] list = ok(r -> a.selectUserAllFriends(me, 1, r));
        // list[0] holds the ids and list[1] the matching FriendInfo entries, one per id.
        assertArrayEquals(new long[]{carol}, (long[]) list[0]);
        assertEquals(1, ((FriendInfo[]) list[1]).length);
        ok(r -> a.deleteFriendFromBlackList(me, carol, 1, r));
        assertEquals(0, ((long[]) ok(r -> a.selectUserAllFriends(me, 1, r))[0]).length);
    }

    @Test
    public void recommendedFriendsLeaveOutFriendsAndTheBlacklist() throws Exception {
        long me = newUuid(), friend = newUuid(), blocked = newUuid(), stranger = newUuid();
        ChatManager a = login(me);
        // The other three users log in so that they exist on the server as candidates for
        // recommendation.
        login(friend);
        login(blocked);
        login(stranger);
        ok(r -> a.addFriend(me, friend, 1, r));
        ok(r -> a.addFriendToBlackList(me, blocked, 1, r));
        // The first reply argument is the UserInfo array of suggestions for me.
        UserInfo[] users = (UserInfo[]) ok(r -> a.getRecommendFriends(new IdInfo(me, IDTYPE.IDNA, ""), 100, r))[0];
        long[] ids = Arrays.stream(users).mapToLong(u -> u.userIdinfo.uuid).toArray();
        assertTrue(Arrays.stream(ids).anyMatch(id -> id == stranger));
        // Besides friends and blacklisted users, the requester is never suggested.
        assertFalse(Arrays.stream(ids).anyMatch(id -> id == me || id == friend || id == blocked));
    }

    @Test
    public void groupLifecycle() throws Exception {
        long me = newUuid(), bob = newUuid(), carol = newUuid();
        ChatManager a = login(me), b = login(bob), c = login(carol);
        // createGroup answers with the new group's id as its first argument, boxed as a Long.
        long gid = (Long) ok(r -> a.createGroup(me, "team", r))[0];
        ok(r -> a.groupInvite(gid, new long[]{bob}, r));
        // Bob joins by invitation and carol joins by herself, then carol is kicked, so only bob
        // should still list the group.
        ok(r -> c.joinGroup(gid, r));
        ok(r -> a.groupkickUser(gid, new long[]{carol}, r));
        // The second argument of the group-info reply is kept; a rename and a new head image must
        // both make it differ on the next query.
        Object md5 = ok(r -> a.selectGroupInfoById(gid, "", r))[1];
        ok(r -> a.groupRename(gid, "team2", r));
        ok(r -> a.groupUpdateHead(gid, new byte[]{1, 2}, r));
        assertNotEquals(md5, ok(r -> a.selectGroupInfoById(gid, "", r))[1]);
        // Bob's group list holds this group first, so the invitation alone made him a member.
        assertEquals(gid, ((GroupInfo[]) ok(r -> b.selectGroupInfos("", r))[0])[0].grpId);
        ok(r -> b.exitGroup(gid, r));
        assertEquals(0, ((GroupInfo[]) ok(r -> b.selectGroupInfos("", r))[0]).length);
        // Carol's list is empty after the kick, even though she joined on her own.
        assertEquals(0, ((GroupInfo[]) ok(r -> c.selectGroupInfos("", r))[0]).length);
        // Two users asking with the same game id, area and server get an equal group back.
        Object gameGroup = ok(r -> a.getGroupInfoFromGame(7, "area", "server", r))[0];
        assertEquals(gameGroup, ok(r -> b.getGroupInfoFromGame(7, "area", "server", r))[0]);
    }

    @Test
    public void requestsOnAMissingGroupFailWithTheServerReason() throws Exception {
        ChatManager a = login(newUuid());
        Reply join = new Reply(), query = new Reply();
        a.joinGroup(1, join);
        assertNull(join.await());
        assertEquals("group 1 not found", join.error());
        a.selectGroupInfoById(1, "", query);
        assertNull(query.await());
        assertEquals("group 1 not found", query.error());
    }

    /**
     * Maps rank entries to user ids while keeping their order, so the assertions that follow check
     * the server's ordering as well as the membership.
     */
    private static long[] users(Object data) {
        return Arrays.stream((UserGameDetailData[]) data).mapToLong(d -> d.userId).toArray();
    }

    @Test
    public void rankListsFollowTheStoredGameData() throws Exception {
        long me = newUuid(), friend = newUuid(), other = newUuid();
        ChatManager a = login(me), f = login(friend), o = login(other);
        // Building the game name from my uuid keeps this test's game data apart from that of other
        // tests sharing the server.
        String game = "game" + me;
        ok(r -> a.addFriend(me, friend, 1, r));
        ok(r -> a.updateUserGameData(new UserGameDetailData(me, game), r));
        ok(r -> f.updateUserGameData(new UserGameDetailData(friend, game), r));
        ok(r -> o.updateUserGameData(new UserGameDetailData(other, game), r));
        Object[] friends = ok(r -> a.getFriendRankList(me, game, "", r));
        assertArrayEquals(new long[]{me, friend}, users(friends[0]));
        // Arrays.asList equality compares the boxed values with equals, so friends[1] must be a
        // Long and friends[2] an Integer.
        assertEquals(Arrays.asList(1L, 1), Arrays.asList(friends[1], friends[2]));
        Object[] all = ok(r -> o.getGameRankList(other, game, "", r));
        assertArrayEquals(new long[]{me, friend, other}, users(all[0]));
        assertEquals(Arrays.asList(3L, 2), Arrays.asList(all[1], all[2]));
        Object[] sameGame = ok(r -> a.getOneGameFriendList(me, game, r));
        // The one-game list holds friend and other but not me, while me's own entry does appear in
        // the friend rank list.
        assertArrayEquals(new long[]{friend, other}, users(sameGame[0]));
        assertEquals(3, sameGame[2]);
        Object[] everyGame = ok(r -> a.getAllFriendList(me, r));
        // everyGame[2] must be the Integer 4, and the list it comes with never contains the
        // requester.
        assertEquals(4, everyGame[2]);
        assertFalse(Arrays.stream(users(everyGame[0])).anyMatch(id -> id == me));
    }
}
