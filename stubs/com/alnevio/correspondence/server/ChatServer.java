/*
 * Stands in for the chat server that ChatManager connects to (AppConfig.host/port), which cannot
 * be had. A plain TCP server on 127.0.0.1 speaking the library's frames: int -1, int length, an
 * Ice-encoded ZXIN.Package whose head and body are decrypted with CryptJni (encodeType 2: the key
 * "ZzXxKkJj" + the uuid, 1: AppConfig.secretKey, 0: plain). Each reply uses the request's
 * encodeType, pushes use 2.
 * Answers come from what earlier requests stored: users (the first login of a uuid sets its
 * password, a wrong one later is refused), login ids and inner ids handed out, friends,
 * blacklists, groups and game data. Sent messages are relayed to the receivers'
 * connections as CMDSCPushMsg; friend, group and user info changes are pushed as notices.
 * The account given to a login-id lookup is that user's nickname (user info, search); game data
 * carry no score, so rank lists keep the order in which the data were first stored.
 */
package com.alnevio.correspondence.server;

import ZXIN.*;
import ZXIN.Package;

import com.alnevio.correspondence.config.AppConfig;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.StreamCodec;
import com.alnevio.correspondence.utils.Utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class ChatServer {

    private final ServerSocket serverSocket;
    private final Map<Long, Conn> online = new ConcurrentHashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> loginIds = new HashMap<>();
    private final Map<Long, String> accounts = new HashMap<>();
    private final Map<Long, String> nickNames = new TreeMap<>();
    private final Map<String, Long> innerIds = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> friends = new HashMap<>();
    private final Map<Long, Set<Long>> blackLists = new HashMap<>();
    private final Map<Long, Group> groups = new HashMap<>();
    private final Map<String, Long> gameGroups = new HashMap<>();
    private final Map<String, Map<Long, UserGameDetailData>> gameData = new HashMap<>();
    private long nextId = 10000;

    /** Listens on 127.0.0.1; port 0 takes any free port. */
    public ChatServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            try {
                while (true)
                    daemon(new Conn(serverSocket.accept()));
            } catch (IOException e) {
                // closed
            }
        });
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Closes the connection of a logged-in user from the server side. */
    public void closeUser(long uuid) {
        Conn c = online.get(uuid);
        if (c != null)
            c.close();
    }

    public void close() throws IOException {
        serverSocket.close();
        for (Conn c : online.values())
            c.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "chat-server");
        t.setDaemon(true);
        t.start();
    }

    private static class Group {
        final long id;
        String name;
        byte[] image;
        final Set<Long> members = new LinkedHashSet<>();

        Group(long id, String name) {
            this.id = id;
            this.name = name;
        }

        String md5() {
            return ChatServer.md5(name + "|" + members + "|" + Arrays.toString(image));
        }
    }

    private static class Refused extends Exception {
        Refused(String reason) {
            super(reason);
        }
    }

    private class Conn implements Runnable {
        final Socket socket;
        long uuid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (in.readInt() == -1) {
                    byte[] b = new byte[in.readInt() - 4];
                    in.readFully(b);
                    try {
                        handle(this, (Package) StreamCodec.deserialize(b, Package.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // closed by the client or by close()
            }
            close();
        }

        synchronized void send(Package p) throws Exception {
            OutputStream out = socket.getOutputStream();
            out.write(StreamCodec.wrapMessage(StreamCodec.serialize(p)).array());
            out.flush();
        }

        void close() {
            online.remove(uuid, this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static byte[] key(byte encodeType, long uuid) {
        if (encodeType == 2)
            return ByteBuffer.allocate(16).put("ZzXxKkJj".getBytes()).put(Utils.longToByte(uuid)).array();
        return encodeType == 1 ? AppConfig.secretKey : null;
    }

    private static byte[] crypt(byte[] key, byte[] data, boolean encrypt) {
        if (key == null)
            return data;
        return encrypt ? CryptJni.encryptV2(key, data, data.length) : CryptJni.decryptV2(key, data, data.length);
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(byte[] data, Class<T> cls) throws Exception {
        return (T) StreamCodec.deserialize(data, cls);
    }

    /** The reply command of a request command: the same name with CS turned into SC. */
    private static <E extends Enum<E>> E sc(E cs) {
        return Enum.valueOf(cs.getDeclaringClass(), cs.name().replaceFirst("CS", "SC"));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(Conn c, long uuid, byte encodeType, CMD cmd, int retCode, String retStr, Object body) throws Exception {
        byte[] key = key(encodeType, uuid);
        Header h = new Header(100100121, System.currentTimeMillis() / 1000L, new IdInfo(uuid, IDTYPE.IDNA, "0"), retCode, retStr);
        c.send(new Package(uuid, 1, cmd, encodeType, crypt(key, StreamCodec.serialize(h), true), crypt(key, StreamCodec.serialize(body), true)));
    }

    private void push(long to, MsgInfo info, byte[] data) throws Exception {
        Conn c = online.get(to);
        if (c != null)
            send(c, to, (byte) 2, CMD.CMDSCPushMsg, 0, "", new SCPushMsg(info, data));
    }

    private void notice(long to, MSGTYPE type, long from, long groupId, Object data) throws Exception {
        IdInfo fromId = new IdInfo(from, IDTYPE.IDNA, "");
        push(to, new MsgInfo(type, nextId++, System.currentTimeMillis() / 1000L, fromId, new IdInfo(to, IDTYPE.IDNA, ""), groupId, 0, 0),
                data == null ? new byte[0] : StreamCodec.serialize(data));
    }

    private Set<Long> set(Map<Long, Set<Long>> map, long uuid) {
        return map.computeIfAbsent(uuid, k -> new LinkedHashSet<>());
    }

    private static long[] ids(Iterable<Long> ids) {
        List<Long> l = new ArrayList<>();
        ids.forEach(l::add);
        return l.stream().mapToLong(Long::longValue).toArray();
    }

    private Group group(long id) throws Refused {
        Group g = groups.get(id);
        if (g == null)
            throw new Refused("group " + id + " not found");
        return g;
    }

    private void groupNotice(long from, Group g, GroupMsgType type, long kicker, long[] toIds) throws Exception {
        for (long m : g.members)
            notice(m, MSGTYPE.MSGGRPNTF, from, g.id, new GroupMsg(null, type, g.id, g.name, kicker, toIds, null));
    }

    private UserInfo userInfo(long uuid) {
        return new UserInfo(new IdInfo(uuid, IDTYPE.IDNA, nickNames.getOrDefault(uuid, "")));
    }

    private synchronized void handle(Conn c, Package p) throws Exception {
        byte[] key = key(p.encodeType, p.uuid);
        decode(crypt(key, p.head, false), Header.class);
        byte[] body = crypt(key, p.body, false);
        long me = p.uuid;
        switch (p.command) {
        case CMDCSLogin: {
            CSLogin req = decode(body, CSLogin.class);
            String password = passwords.putIfAbsent(me, req.ticket);
            boolean ok = password == null || password.equals(req.ticket);
            if (ok) {
                c.uuid = me;
                online.put(me, c);
            }
            send(c, me, p.encodeType, CMD.CMDSCLogin, ok ? 0 : 1, ok ? "" : "wrong password", new SCLogin());
        }
        break;
        case CMDCSSendMsg: {
            CSSendMsg req = decode(body, CSSendMsg.class);
            MsgInfo info = req.info;
            int code = 0;
            String error = "";
            if (info.groupId != 0 && !groups.containsKey(info.groupId)) {
                code = 1;
                error = "group " + info.groupId + " not found";
            } else {
                Set<Long> to = info.groupId != 0 ? groups.get(info.groupId).members : Set.of(info.toId.uuid);
                for (long u : to)
                    if (u != me)
                        push(u, info, req.data);
            }
            if (info.type == MSGTYPE.MSGSTREAM) {
                StreamInfo s = decode(req.data, StreamData.class).info;
                if (s.packSeq != s.packNum)
                    break;
            }
            send(c, me, p.encodeType, CMD.CMDSCSendMsg, code, error, new SCSendMsg(info.msgId));
        }
        break;
        case CMDCSFriendListOp: {
            RelationListOpPack pack = decode(body, RelationListOpPack.class);
            Object data = null;
            switch (pack.head.command) {
            case CMDCSInviteFriend: {
                CSFriendAddReq r = decode(pack.data, CSFriendAddReq.class);
                notice(r.friendId, MSGTYPE.MSGNETFRIENDNTF, r.userId, 0, new RelationInfoMsg(RelationMsgType.FriendMsgInvite, 0, r.userId, r.friendId, r.gameId));
            }
            break;
            case CMDCSRefuseFriend: {
                CSFriendRefused r = decode(pack.data, CSFriendRefused.class);
                notice(r.friendId, MSGTYPE.MSGNETFRIENDNTF, r.userId, 0, new RelationInfoMsg(RelationMsgType.FriendMsgRefused, 0, r.userId, r.friendId, ""));
            }
            break;
            case CMDCSDoAddFriend: {
                CSFriendAdd r = decode(pack.data, CSFriendAdd.class);
                set(friends, r.userId).add(r.friendId);
                set(friends, r.friendId).add(r.userId);
                notice(r.friendId, MSGTYPE.MSGNETFRIENDNTF, r.userId, 0, new RelationInfoMsg(RelationMsgType.FriendMsgAccepted, 0, r.userId, r.friendId, ""));
            }
            break;
            case CMDCSDelFriend: {
                CSFriendDel r = decode(pack.data, CSFriendDel.class);
                set(friends, r.userId).remove(r.friendId);
                set(friends, r.friendId).remove(r.userId);
            }
            break;
            case CMDCSAdd2BlackList: {
                CSBlackListAdd r = decode(pack.data, CSBlackListAdd.class);
                set(blackLists, r.userId).add(r.friendId);
            }
            break;
            case CMDCSDelFromBlackList: {
                CSBlackListDel r = decode(pack.data, CSBlackListDel.class);
                set(blackLists, r.userId).remove(r.friendId);
            }
            break;
            case CMDCSQueryRelationList: {
                long u = decode(pack.data, CSRelationListQuery.class).userId;
                List<Long> rvs = new ArrayList<>();
                friends.forEach((k, v) -> {
                    if (v.contains(u))
                        rvs.add(k);
                });
                FriendInfo[] friendSeq = new FriendInfo[set(friends, u).size()];
                Arrays.setAll(friendSeq, i -> new FriendInfo());
                data = new SCRelationListQuery(ids(set(blackLists, u)), ids(rvs), new FGroupInfo[0], friendSeq, null);
            }
            break;
            case CMDCSGetRecmdFrdInfo: {
                long u = decode(pack.data, CSGetRecmdFrdInfo.class).userId.uuid;
                List<UserInfo> infos = new ArrayList<>();
                for (long other : passwords.keySet())
                    if (other != u && !set(friends, u).contains(other) && !set(blackLists, u).contains(other) && infos.size() < pack.head.msgSrcFlags)
                        infos.add(userInfo(other));
                data = new SCGetRecmdFrdRsp(infos.toArray(new UserInfo[0]));
            }
            break;
            default:
                break;
            }
            pack.head.command = sc(pack.head.command);
            pack.data = data == null ? new byte[0] : StreamCodec.serialize(data);
            send(c, me, p.encodeType, CMD.CMDSCFriendListOp, 0, "", pack);
        }
        break;
        case CMDCSGroupOp: {
            GroupPack pack = decode(body, GroupPack.class);
            Object data = null;
            GroupHead head = pack.head;
            try {
                switch (head.grpCmd) {
                case GROUPCSCREATE: {
                    CSGroupCreate r = decode(pack.data, CSGroupCreate.class);
                    Group g = new Group(nextId++, r.grpName);
                    g.image = r.imgData;
                    g.members.add(r.creator);
                    groups.put(g.id, g);
                    head.grpId = g.id;
                    data = new SCGroupCreate(g.id);
                }
                break;
                case GROUPCSINVITE: {
                    CSGroupInvite r = decode(pack.data, CSGroupInvite.class);
                    Group g = group(r.grpId);
                    for (long u : r.userIds)
                        g.members.add(u);
                    groupNotice(me, g, GroupMsgType.GROUPMSGINVITE, me, r.userIds);
                }
                break;
                case GROUPCSJOIN: {
                    Group g = group(decode(pack.data, CSGroupJoin.class).grpId);
                    g.members.add(me);
                    groupNotice(me, g, GroupMsgType.GROUPMSGJOIN, me, new long[]{me});
                }
                break;
                case GROUPCSEXIT: {
                    Group g = group(decode(pack.data, CSGroupExit.class).grpId);
                    g.members.remove(me);
                    groupNotice(me, g, GroupMsgType.GROUPMSGEXIT, 0, new long[]{me});
                }
                break;
                case GROUPCSKICK: {
                    CSGroupKick r = decode(pack.data, CSGroupKick.class);
                    Group g = group(r.grpId);
                    groupNotice(me, g, GroupMsgType.GROUPMSGEXIT, me, r.userIds);
                    for (long u : r.userIds)
                        g.members.remove(u);
                }
                break;
                case GROUPCSRENAME: {
                    CSGroupRename r = decode(pack.data, CSGroupRename.class);
                    Group g = group(r.grpId);
                    g.name = r.grpName;
                    groupNotice(me, g, GroupMsgType.GROUPMSGRENAME, me, null);
                }
                break;
                case GROUPCSCHGIMG: {
                    CSGroupChgImg r = decode(pack.data, CSGroupChgImg.class);
                    Group g = group(r.grpId);
                    g.image = r.imgData;
                    groupNotice(me, g, GroupMsgType.GROUPMSGCHGIMG, me, null);
                }
                break;
                case GROUPCSQUERY: {
                    List<GroupInfo> infos = new ArrayList<>();
                    StringBuilder md5s = new StringBuilder();
                    for (Group g : groups.values())
                        if (g.members.contains(me)) {
                            infos.add(new GroupInfo(g.id));
                            md5s.append(g.md5());
                        }
                    data = new SCGroupQuery(infos.toArray(new GroupInfo[0]), md5(md5s.toString()));
                }
                break;
                case GROUPCSQUERYSINGLE: {
                    Group g = group(decode(pack.data, CSGroupQuerySingle.class).grpId);
                    data = new SCGroupQuerySingle(new GroupInfo(g.id), g.md5());
                }
                break;
                case GROUPCSQUERYGAMEMUTI: {
                    CSGroupQueryGameMuti r = decode(pack.data, CSGroupQueryGameMuti.class);
                    String name = r.gameId + "/" + r.gameAreaNo + "/" + r.gameServerNo;
                    long id = gameGroups.computeIfAbsent(name, k -> nextId++);
                    groups.computeIfAbsent(id, k -> new Group(id, name));
                    data = new SCGroupQueryGameMuti(id);
                }
                break;
                default:
                    break;
                }
            } catch (Refused e) {
                head.retCode = 1;
                head.retString = e.getMessage();
            }
            head.grpCmd = sc(head.grpCmd);
            head.seqNo = head.seqCnt = 1;
            pack.data = data == null ? new byte[0] : StreamCodec.serialize(data);
            send(c, me, p.encodeType, CMD.CMDSCGroupOp, 0, "", pack);
        }
        break;
        case CMDCSGameDataOp: {
            GameDataPack pack = decode(body, GameDataPack.class);
            GameDataOpHead head = pack.head;
            Object data = null;
            Map<Long, UserGameDetailData> game = gameData.computeIfAbsent(head.gameId, k -> new LinkedHashMap<>());
            List<UserGameDetailData> list = new ArrayList<>();
            switch (head.gameCmd) {
            case GDCSUPDATEGAMEDATA: {
                UserGameDetailData d = decode(pack.data, CSUpdateGameData.class).gameData;
                gameData.computeIfAbsent(d.gameId, k -> new LinkedHashMap<>()).put(d.userId, d);
            }
            break;
            case GDCSGETFRDRANKLIST:
            case GDCSGETGAMERANKLIST: {
                boolean friendRank = head.gameCmd == GameDataCmd.GDCSGETFRDRANKLIST;
                long u = friendRank ? decode(pack.data, CSGetFrdRankList.class).userId : decode(pack.data, CSGetGameRankList.class).userId;
                for (UserGameDetailData d : game.values())
                    if (!friendRank || d.userId == u || set(friends, u).contains(d.userId))
                        list.add(d);
                long selfRank = list.indexOf(game.get(u)) + 1;
                UserGameDetailData[] seq = list.toArray(new UserGameDetailData[0]);
                data = friendRank ? new SCGetRankList(seq, selfRank) : new SCGetGameRankList(seq, selfRank);
            }
            break;
            case GDCSRCMDFRD:
            case GDCSRCMDRELATEDFRD: {
                boolean oneGame = head.gameCmd == GameDataCmd.GDCSRCMDFRD;
                long u = oneGame ? decode(pack.data, CSSelRCMDFrd.class).userId : decode(pack.data, CSSelPlatFormRCMDFrd.class).userId;
                for (Map<Long, UserGameDetailData> g : oneGame ? List.of(game) : gameData.values())
                    for (UserGameDetailData d : g.values())
                        if (d.userId != u)
                            list.add(d);
                data = new SCGetRCMDFrd(list.toArray(new UserGameDetailData[0]));
                // the library knows no reply of its own for the all-players request
                head.gameCmd = GameDataCmd.GDCSRCMDFRD;
                head.gameId = oneGame ? head.gameId : "";
            }
            break;
            default:
                break;
            }
            head.gameCmd = sc(head.gameCmd);
            pack.data = data == null ? new byte[0] : StreamCodec.serialize(data);
            send(c, me, p.encodeType, CMD.CMDSCGameDataOp, 0, "", pack);
        }
        break;
        case CMDCSUserInfoOp: {
            UserInfoOpPack pack = decode(body, UserInfoOpPack.class);
            Object data = null;
            if (pack.head.cmd == UserInfoOpCmd.UISCSSELECTUSERINFO) {
                long[] uuids = decode(pack.data, CSSelectUserInfo.class).userIds;
                UserInfo[] infos = new UserInfo[uuids.length];
                for (int i = 0; i < uuids.length; i++)
                    infos[i] = userInfo(uuids[i]);
                data = new SCSelectUserInfo(infos);
            } else {
                CSUpdateUserInfo r = decode(pack.data, CSUpdateUserInfo.class);
                for (long f : set(friends, r.userId))
                    notice(f, MSGTYPE.MSGUISNTF, r.userId, 0, null);
            }
            pack.head.cmd = sc(pack.head.cmd);
            pack.data = data == null ? new byte[0] : StreamCodec.serialize(data);
            send(c, me, p.encodeType, CMD.CMDSCUserInfoOp, 0, "", pack);
        }
        break;
        case CMDCSSearchOp: {
            SearchPack pack = decode(body, SearchPack.class);
            CSSearchUsrNickName r = decode(pack.data, CSSearchUsrNickName.class);
            // pages are counted from 1 (0 is taken as 1)
            List<String> found = new ArrayList<>();
            nickNames.forEach((u, name) -> {
                if (name.contains(r.nickName))
                    found.add(String.valueOf(u));
            });
            int from = Math.min(found.size(), Math.max(r.pageIndex - 1, 0) * r.numOfResultsPerPage);
            List<String> page = found.subList(from, Math.min(found.size(), from + r.numOfResultsPerPage));
            pack.head.cmd = sc(pack.head.cmd);
            pack.data = StreamCodec.serialize(new SCSearchUsrNickName(page.toArray(new String[0])));
            send(c, me, p.encodeType, CMD.CMDSCSearchOp, 0, "", pack);
        }
        break;
        case CMDCSRegLogin: {
            RegPack pack = decode(body, RegPack.class);
            Object data = null;
            switch (pack.head.command) {
            case REGCSGETCTALKLOGINUUID: {
                GetCTalkLoginIDReq r = decode(pack.data, GetCTalkLoginIDReq.class);
                String account = r.channelId + "\n" + r.account;
                long id = loginIds.computeIfAbsent(account, k -> nextId++);
                accounts.put(id, account);
                nickNames.put(id, r.account);
                data = new GetCTalkLoginIDRsp(id);
            }
            break;
            case REGCSGETCTALKINNERID: {
                GetCTalkInnerIDReq r = decode(pack.data, GetCTalkInnerIDReq.class);
                String role = String.join("\n", r.channelId, r.account, r.gameId, r.serviceId, r.zoneId, r.roleId);
                data = new GetCTalkInnerIDRsp(innerIds.computeIfAbsent(role, k -> nextId++), null);
            }
            break;
            case REGCSBATCHGETINNERIDS: {
                // GetInnerIDsInfo carries no members: the n-th entry gets the n-th inner id handed
                // out for the sender's account, 0 when there is none
                GetInnerIDsInfo[] infos = decode(pack.data, GetBatchInnerIDsInfoReq.class).infoSeq;
                String account = accounts.get(me) + "\n";
                long[] seq = new long[infos.length];
                int n = 0;
                for (Map.Entry<String, Long> e : innerIds.entrySet())
                    if (e.getKey().startsWith(account) && n < seq.length)
                        seq[n++] = e.getValue();
                data = new GetBatchInnerIDsInfoResp(seq);
            }
            break;
            default:
                break;
            }
            pack.head.command = sc(pack.head.command);
            pack.data = data == null ? new byte[0] : StreamCodec.serialize(data);
            send(c, me, p.encodeType, CMD.CMDSCRegLogin, 0, "", pack);
        }
        break;
        default:
            // CMDCSAccessCTalk and CMDCSAckMsg get no answer
            break;
        }
    }
}
