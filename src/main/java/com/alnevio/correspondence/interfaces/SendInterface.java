/*
 * Lists the client's outgoing requests: login; text, magic-face and file messages; friend and
 * blacklist changes; group management; user search and profile updates; game rank and friend
 * lists; and CTalk id lookups. Every method returns void and takes an OnSendMsgResultListener as
 * its last parameter. The only result a caller receives therefore comes through that listener's
 * onSuccessed(timestamp) or onFailed(message).
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.GetInnerIDsInfo;
import ZXIN.IdInfo;
import ZXIN.STMTYPE;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;

import java.util.Map;

public interface SendInterface {

    void login(TerminalInfo terminalInfo, long uuid, String account, String password, String sessionKey, byte[] loginKey, OnSendMsgResultListener listener);

    /**
     * content comes before msgFlag here, while sendMagicFace takes msgFlag second. Several long
     * ids sit side by side, so swapped arguments still compile.
     */
    void sendMsg(long msgId, long toUid, String senderMark, long groupId, String content, int msgFlag, OnSendMsgResultListener listener);

    /**
     * Takes both a local filePath and a fileUrl, along with the stream type.
     */
    void sendFileMsg(long msgId, long toUid, String senderMark, long groupId, String filePath, String fileUrl, STMTYPE type, int msgFlag, OnSendMsgResultListener listener);

    /**
     * The friend-relation calls down to deleteFriend share one shape: userId, friendId, seqno,
     * listener. inviteFriend additionally takes a gameId.
     */
    void addFriend(long userId, long friendId, int seqno, OnSendMsgResultListener listener);

    void reFuseFriend(long userId, long friendId, int seqno, OnSendMsgResultListener listener);

    void inviteFriend(long userId, long friendId, String gameId, int seqno, OnSendMsgResultListener listener);

    void addFriendToBlackList(long userId, long friendId, int seqno, OnSendMsgResultListener listener);

    void deleteFriendFromBlackList(long userId, long friendId, int seqno, OnSendMsgResultListener listener);

    void deleteFriend(long userId, long friendId, int seqno, OnSendMsgResultListener listener);

    void selectUserAllFriends(long userId, int seqno, OnSendMsgResultListener listener);

    /**
     * Asks for a common group with this name, created by creatorId.
     */
    void createGroup(long creatorId, String groupName, OnSendMsgResultListener listener);

    void groupInvite(long groupId, long[] inviteMemberIds, OnSendMsgResultListener listener);

    void joinGroup(long groupId, OnSendMsgResultListener listener);

    void exitGroup(long groupId, OnSendMsgResultListener listener);

    void groupKickUser(long groupId, long[] members, OnSendMsgResultListener listener);

    void groupRename(long groupId, String groupName, OnSendMsgResultListener listener);

    void groupUpdateHead(long groupId, byte[] headBytes, OnSendMsgResultListener listener);

    /**
     * pageSize and pageIndex select one page of the search result.
     */
    void searchUserByNickName(String nickName, int pageSize, int pageIndex, OnSendMsgResultListener listener);

    void selectUserInfo(long[] selectUserId, OnSendMsgResultListener listener);

    /**
     * map is a raw Map, so the compiler checks neither its key nor its value types.
     */
    void updateUserInfo(long userId, byte[] headBytes, Map map, OnSendMsgResultListener listener);

    void getRecommendFriends(IdInfo idInfo, int maxCount, OnSendMsgResultListener listener);

    void getAllFriendList(long userId, String gameId, OnSendMsgResultListener listener);

    /**
     * getFriendRankList and getGameRankList have the same parameter list, so calling the wrong one
     * compiles without complaint.
     */
    void getFriendRankList(long userId, String gameId, String tag, OnSendMsgResultListener listener);

    void getGameRankList(long userId, String gameId, String tag, OnSendMsgResultListener listener);

    void getOneGameFriendList(long userId, String gameId, OnSendMsgResultListener listener);

    void updateUserGameData(UserGameDetailData gameDetailData, OnSendMsgResultListener listener);

    void accessCTalk(OnSendMsgResultListener listener);

    /**
     * Ids are passed on as given, together with the reserve bytes.
     */
    void getCTalkInnerID(String channelId, String account, String gameId, String serviceId, String zoneId, String roleId, byte[] reserve, OnSendMsgResultListener listener);

    void sendMagicFace(long msgId, int msgFlag, long toUid, long groupId, String exprName, String content, OnSendMsgResultListener listener);

    void getCTalkLoginUserInfo(String channelId, String account, byte[] reserve, OnSendMsgResultListener listener);

    void sendGetGroupInfo(long groupId, String strGroupInfo, OnSendMsgResultListener listener);

    /**
     * gameId is a long here, while the rank and friend-list calls take it as a String.
     */
    void getGroupInfoFromGame(long gameId, String gameAreaNo, String gameServerNo, OnSendMsgResultListener listener);

    /**
     * Takes all requested groups in one String, unlike sendGetGroupInfo's long id plus string.
     */
    void sendGetGroupInfos(String strGroups, OnSendMsgResultListener listener);

    void getCTalkInnerIDList(GetInnerIDsInfo[] infoSeq, byte[] reserve, OnSendMsgResultListener listener);
}
