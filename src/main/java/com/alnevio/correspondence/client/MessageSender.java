/*
 * Builds binary request packets for a chat and social service and queues them on a three-thread
 * pool, which writes them to a socket channel. Each request method follows the same path:
 * createPackage or buildPackage makes an outer Package with a serialized Header. A helper then
 * makes an inner pack whose head names the subcommand. The request object is serialized into
 * pack.data, the pack into Package.body, and the result goes to a send task. The channel, the user
 * uuid and the token are shared by every request. Tasks read channel and token when they are
 * submitted, so setChannel and login must come before the requests that depend on them.
 */
package com.alnevio.correspondence.client;

import ZXIN.CMD;
import ZXIN.CSBlackListAdd;
import ZXIN.CSBlackListDel;
import ZXIN.CSFriendAdd;
import ZXIN.CSFriendAddReq;
import ZXIN.CSFriendDel;
import ZXIN.CSFriendRefused;
import ZXIN.CSGetFrdRankList;
import ZXIN.CSGetGameRankList;
import ZXIN.CSGetRecmdFrdInfo;
import ZXIN.CSGroupChgImg;
import ZXIN.CSGroupCreate;
import ZXIN.CSGroupExit;
import ZXIN.CSGroupInvite;
import ZXIN.CSGroupJoin;
import ZXIN.CSGroupKick;
import ZXIN.CSGroupQuery;
import ZXIN.CSGroupQueryGameMuti;
import ZXIN.CSGroupQuerySingle;
import ZXIN.CSGroupRename;
import ZXIN.CSLogin;
import ZXIN.CSRelationListQuery;
import ZXIN.CSSearchUsrNickName;
import ZXIN.CSSelPlatFormRCMDFrd;
import ZXIN.CSSelRCMDFrd;
import ZXIN.CSSelectUserInfo;
import ZXIN.CSSendMsg;
import ZXIN.CSUpdateGameData;
import ZXIN.CSUpdateUserInfo;
import ZXIN.GameDataCmd;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;
import ZXIN.GetBatchInnerIDsInfoReq;
import ZXIN.GetCTalkInnerIDReq;
import ZXIN.GetCTalkLoginIDReq;
import ZXIN.GetInnerIDsInfo;
import ZXIN.GroupCmd;
import ZXIN.GroupHead;
import ZXIN.GroupPack;
import ZXIN.GroupType;
import ZXIN.Header;
import ZXIN.IdInfo;
import ZXIN.KeyType;
import ZXIN.MSGTYPE;
import ZXIN.MgkExprInfo;
import ZXIN.MsgInfo;
import ZXIN.Package;
import ZXIN.RegCmd;
import ZXIN.RegHead;
import ZXIN.RegPack;
import ZXIN.RelationListCmd;
import ZXIN.RelationListOpHead;
import ZXIN.RelationListOpPack;
import ZXIN.STMTYPE;
import ZXIN.SearchCMD;
import ZXIN.SearchHead;
import ZXIN.SearchPack;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfoOpCmd;
import ZXIN.UserInfoOpHead;
import ZXIN.UserInfoOpPack;
import ZXIN.ValueInfo;
import ZXIN.ValueInfoReserve;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.interfaces.SendInterface;
import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.StreamCodec;
import com.alnevio.correspondence.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageSender implements SendInterface {

    /**
     * Read when each task is constructed, so replacing it affects only tasks submitted afterwards;
     * tasks submitted before setChannel receive null.
     */
    private SocketChannel channel;
    /**
     * Set only by login and 0 until then; it is stamped into Package.uuid, into Header.userId,
     * into the token's last 8 bytes, and into the sender IdInfo of chat messages.
     */
    private long userUuid;
    /**
     * Null until the first createPackage after a login, then 16 bytes: the 8-character fixed
     * prefix followed by the 8 uuid bytes; each task receives the array reference current at
     * submit time.
     */
    protected byte[] token;

    /**
     * Three worker threads may run tasks at the same time, so the pool alone does not keep sends
     * in submission order; cancelPendingSends shuts it down and the next submission creates a new
     * pool.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    private GameDataPack newGameDataPack(GameDataCmd cmd, String gameId) {
        GameDataPack pack = new GameDataPack();
        // Every game data request carries the gameId in this head rather than in its body; the
        // 100, 0 and empty string are the same fixed values for every call.
        pack.head = new GameDataOpHead(cmd, gameId, (short) 100, 0, "");
        return pack;
    }

    private GroupPack newGroupPack(GroupCmd cmd, long groupId) {
        GroupPack pack = new GroupPack();
        // Requests that do not target an existing group (create, query by key, query by game) pass
        // 0 here; the remaining head fields are fixed for every group request.
        pack.head = new GroupHead(cmd, (short) 100, groupId, 1, 1, 0, "");
        return pack;
    }

    /**
     * 登录后首次调用时生成令牌（固定头 + 用户uuid），然后创建请求包
     */
    private Package createPackage(CMD cmd) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The token is built lazily and only once per login, because login sets it back to null; a
        // later login with another uuid therefore gets a new token on its first createPackage.
        if (token == null) {
            // Capacity is 8 + 8 = 16 bytes, which assumes the prefix encodes to 8 bytes and
            // Utils.longToByte yields 8 bytes; anything longer raises BufferOverflowException,
            // which the calling request method reports to its listener.
            ByteBuffer buffer = ByteBuffer.allocate("ZzXxKkJj".length() + 8);
            buffer.put("ZzXxKkJj".getBytes());
            buffer.put(Utils.longToByte(userUuid));
            // array() returns the whole backing array whatever the position, so the token is
            // always all 16 bytes; the flip does not change what is stored.
            buffer.flip();
            token = buffer.array();
        }
        // Every token-based request uses encode type 2; only the reg-login requests call
        // buildPackage directly with type 1 or 0 and never trigger token creation.
        return buildPackage(cmd, 2);
    }

    /**
     * 按指定编码类型创建带消息头的请求包
     */
    private Package buildPackage(CMD cmd, int encodeType) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Package p = new Package();
        p.uuid = userUuid;
        p.command = cmd;
        // Sequence number is always 1 for the outer package; relation list requests carry the
        // caller's seqno in their inner head instead.
        p.seqNo = 1;
        p.encodeType = (byte) encodeType;
        Header h = new Header();
        h.appId = 100100121;
        // Header time is whole seconds, e.g. 1_700_000_000_999 ms divided by 1000 gives
        // 1_700_000_000, with the fraction truncated.
        h.currTime = System.currentTimeMillis() / 1000L;
        h.userId = new IdInfo(userUuid, ChatManager.idType, "0");
        // The Header travels as serialized bytes inside Package.head; the reflection exceptions
        // declared by this method come from StreamCodec.serialize.
        p.head = StreamCodec.serialize(h);
        return p;
    }


    private RegPack newRegPack(RegCmd cmd) {
        RegPack pack = new RegPack();
        pack.head = new RegHead(cmd, (short) 100, 0, "", 0);
        return pack;
    }

    private RelationListOpPack newRelationListPack(RelationListCmd cmd, int seqno) {
        RelationListOpPack pack = new RelationListOpPack();
        // The caller's seqno is copied into the head, so each relation list request carries the
        // number the caller supplies.
        pack.head = new RelationListOpHead(cmd, (short) 100, 0, "", seqno, 0);
        return pack;
    }

    private UserInfoOpPack newUserInfoPack(UserInfoOpCmd cmd) {
        UserInfoOpPack pack = new UserInfoOpPack();
        // User info heads take no id; the target user goes into the request body instead.
        pack.head = new UserInfoOpHead(cmd, (short) 100, 1, 1, 0, "");
        return pack;
    }


    /**
     * 将字节数组转为小写十六进制字符串，每字节两位
     */
    public static String toHexString(byte[] b) {
        // A null array throws NullPointerException here, and an empty array returns an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF stops sign extension: (byte) 0xFF is -1, and without the mask
            // toHexString would give "ffffffff" instead of "ff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                // append(0) appends the character "0", so a byte of 0x0A becomes "0a"; the array
                // {0x0A, (byte) 0xFF} therefore yields "0aff".
                sb.append(0).append(hex);
            } else {
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * 清空所有发送队列
     */
    public void cancelPendingSends() {
        // Repeated calls return early, so listeners of already-drained tasks are not notified
        // twice.
        if (executor.isShutdown() || executor.isTerminated())
            return;
        // shutdownNow interrupts running tasks and returns those still queued; only the returned
        // ones are examined below, so a task already running gets no onFailed from this method.
        List<Runnable> list = executor.shutdownNow();
        for (Runnable r : list) {
            // Queued tasks that are PackageSender instances with a non-null listener are told of
            // the cancellation; other queued tasks are dropped silently.
            if (r instanceof PackageSender) {
                PackageSender sr = (PackageSender) r;
                if (sr.listener != null) {
                        sr.listener.onFailed("手动关闭消息");
                }
            }
        }
    }

    protected void submitPackage(Package p, OnSendMsgResultListener listener) {
        // A pool shut down by cancelPendingSends is replaced here on the next submission, so
        // sending resumes without any explicit restart call.
        if (executor.isShutdown() || executor.isTerminated())
            executor = Executors.newFixedThreadPool(3);
        // The token and channel references are captured now; a later login or setChannel does not
        // change this task.
        executor.execute(new MessageSendTask(token, channel, p, listener));
    }

    /**
     * Sends a ready-made ByteBuffer alongside the Package through the same pool, with the same
     * lazy pool recreation as submitPackage.
     */
    public void submitBuffer(ByteBuffer buffer, Package p, OnSendMsgResultListener listener) {
        if (executor.isShutdown() || executor.isTerminated())
            executor = Executors.newFixedThreadPool(3);
        executor.execute(new BufferSendTask(token, channel, buffer, p, listener));
    }

    public void setChannel(SocketChannel channel) {
        this.channel = channel;
    }

    /**
     * 发送点《击浮标动作的消息
     *
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void accessCTalk(OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送点[击浮标动作]的消息！");
            // This request has a header only: no body is set, unlike the other requests.
            Package p = createPackage(CMD.CMDCSAccessCTalk);
            submitPackage(p, listener);
        } catch (Exception e) {
            // Any exception while serializing or submitting ends here, including
            // RejectedExecutionException if the pool shuts down between the check and execute.
            // Nothing is queued, the listener (if any) gets onFailed with the message, and the
            // failure is logged.
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 主动添加好友
     *
     * @param uuid     当前uuid
     * @param friendId 要加的好友uuid
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void addFriend(long uuid, long friendId, int seqno, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送[" + uuid + "]添加[" + friendId + "]为好友的消息！");
            Package p = createPackage(CMD.CMDCSFriendListOp);
            // Friend operations share the outer command CMDCSFriendListOp; the subcommand in this
            // inner head decides the actual action.
            RelationListOpPack pack = newRelationListPack(RelationListCmd.CMDCSDoAddFriend, seqno);
            // The request is serialized twice: CSFriendAdd into the relation pack's data, then the
            // whole pack into the outer body; the last field is passed as null.
            pack.data = StreamCodec.serialize(new CSFriendAdd(uuid, friendId, null));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 添加好友到黑名单列表中
     *
     * @param uuid     用户id
     * @param friendId 要加到黑名单列表的好友id
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void addFriendToBlackList(long uuid, long friendId, int seqno, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送[" + uuid + "]添加好友[" + friendId + "]到黑名单的消息！");
            Package p = createPackage(CMD.CMDCSFriendListOp);
            // Same nesting as addFriend; only the subcommand and the request type differ.
            RelationListOpPack pack = newRelationListPack(RelationListCmd.CMDCSAdd2BlackList, seqno);
            pack.data = StreamCodec.serialize(new CSBlackListAdd(uuid, friendId, null));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (

                Exception e

                )

        {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }

    }

    /**
     * 发送创建组的消息请求
     *
     * @param uniqId   发起创建组消息者uuid
     * @param roomName 房间名称
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void createGroup(long uniqId, String roomName, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送创建组的消息 发起者:[" + uniqId + "] 房间名:[" + roomName + "]");
            Package p = createPackage(CMD.CMDCSGroupOp);
            // The head's group id is 0 here; the creator uuid and name go in the body with the
            // COMMONGROUP type.
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSCREATE, 0);
            pack.data = StreamCodec.serialize(new CSGroupCreate(roomName, null, uniqId, GroupType.COMMONGROUP));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送登录消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 删除现有好友
     *
     * @param uuid     用户id
     * @param friendId 要删除的好友id
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void deleteFriend(long uuid, long friendId, int seqno, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送[" + uuid + "]删除好友[" + friendId + "]的消息！");
            Package p = createPackage(CMD.CMDCSFriendListOp);
            // Delete uses the CMDCSDelFriend subcommand with the same (uuid, friendId, null) body
            // shape as add.
            RelationListOpPack pack = newRelationListPack(RelationListCmd.CMDCSDelFriend, seqno);
            pack.data = StreamCodec.serialize(new CSFriendDel(uuid, friendId, null));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 将好友从黑名单列表中删除
     *
     * @param uuid     用户id
     * @param friendId 要删除黑名单的好友id
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void deleteFriendFromBlackList(long uuid, long friendId, int seqno, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送[" + uuid + "]从黑名单中删除好友[" + friendId + "]的消息！");
            Package p = createPackage(CMD.CMDCSFriendListOp);
            // Removing from the blacklist mirrors addFriendToBlackList with the
            // CMDCSDelFromBlackList subcommand.
            RelationListOpPack pack = newRelationListPack(RelationListCmd.CMDCSDelFromBlackList, seqno);
            pack.data = StreamCodec.serialize(new CSBlackListDel(uuid, friendId, null));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送退出房间的请求包
     *
     * @param groupId  要退出房间号
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void exitGroup(long groupId, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送退出房间的信息:[" + groupId + "]");
            Package p = createPackage(CMD.CMDCSGroupOp);
            // The group id appears twice, in the group head and again in the CSGroupExit body.
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSEXIT, groupId);
            pack.data = StreamCodec.serialize(new CSGroupExit(groupId));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }


    /**
     * 发送获取某个账号全平台玩家的消息
     *
     * @param uuid     用户id
     * @param gameId   游戏ID
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void getAllFriendList(long uuid, String gameId, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送获取用户[" + uuid + "]全平台玩家的消息！");
            Package p = createPackage(CMD.CMDCSGameDataOp);
            // Uses the GDCSRCMDRELATEDFRD subcommand, unlike getOneGameFriendList's GDCSRCMDFRD;
            // the body holds only the uuid.
            GameDataPack pack = newGameDataPack(GameDataCmd.GDCSRCMDRELATEDFRD, gameId);
            pack.data = StreamCodec.serialize(new CSSelPlatFormRCMDFrd(uuid));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送获取游戏内置Id请求包
     *
     * @param channelId 渠道标识
     * @param account   登陆账号ID
     * @param gameId    游戏ID
     * @param serviceId 大区ID
     * @param zoneId    小区ID
     * @param roleId    角色ID
     * @param reserve   校验内容
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void getCTalkInnerID(String channelId, String account, String gameId, String serviceId,
                                   String zoneId, String roleId, byte[] reserve, OnSendMsgResultListener listener){
        try {
            DebugLog.log("发送获取用户内置ID请求GetCTalkInnerIDReq " +
                    "[channelId=" + channelId + ", account=" + account + ", gameId=" + gameId + ", serviceId=" + serviceId +
                    ", zoneId=" + zoneId + ", roleId=" + roleId + ", reserve=" + Arrays.toString(reserve) + "]");
            // Built directly with encode type 1 and no token creation, so this request can be sent
            // before login; Package.uuid and Header.userId then carry the current userUuid, which
            // is 0 if no login has run.
            Package p = buildPackage(CMD.CMDCSRegLogin, 1);
            RegPack pack = newRegPack(RegCmd.REGCSGETCTALKINNERID);
            // Every argument, including the reserve bytes, goes straight into GetCTalkInnerIDReq;
            // the log line above prints reserve with Arrays.toString, so a null reserve logs as
            // "null" without failing there.
            pack.data = StreamCodec.serialize(new GetCTalkInnerIDReq(channelId, account, gameId, serviceId, zoneId, roleId, reserve));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送批量查询内置ID请求包
     * @param infoSeq GetInnerIDsInfo array
     * @param reserve byte array
     */
    @Override
    public void getCTalkInnerIDList(GetInnerIDsInfo[] infoSeq, byte[] reserve, OnSendMsgResultListener listener){
        try {
            DebugLog.log("发送获取批量查询内置ID请求GetBatchInnerIDsInfoReq [infoSeq=" + Arrays.toString(infoSeq) + ", reserve=" + Arrays.toString(reserve) + "]");
            // This batch request uses encode type 0, whereas the other two reg-login requests use
            // type 1.
            Package p = buildPackage(CMD.CMDCSRegLogin, 0);
            RegPack pack = newRegPack(RegCmd.REGCSBATCHGETINNERIDS);
            pack.data = StreamCodec.serialize(new GetBatchInnerIDsInfoReq(infoSeq, reserve));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送用户登录CTALK的uuid请求包
     *
     * @param channelId 渠道标识
     * @param account   登陆账号ID
     * @param reserve   校验内容
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void getCTalkLoginUserInfo(String channelId, String account, byte[] reserve, OnSendMsgResultListener listener){
        try {
            DebugLog.log("发送获取用户登录CTALK的uuid请求GetCTalkLoginIDReq [channelId=" + channelId + "account=" + account + "reserve=" + Arrays.toString(reserve) + "]");
            // Like getCTalkInnerID, this uses encode type 1 without the token, so it does not
            // depend on a prior login.
            Package p = buildPackage(CMD.CMDCSRegLogin, 1);
            RegPack pack = newRegPack(RegCmd.REGCSGETCTALKLOGINUUID);
            pack.data = StreamCodec.serialize(new GetCTalkLoginIDReq(channelId, account, reserve));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送获取某个账号好友排名的消息
     *
     * @param uuid     用户id
     * @param gameId   游戏ID
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void getFriendRankList(long uuid, String gameId, String phoneId, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送获取用户[" + uuid + "]好友排名的消息！");
            Package p = createPackage(CMD.CMDCSGameDataOp);
            GameDataPack pack = newGameDataPack(GameDataCmd.GDCSGETFRDRANKLIST, gameId);
            // The body carries the uuid with phoneId; the gameId goes only in the head.
            pack.data = StreamCodec.serialize(new CSGetFrdRankList(uuid, phoneId));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送获取某个账号全服排名的消息
     *
     * @param uuid     用户id
     * @param gameId   游戏ID
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void getGameRankList(long uuid, String gameId, String extraData, OnSendMsgResultListener listener) {

        try {
            DebugLog.log("发送获取用户[" + uuid + "]全服排名的消息！");
            Package p = createPackage(CMD.CMDCSGameDataOp);
            GameDataPack pack = newGameDataPack(GameDataCmd.GDCSGETGAMERANKLIST, gameId);
            // extraData is passed through unchanged in the body beside the uuid.
            pack.data = StreamCodec.serialize(new CSGetGameRankList(uuid, extraData));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }


    /**
     * 发送查询某个游戏下所有超级组的请求
     *
     * @param gameId   游戏ID
     * @param listener 监听器来监听消息是否发送成功
     */

    @Override
    public void getGroupInfoFromGame(long gameId, String gameAreaNo, String gameServerNo, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送查询某个游戏下所有超级组的请求  CSGroupQueryGameMuti [GameId=" + gameId
                    + ", gameAreaNo=" + gameAreaNo + ", gameServerNo=" + gameServerNo + "]");
            Package p = createPackage(CMD.CMDCSGroupOp);
            // Here the game id is a long and goes in the body; the other game requests take a
            // String gameId and put it in a game data head.
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSQUERYGAMEMUTI, 0);
            // The three query fields are copied as given and the last field is passed as null.
            pack.data = StreamCodec.serialize((new CSGroupQueryGameMuti(gameId, gameAreaNo, gameServerNo, null)));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送获取某个账号同游戏玩家的消息
     *
     * @param uuid     用户id
     * @param gameId   游戏ID
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void getOneGameFriendList(long uuid, String gameId, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送获取用户[" + uuid + "]同游戏玩家的消息！");
            Package p = createPackage(CMD.CMDCSGameDataOp);
            // Same shape as getAllFriendList but with the GDCSRCMDFRD subcommand and a
            // CSSelRCMDFrd body.
            GameDataPack pack = newGameDataPack(GameDataCmd.GDCSRCMDFRD, gameId);
            pack.data = StreamCodec.serialize(new CSSelRCMDFrd(uuid));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送获取推荐好友列表的消息
     *
     * @param userId   用户标识
     * @param listener 监听器来监听消息是否发送成功
     */

    @Override
    public void getRecommendFriends(IdInfo userId, int seqno, OnSendMsgResultListener listener) {
        try {
            // userId is dereferenced inside the try, so a null userId becomes a
            // NullPointerException that is reported through onFailed.
            DebugLog.log("发送用户[" + userId.uuid + "]获取推荐好友的消息！");
            Package p = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack pack = newRelationListPack(RelationListCmd.CMDCSGetRecmdFrdInfo, seqno);
            // Unlike the other relation requests, this body takes a full IdInfo rather than a bare
            // uuid.
            pack.data = StreamCodec.serialize((new CSGetRecmdFrdInfo(userId, null)));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送邀请信息，拉人进房间
     *
     * @param groupId  房间号
     * @param usersIds 要邀请的人员id集合
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void groupInvite(long groupId, long[] usersIds, OnSendMsgResultListener listener) {
        try {
            // Arrays.toString prints "null" for a null array, so logging does not fail.
            DebugLog.log("发送邀请信息:[" + groupId + "] 要邀请的人员:[" + Arrays.toString(usersIds) + "]");
            Package p = createPackage(CMD.CMDCSGroupOp);
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSINVITE, groupId);
            // The whole id array goes in one request, so a single send invites every listed user.
            pack.data = StreamCodec.serialize(new CSGroupInvite(groupId, usersIds));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 将包含在usersIds集合中的人员踢出组
     *
     * @param groupId  群组号
     * @param usersIds 被踢者id
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void groupKickUser(long groupId, long[] usersIds, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送消息：组[" + groupId + "]剔除成员[" + Arrays.toString(usersIds) + "]");
            Package p = createPackage(CMD.CMDCSGroupOp);
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSKICK, groupId);
            // All ids in usersIds are kicked by a single request, built the same way as
            // groupInvite.
            pack.data = StreamCodec.serialize(new CSGroupKick(groupId, usersIds));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送组踢人消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送组重命名的消息
     *
     * @param groupId  群组号
     * @param roomName 新组名
     * @param listener 监听器来监听消息是否发送成功
     */

    @Override
    public void groupRename(long groupId, String roomName, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送消息：组[" + groupId + "]重新命名为：[" + roomName + "]");
            Package p = createPackage(CMD.CMDCSGroupOp);
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSRENAME, groupId);
            // The new name is sent as given; the log line shows it in brackets before sending.
            pack.data = StreamCodec.serialize(new CSGroupRename(groupId, roomName));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送组重命名消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }


    /**
     * 发送修改组头像的消息
     *
     * @param groupId  群组号
     * @param bytes    组的头像内容
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void groupUpdateHead(long groupId, byte[] bytes, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送组[" + groupId + "]头像信息");
            Package p = createPackage(CMD.CMDCSGroupOp);
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSCHGIMG, groupId);
            // The image bytes are passed through StreamCodec.encodeBytes before they go into
            // CSGroupChgImg; they are not placed raw in the body.
            pack.data = StreamCodec.serialize(new CSGroupChgImg(groupId, StreamCodec.encodeBytes(bytes)));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送组头像信息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 请求添加游戏好友
     *
     * @param userId   用户id
     * @param friendId 要邀请的好友id
     * @param gameId   游戏id
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void inviteFriend(long userId, long friendId, String gameId, int seqno, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送[" + userId + "] 请求添加[" + friendId + "]为游戏[" + gameId + "]好友的消息！");
            Package p = createPackage(CMD.CMDCSFriendListOp);
            // Uses the CMDCSInviteFriend subcommand, whereas addFriend uses CMDCSDoAddFriend.
            RelationListOpPack pack = newRelationListPack(RelationListCmd.CMDCSInviteFriend, seqno);
            // Unlike the plain friend operations, this body also carries the gameId.
            pack.data = StreamCodec.serialize(new CSFriendAddReq(userId, friendId, gameId, null));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 加入房间的请求包
     *
     * @param groupId  要加入的房间号
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void joinGroup(long groupId, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送加入房间信息 要加入的房间[" + groupId + "]");
            Package p = createPackage(CMD.CMDCSGroupOp);
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSJOIN, groupId);
            // Join carries the group id in both head and body, like exitGroup.
            pack.data = StreamCodec.serialize(new CSGroupJoin(groupId));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送登录消息
     *
     * @param terInfo   终端信息
     * @param onlyId    登录账号id
     * @param ticket    用做校验
     * @param reserve   标识内容是否被串改（service校验）
     * @param listener  监听器来监听消息是否发送成功
     */
    @Override
    public void login(TerminalInfo terInfo, long onlyId, String account, String ticket, String reserve, byte[] indata, OnSendMsgResultListener listener) {
        try {
            // The uuid is replaced and the token cleared before createPackage, so the login
            // package and every later request use a token built from the new uuid. Without
            // clearing, the previous user's token would be reused; both fields stay changed even
            // if this send then fails.
            this.userUuid = onlyId;
            this.token = null;
            // The password is never logged, only a mask; terInfo fields are read directly, so a
            // null terInfo throws inside the try and is reported via onFailed.
            DebugLog.log("当前要登陆的用户名:" + onlyId + "\t密码:" + "******"
                    + "\r\n终端信息:TerminalInfo{imei='" + terInfo.imei + "', models='" + terInfo.models
                    + "', manufactor='" + terInfo.manufactor + "', system='" + terInfo.system
                    + "', width=" + (int) terInfo.width + ", height=" + (int) terInfo.height + ", extraInfo='"
                    + terInfo.extraInfo + "'}");
            DebugLog.log("终端信息:" + terInfo);

            Package p = createPackage(CMD.CMDCSLogin);
            // The CSLogin body goes straight into Package.body with no inner pack, unlike the
            // operation requests; the two zero arguments and the trailing null are fixed.
            p.body = StreamCodec.serialize(new CSLogin(terInfo, 0, 0, reserve, ticket, indata, null));
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送登录消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }


    /**
     * 拒绝添加好友
     *
     * @param uuid     当前uuid
     * @param friendId 拒绝添加的uuid
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void reFuseFriend(long uuid, long friendId, int seqno, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送用户[" + uuid + "]拒绝添加[" + friendId + "]为好友的消息！");
            Package p = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack pack = newRelationListPack(RelationListCmd.CMDCSRefuseFriend, seqno);
            // This request passes an empty byte array in the last field, where the other relation
            // requests pass null.
            pack.data = StreamCodec.serialize(new CSFriendRefused(uuid, friendId, new byte[0]));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送按用户名搜索用户的请求包
     *
     * @param key                  用户名
     * @param numOfResultsPerPage: 分页页大小
     * @param pageIndex:           起始页
     * @param listener             监听器来监听消息是否发送成功
     */
    @Override
    public void searchUserByNickName(String key, int numOfResultsPerPage, int pageIndex, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送搜索用户名[" + key + "]\tnumOfResultsPerPage：" + numOfResultsPerPage + "\tpageIndex:" + pageIndex);
            Package p = createPackage(CMD.CMDCSSearchOp);
            // The search pack is built inline, and its head has no fixed 100 value, unlike the
            // other inner heads.
            SearchPack pack = new SearchPack();
            pack.head = new SearchHead(SearchCMD.CSSEARCHUSERNICKNAME, 0, "");
            // The paging values are forwarded unchanged; this code applies no range check to them.
            pack.data = StreamCodec.serialize(new CSSearchUsrNickName(key, numOfResultsPerPage, pageIndex));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 查询用户所有好友信息
     *
     * @param uuid     用户id
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void selectUserAllFriends(long uuid, int seqno, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送查询用户[" + uuid + "]的所有好友信息的消息！");
            Package p = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack pack = newRelationListPack(RelationListCmd.CMDCSQueryRelationList, seqno);
            // Only the uuid is sent; the seqno travels in the relation head.
            pack.data = StreamCodec.serialize(new CSRelationListQuery(uuid, null));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 查询用户资料
     *
     * @param userId   用户id
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void selectUserInfo(long[] userId, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送 查询用户[" + Arrays.toString(userId) + "]资料信息的消息！");
            Package p = createPackage(CMD.CMDCSUserInfoOp);
            // One request asks for every id in the array at once.
            UserInfoOpPack pack = newUserInfoPack(UserInfoOpCmd.UISCSSELECTUSERINFO);
            pack.data = StreamCodec.serialize(new CSSelectUserInfo(userId));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送文件的消息
     *
     * @param msgId    消息id
     * @param touid    收件人id
     * @param sMark    消息来源标识
     * @param gid      组id
     * @param filePath 文件路径
     * @param fileUrl  文件地址
     * @param stmtype  文件流类型
     * @param msgFlag  消息标志
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void sendFileMsg(long msgId, long touid, String sMark, long gid, String filePath, String fileUrl, STMTYPE stmtype, int msgFlag, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("消息ID:[" + msgId + "]\t发文件给:[" + touid + "|" + gid + "]\t文件路径:" + filePath);
            Package p = createPackage(CMD.CMDCSSendMsg);
            // A group send without a recipient uses the sender's own uuid: touid 0 with gid 42
            // becomes touid = userUuid. When gid is 0 or negative, touid stays 0.
            if (touid == 0 && gid > 0)
                touid = this.userUuid;

            // For reply messages the recipient's third field is its uuid as text, e.g. touid 1234
            // gives "1234"; otherwise it is empty.
            IdInfo to = new IdInfo(touid, ChatManager.idType, msgFlag == MsgInfoFlag.MSG_REPLY.getValue() ? String.valueOf(touid) : "");
            CSSendMsg msg = new CSSendMsg();
            // The sender IdInfo takes sMark as its third field, and the timestamp is in whole
            // seconds.
            msg.info = new MsgInfo(MSGTYPE.MSGSTREAM, msgId, System.currentTimeMillis() / 1000L,
                    new IdInfo(this.userUuid, ChatManager.idType, sMark), to, gid, msgFlag, 0);
            // Recreates the pool like submitPackage, but submits a FileSendTask; p.body is not set
            // here, so the package and message are handed over separately with the file path, url
            // and stream type.
            if (executor.isShutdown() || executor.isTerminated())
                executor = Executors.newFixedThreadPool(3);
            executor.execute(new FileSendTask(token, channel, filePath, fileUrl, stmtype, p, msg, listener));
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送获取单个房间信息的请求包
     *
     * @param groupId  要获取的房间号
     * @param uniqId   房间的唯一Id
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void sendGetGroupInfo(long groupId, String uniqId, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送获取房间信息 要获取的房间[" + groupId + "]\t" + uniqId);
            Package p = createPackage(CMD.CMDCSGroupOp);
            // The group id goes in both head and body, with uniqId added to the body.
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSQUERYSINGLE, groupId);
            pack.data = StreamCodec.serialize(new CSGroupQuerySingle(groupId, uniqId));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送获取房间列表信息
     *
     * @param keyValue 查询条件
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void sendGetGroupInfos(String keyValue, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送获取房间列表信息\t" + keyValue);
            Package p = createPackage(CMD.CMDCSGroupOp);
            // The head's group id is 0 because the key selects the groups; keyValue is sent
            // unchanged.
            GroupPack pack = newGroupPack(GroupCmd.GROUPCSQUERY, 0);
            pack.data = StreamCodec.serialize(new CSGroupQuery(keyValue));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 发送魔法表情消息
     *
     * @param msgId    消息id
     * @param msgFlag  消息标志
     * @param uid      收消息id
     * @param gid      组id
     * @param exprName 表情名称
     * @param content  内容
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void sendMagicFace(long msgId, int msgFlag, long uid, long gid, String exprName, String content, OnSendMsgResultListener listener) {
        try {
            Package p = createPackage(CMD.CMDCSSendMsg);

            // The recipient is always built from uid, so in the group case its uuid is 0; no
            // substitution with the sender's own uuid is made here, unlike sendMsg.
            IdInfo to = new IdInfo(uid, ChatManager.idType, "");
            CSSendMsg msg = new CSSendMsg();
            // The private case writes 0 as the group id in the message info; the group case below
            // writes gid.
            if (uid != 0 && gid == 0) {//私聊
                DebugLog.log("魔法表情消息ID:[" + msgId + "]\t发信息给用户:[" + uid + "]");
                msg.info = new MsgInfo(MSGTYPE.MSGMGKEXPR, msgId, System.currentTimeMillis() / 1000L,
                        new IdInfo(this.userUuid, ChatManager.idType, ""), to, 0, msgFlag, 0);
            } else if (uid == 0 && gid != 0) {//组聊
                DebugLog.log("魔法表情消息ID:[" + msgId + "]\t发信息给组:[" + gid + "]");
                msg.info = new MsgInfo(MSGTYPE.MSGMGKEXPR, msgId, System.currentTimeMillis() / 1000L,
                        new IdInfo(this.userUuid, ChatManager.idType, ""), to, gid, msgFlag, 0);
            }


            // The expression name and content are serialized as MgkExprInfo into the message data.
            msg.data = StreamCodec.serialize(new MgkExprInfo(exprName, content));
            // The CSSendMsg goes directly into the body with no inner pack, as in sendMsg.
            p.body = StreamCodec.serialize(msg);

            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }

    }

    /**
     * 发送消息
     *
     * @param msgId    消息的id
     * @param touid    要发到的收件人id
     * @param sMark    消息来源标识
     * @param gid      要发到的房间号id
     * @param content  消息的内容
     * @param msgFlag  消息标志，回复消息时为MSG_REPLY
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void sendMsg(long msgId, long touid, String sMark, long gid, String content, int msgFlag, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("消息ID:[" + msgId + "]\t发信息给:[" + touid + "|" + gid + "]\t消息内容:" + content);
            Package p = createPackage(CMD.CMDCSSendMsg);
            // The same rule as sendFileMsg: a group message with touid 0 addresses the sender's
            // own uuid.
            if (touid == 0 && gid > 0)
                touid = this.userUuid;

            IdInfo to = new IdInfo(touid, ChatManager.idType, msgFlag == MsgInfoFlag.MSG_REPLY.getValue() ? String.valueOf(touid) : "");
            CSSendMsg msg = new CSSendMsg();
            msg.info = new MsgInfo(MSGTYPE.MSGSTRING, msgId, System.currentTimeMillis() / 1000L,
                    new IdInfo(this.userUuid, ChatManager.idType, sMark), to, gid, msgFlag, 0);
            // getBytes uses the platform default charset; a null content throws here and is
            // reported via onFailed.
            msg.data = content.getBytes();
            p.body = StreamCodec.serialize(msg);

            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 更新用户游戏信息
     *
     * @param userInfo 游戏内信息实体
     * @param listener 监听器来监听消息是否发送成功
     */
    @Override
    public void updateUserGameData(UserGameDetailData userInfo, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送更新用户[" + userInfo.userId + "]游戏数据的消息！");
            Package p = createPackage(CMD.CMDCSGameDataOp);
            // The game id comes from userInfo itself, so a null userInfo throws at the log line
            // above and ends in onFailed.
            GameDataPack pack = newGameDataPack(GameDataCmd.GDCSUPDATEGAMEDATA, userInfo.gameId);
            pack.data = StreamCodec.serialize(new CSUpdateGameData(userInfo));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }

    /**
     * 更新用户资料
     *
     * @param userId       要更新用户id
     * @param upData       要更新的属性键
     * @param upHeadImages 要更新的头像源数据
     * @param listener     监听器来监听消息是否发送成功
     */
    @Override
    public void updateUserInfo(long userId, byte[] upHeadImages, Map upData, OnSendMsgResultListener listener) {
        try {
            DebugLog.log("发送更新用户[" + userId + "]资料的消息！");
            Package p = createPackage(CMD.CMDCSUserInfoOp);
            UserInfoOpPack pack = newUserInfoPack(UserInfoOpCmd.UISCSUPDATEUSERINFO);
            // A new head image is added to the caller's upData map, which is modified in place; a
            // null upData with an image throws and is reported via onFailed.
            if (upHeadImages != null) {
                ValueInfoReserve resr = new ValueInfoReserve();
                // The image is stored twice: encoded bytes in reserve2 and, below, as hex text.
                resr.reserve2 = StreamCodec.encodeBytes(upHeadImages);
                ValueInfo header = new ValueInfo();
                // The hex form doubles the length: a 3-byte image {0x01, 0xAB, 0xFF} becomes
                // "01abff".
                header.value = toHexString(upHeadImages);
                header.reserve = StreamCodec.serialize(resr);
                // put replaces any UISHEADIMAG entry the caller already placed in the map.
                upData.put(KeyType.UISHEADIMAG, header);
            }
            // The raw Map is serialized as given, so every key the caller put in it is sent along
            // with the head image entry.
            pack.data = StreamCodec.serialize(new CSUpdateUserInfo(userId, upData));
            p.body = StreamCodec.serialize(pack);
            submitPackage(p, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (listener != null)
                listener.onFailed(msg);
            DebugLog.log(msg);
        }
    }
}
