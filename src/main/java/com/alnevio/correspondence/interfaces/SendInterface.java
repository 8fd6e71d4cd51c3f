package com.alnevio.correspondence.interfaces;

import ZXIN.GetInnerIDsInfo;
import ZXIN.IdInfo;
import ZXIN.STMTYPE;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;

import java.util.Map;

/**
 * Outgoing requests of the client. Every call reports through its listener only whether the
 * request could be sent; server answers arrive through the other listener interfaces.
 */
public interface SendInterface {

    void login(TerminalInfo terminalInfo, long userId, String passWord, String gameId, String gamePassJson, byte[] gamePassBytes, OnSendMsgResultListener listener);

    void sendMsg(long fromAccountId, long toAccountId, String content, long groupId, String thumbnail, int extFlag, OnSendMsgResultListener listener);

    /**
     * A null type lets the sender pick the stream type from the file extension; the file goes out
     * in 3072 byte chunks.
     */
    void sendFileMsg(long fromAccountId, long toAccountId, String filePath, long groupId, String thumbnail, String content, STMTYPE type, int extFlag, OnSendMsgResultListener listener);

    void addFriend(long userId, long friendId, int groupId, OnSendMsgResultListener listener);

    void reFuseFriend(long userId, long friendId, int groupId, OnSendMsgResultListener listener);

    void inviteFriend(long userId, long friendId, String sRemarks, int groupId, OnSendMsgResultListener listener);

    void addFriendToBlackList(long userId, long friendId, int groupId, OnSendMsgResultListener listener);

    void deleteFriendFromBlackList(long userId, long friendId, int groupId, OnSendMsgResultListener listener);

    void deleteFriend(long userId, long friendId, int groupId, OnSendMsgResultListener listener);

    void selectUserAllFriends(long userId, int groupId, OnSendMsgResultListener listener);

    /**
     * Invitees are passed as a single string.
     */
    void createGroup(long inviter, String invitees, OnSendMsgResultListener listener);

    void groupInvite(long groupId, long[] inviteMemberIds, OnSendMsgResultListener listener);

    void joinGroup(long groupId, OnSendMsgResultListener listener);

    void exitGroup(long groupId, OnSendMsgResultListener listener);

    void groupKickUser(long groupId, long[] members, OnSendMsgResultListener listener);

    void groupRename(long groupId, String groupName, OnSendMsgResultListener listener);

    /**
     * Head image bytes are sent as given.
     */
    void groupUpdateHead(long groupId, byte[] headBytes, OnSendMsgResultListener listener);

    /**
     * page and limit select one page of the search result.
     */
    void searchUserByNickName(String sNickName, int page, int limit, OnSendMsgResultListener listener);

    void selectUserInfo(long[] selectUserId, OnSendMsgResultListener listener);

    void updateUserInfo(long userId, byte[] headBytes, Map map, OnSendMsgResultListener listener);

    void getRecommendFriends(IdInfo idInfo, int maxCount, OnSendMsgResultListener listener);

    void getAllFriendList(long userId, String gameId, OnSendMsgResultListener listener);

    void getFriendRankList(long userId, String gameId, String tag, OnSendMsgResultListener listener);

    void getGameRankList(long userId, String gameId, String tag, OnSendMsgResultListener listener);

    void getOneGameFriendList(long userId, String gameId, OnSendMsgResultListener listener);

    void updateUserGameData(UserGameDetailData gameDetailData, OnSendMsgResultListener listener);

    void accessCTalk(OnSendMsgResultListener listener);

    /**
     * Ids and verification values are passed on as given, together with vBytes.
     */
    void getCTalkInnerID(String appId, String platFormCode, String channelCode, String account, String vTime, String vString, byte[] vBytes, OnSendMsgResultListener listener);

    void sendMagicFace(long facId, int fromId, long toId, long groupId, String ext, String prefix, OnSendMsgResultListener listener);

    void getCTalkLoginUserInfo(String gameId, String tag, byte[] vBytes, OnSendMsgResultListener listener);

    void sendGetGroupInfo(long groupId, String strGroupInfo, OnSendMsgResultListener listener);

    void getGroupInfoFromGame(long gameId, String groupCode, String platformCode, OnSendMsgResultListener listener);

    void sendGetGroupInfos(String strGroups, OnSendMsgResultListener listener);

    /**
     * Looks up several inner ids in one request; a batch listener delivers the result.
     */
    void getCTalkInnerIDList(GetInnerIDsInfo[] base64GetInnerIDsInfo, byte[] vBytes, OnSendMsgResultListener listener);
}
