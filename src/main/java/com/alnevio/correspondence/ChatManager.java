/*
 * Wraps a chat service client so that each public request bundles up to four calls: register a
 * reply listener on the callback manager, send through the message sender, report failure to the
 * caller, and unregister. The bundle goes to doActionInternal. doActionInternal first checks that
 * the callback manager and the sender exist. It then runs the request at once, or, when the
 * session is not connected and logged in, logs in again with the stored credentials and hands the
 * bundle to the login callback. Connection state lives in clientConnection and loggedIn: login,
 * reset and the two ID lookups replace or clear it, and checkClientConnect reads it. Server
 * address, debug flags and the ID type are static, so their setters change them for every instance
 * and only for connections opened afterwards.
 */
package com.alnevio.correspondence;

import ZXIN.GetInnerIDsInfo;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.STMTYPE;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;

import com.alnevio.correspondence.invocation.ActionCall;
import com.alnevio.correspondence.client.ClientConnection;
import com.alnevio.correspondence.client.MessageCallBackManager;
import com.alnevio.correspondence.client.MessageSender;
import com.alnevio.correspondence.config.AppConfig;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnActionLoginListener;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnFriendInfoUpdateMessageListener;
import com.alnevio.correspondence.interfaces.OnFriendMessageListener;
import com.alnevio.correspondence.interfaces.OnGetBatchCTalkInnerIDListener;
import com.alnevio.correspondence.interfaces.OnGetCTalkInnerIDListener;
import com.alnevio.correspondence.interfaces.OnGetCTalkLoginIDListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoFromGameListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfosListener;
import com.alnevio.correspondence.interfaces.OnGetRankAndFriendListListener;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnGroupCreateListener;
import com.alnevio.correspondence.interfaces.OnGroupMoveMessageListener;
import com.alnevio.correspondence.interfaces.OnGroupUpdateMessageListener;
import com.alnevio.correspondence.interfaces.OnInviteMessageListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnMessageListener;
import com.alnevio.correspondence.interfaces.OnNewDynamicStateMessageListener;
import com.alnevio.correspondence.interfaces.OnNoticeMessageListener;
import com.alnevio.correspondence.interfaces.OnSearchUserNameListener;
import com.alnevio.correspondence.interfaces.OnSelectUserInfoCallBackListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.interfaces.OnSystemMessageListener;
import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.Utils;

import java.util.Arrays;
import java.util.Map;

/**
 * One instance holds one session: one connection, one loggedIn flag and one set of stored
 * credentials, shared by every request made through it.
 */
public class ChatManager
{
    /**
     * Static, so setIDTYPE changes it for every ChatManager in the process, not just this one; it
     * starts as IDNA.
     */
    public static IDTYPE idType = IDTYPE.IDNA;
    /**
     * loginName, password, sessionKey, account, terminalInfo and loginKey are the credentials
     * doActionInternal passes back into login when a request finds the session down; login itself
     * does not assign them.
     */
    long loginName;
    String password;
    String sessionKey;
    String account;
    TerminalInfo terminalInfo;
    byte[] loginKey;
    /**
     * A request needs this to be non-null or doActionInternal reports failure without sending;
     * every register and unregister method below also checks it before use.
     */
    MessageCallBackManager messageCallBackManager;
    /**
     * Created by login when absent, replaced with a fresh one by getCTalkInnerID and
     * getCTalkLoginUserInfo, and disconnected and set to null by reset.
     */
    ClientConnection clientConnection;
    /**
     * Target of every send action; when null, requests fail with a reason before anything is
     * registered or sent.
     */
    MessageSender clientSendManager;
    OnActionLoginListener actionLoginListener;
    /**
     * A session flag kept apart from the connection's own login state; checkClientConnect needs it
     * true, and both login and reset set it to false.
     */
    boolean loggedIn = false;

    /**
     * Methods are named by string, so the compiler does not check that the target has a method of
     * that name. Renaming a MessageSender or MessageCallBackManager method means updating these
     * strings by hand.
     */
    ActionCall createAction(Object target, String methodName, Object... args)
    {
        return new ActionCall(target, methodName, args);
    }

    /**
     * The default request path: auto-login on, no disconnect on timeout, and a timeout of 12000.
     */
    private void doAction(ActionCall registerAction, ActionCall sendAction, ActionCall failAction, ActionCall unregisterAction)
    {
        doActionInternal(true, registerAction, sendAction, failAction, unregisterAction, false, 12000);
    }

    /**
     * The same as doAction but with a caller-chosen timeout; sendFileMsg uses it with 24000, twice
     * the default.
     */
    private void doActionWithTimeout(ActionCall registerAction, ActionCall sendAction, ActionCall failAction, ActionCall unregisterAction, int timeout)
    {
        doActionInternal(true, registerAction, sendAction, failAction, unregisterAction, false, timeout);
    }

    // Runs the send action, logging in again first when autoLogin is set and the client is not connected.
    void doActionInternal(boolean autoLogin, ActionCall registerAction, ActionCall sendAction, ActionCall failAction, ActionCall unregisterAction, boolean disconnectOnTimeout, int timeout)
    {
        // The fail action's first argument is overwritten with the reason, so every failAction
        // must be built with at least one argument; each caller here builds it with a single empty
        // string placeholder.
        if (this.messageCallBackManager == null)
        {
            if (failAction != null)
            {
                try
                {
                    failAction.getArgs()[0] = "messageCallBackManager is null!!";
                    // An exception thrown by the caller's failure handler is caught and only
                    // logged, so it never leaves doActionInternal.
                    Utils.invokeMethod(failAction);
                }
                catch (Exception e)
                {
                    DebugLog.log("doAction err:" + e.getMessage());
                }
            }
            DebugLog.log("messageCallBackManager is null!!");
        } else {
            // The sender is checked only after the callback manager, so when both are null the
            // reason given names the callback manager.
            if (this.clientSendManager == null)
            {
                if (failAction != null)
                {
                    try
                    {
                        failAction.getArgs()[0] = "clientSendManager is null!!";
                        Utils.invokeMethod(failAction);
                    }
                    catch (Exception e)
                    {
                        DebugLog.log("doAction err:" + e.getMessage());
                    }
                }
                DebugLog.log("clientSendManager is null!!");
            }
            else
            {
                // The constructor takes failAction before sendAction and disconnectOnTimeout
                // before unregisterAction, unlike this method's own parameter order. All four
                // actions run only through this runnable, so on the early-failure paths above
                // nothing is registered.
                Runnable runnable = new ActionRunnable(this, registerAction, failAction, sendAction, disconnectOnTimeout, unregisterAction, timeout);
                // With autoLogin set and the session down (no connection, connection closed, or
                // loggedIn false), login is repeated with the stored credentials and
                // rejectIfLoggedIn set, and the runnable and failAction go to LoginActionCallback
                // instead of running here. If the connection still reports itself logged in while
                // loggedIn is false, login rejects at once and reports to that callback.
                if ((autoLogin) && (!checkClientConnect()))
                {
                    login(this.terminalInfo, this.loginName, this.account, this.password, this.sessionKey, this.loginKey, new LoginActionCallback(this, failAction, runnable), true);
                }
                else
                {
                    // The session is already usable, or autoLogin is off: the request runs on the
                    // calling thread.
                    runnable.run();
                }
            }
        }
    }

    public void accessCTalk()
    {
        // No listener, fail action or unregister action is built, so a failure before sending is
        // only logged and the caller hears nothing.
        doAction(null, createAction(clientSendManager, "accessCTalk", new Object[]{Integer.valueOf(-1)}), null, null);
    }

    /**
     * The reply listener is keyed by friendId, so the reply is matched by friend rather than by
     * callback. With a null callBack all three helper actions stay null and only the send is
     * queued.
     */
    public void addFriend(long userId, long friendId, int seqno, CallBack callBack)
    {
        ActionCall unregisterAction = null;
        ActionCall registerAction = null;
        ActionCall failAction = null;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnAddFriendListeners", new Object[]{Long.valueOf(friendId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnAddFriendListeners", new Object[]{Long.valueOf(friendId)});
        }
        // The trailing -1 is passed to every send in this class; userId, friendId and seqno go
        // through unchanged.
        doAction(registerAction, createAction(this.clientSendManager, "addFriend", new Object[]{Long.valueOf(userId), Long.valueOf(friendId), Integer.valueOf(seqno), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * The blacklist listener is keyed by friendId, like addFriend.
     */
    public void addFriendToBlackList(long userId, long friendId, int seqno, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnAddFriendToBlackListListeners", new Object[]{Long.valueOf(friendId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnAddFriendToBlackListListeners", new Object[]{Long.valueOf(friendId)});
        }
        else
        {
            unregisterAction = null;
        }
        // The send has the same shape as addFriend: userId, friendId, seqno, then the trailing -1.
        doAction(registerAction, createAction(this.clientSendManager, "addFriendToBlackList", new Object[]{Long.valueOf(userId), Long.valueOf(friendId), Integer.valueOf(seqno), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Returns true only when a connection exists, reports itself connected, and loggedIn is set.
     * Since login and reset clear loggedIn, this returns false right after either of them.
     */
    public boolean checkClientConnect()
    {
        if ((this.clientConnection == null) || (!this.clientConnection.isConnection()) || (!this.loggedIn))
        {
            return false;
        }
        return true;
    }

    /**
     * The create listener is keyed by the listener object itself rather than by an id, and its
     * fail action calls onCreateFailed instead of onFailed.
     */
    public void createGroup(long userId, String groupName, OnGroupCreateListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGroupCreateListener", new Object[]{listener});
            failAction = createAction(listener, "onCreateFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGroupCreateListener", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "createGroup", new Object[]{Long.valueOf(userId), groupName, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Keyed by friendId, like addFriend, so the delete reply is matched to the friend named in the
     * request.
     */
    public void deleteFriend(long userId, long friendId, int seqno, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction = null;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnDeleteFriendListeners", new Object[]{Long.valueOf(friendId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnDeleteFriendListeners", new Object[]{Long.valueOf(friendId)});
        }
        doAction(registerAction, createAction(this.clientSendManager, "deleteFriend", new Object[]{Long.valueOf(userId), Long.valueOf(friendId), Integer.valueOf(seqno), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Removal from the blacklist is keyed by friendId, mirroring addFriendToBlackList.
     */
    public void deleteFriendFromBlackList(long userId, long friendId, int seqno, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnDeleteFriendFromBlackListListeners", new Object[]{Long.valueOf(friendId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnDeleteFriendFromBlackListListeners", new Object[]{Long.valueOf(friendId)});
        }
        else
        {
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "deleteFriendFromBlackList", new Object[]{Long.valueOf(userId), Long.valueOf(friendId), Integer.valueOf(seqno), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Keyed by groupId; only the group id and the trailing -1 are sent.
     */
    public void exitGroup(long groupId, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnExitGroupListener", new Object[]{Long.valueOf(groupId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnExitGroupListener", new Object[]{Long.valueOf(groupId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "exitGroup", new Object[]{Long.valueOf(groupId), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * The same listener instance is passed to register and unregister, so it removes its own
     * entry. The send passes an empty string between userId and the trailing -1.
     */
    public void getAllFriendList(long userId, OnGetRankAndFriendListListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetAllFriendListListeners", new Object[]{listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetAllAndFriendListListeners", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "getAllFriendList", new Object[]{Long.valueOf(userId), "", Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * reset runs first, so any logged-in session is disconnected and loggedIn cleared; later
     * requests through doAction will log in again with the stored credentials. This path skips
     * doActionInternal and its null checks, and the six lookup values travel to
     * InnerIdConnectCallback, which is handed to connect on a fresh ClientConnection.
     */
    public void getCTalkInnerID(String channelId, String account, String gameId, String serviceId, String zoneId, String roleId, OnGetCTalkInnerIDListener listener)
    {
        reset();
        this.clientConnection = new ClientConnection();
        this.clientConnection.connect(AppConfig.host, AppConfig.port, new InnerIdConnectCallback(this, listener, channelId, account, gameId, serviceId, zoneId, roleId));
    }

    /**
     * Unlike getCTalkInnerID, this goes through the normal request path, so it needs the callback
     * manager and sender and may log in first. null is sent in the second slot.
     */
    public void getCTalkInnerIDList(GetInnerIDsInfo[] infos, OnGetBatchCTalkInnerIDListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetBatchCTalkInnerIDListener", new Object[]{listener});
            failAction = createAction(listener, "onGetBatchCTalkInnerFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetBatchCTalkInnerIDListener", new Object[]{listener});
        }
        else
        {
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "getCTalkInnerIDList", new Object[]{infos, null, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Uses the same connection handling as getCTalkInnerID: the current session is torn down, and
     * channelId and account travel in LoginIdConnectCallback to a fresh connection.
     */
    public void getCTalkLoginUserInfo(String channelId, String account, OnGetCTalkLoginIDListener listener)
    {
        reset();
        this.clientConnection = new ClientConnection();
        this.clientConnection.connect(AppConfig.host, AppConfig.port, new LoginIdConnectCallback(this, listener, channelId, account));
    }

    public void getFriendRankList(long userId, String gameKey, String rankKey, OnGetRankAndFriendListListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetFriendRankListListeners", new Object[]{listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetFriendRankListListeners", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        // Calls doActionInternal directly only to pass the 24000 timeout. The auto-login flag
        // stays true and disconnectOnTimeout stays false, the same as doAction.
        doActionInternal(true, registerAction, createAction(this.clientSendManager, "getFriendRankList", new Object[]{Long.valueOf(userId), gameKey, rankKey, Integer.valueOf(-1)}), failAction, unregisterAction, false, 24000);
    }

    /**
     * Same shape as getFriendRankList, with its own listener registry and the default 12000
     * timeout instead of 24000.
     */
    public void getGameRankList(long userId, String gameKey, String rankKey, OnGetRankAndFriendListListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetGameRankListListeners", new Object[]{listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetGameRankListListeners", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "getGameRankList", new Object[]{Long.valueOf(userId), gameKey, rankKey, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Listener is keyed by gameId; the game area and server do not take part in the key.
     */
    public void getGroupInfoFromGame(long gameId, String gameAreaNo, String gameServerNo, OnGetGroupInfoFromGameListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetGrpFromGameListeners", new Object[]{Long.valueOf(gameId), listener});
            failAction = createAction(listener, "onGetGrpFromGameFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetGrpFromGameListeners", new Object[]{Long.valueOf(gameId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        // gameAreaNo and gameServerNo reach the send unchanged and are not checked for null here.
        doAction(registerAction, createAction(this.clientSendManager, "getGroupInfoFromGame", new Object[]{Long.valueOf(gameId), gameAreaNo, gameServerNo, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    public long getLoginName()
    {
        return this.loginName;
    }

    /**
     * Keyed by the listener object; gameKey goes to the send unchanged.
     */
    public void getOneGameFriendList(long userId, String gameKey, OnGetRankAndFriendListListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetOneGameFrdListListeners", new Object[]{listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetOneGameFrdListListeners", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "getOneGameFriendList", new Object[]{Long.valueOf(userId), gameKey, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * count and idInfo go to the send as given, with no range or null check in this method.
     */
    public void getRecommendFriends(IdInfo idInfo, int count, OnGetRecommendFriendsListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetRecommendFriendsListener", new Object[]{listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetRecommendFriendsListener", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "getRecommendFriends", new Object[]{idInfo, Integer.valueOf(count), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Keyed by groupId, so the reply is matched per group, not per invited user in userIds.
     */
    public void groupInvite(long groupId, long[] userIds, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGroupInviteListener", new Object[]{Long.valueOf(groupId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGroupInviteListener", new Object[]{Long.valueOf(groupId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "groupInvite", new Object[]{Long.valueOf(groupId), userIds, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * The rename listener is keyed by groupId; groupName is passed without checks.
     */
    public void groupRename(long groupId, String groupName, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGroupReNameListener", new Object[]{Long.valueOf(groupId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGroupReNameListener", new Object[]{Long.valueOf(groupId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "groupRename", new Object[]{Long.valueOf(groupId), groupName, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Keyed by groupId; headData goes to the send as given, and null or empty data is not rejected
     * here.
     */
    public void groupUpdateHead(long groupId, byte[] headData, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGroupUpdateHeadListener", new Object[]{Long.valueOf(groupId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGroupUpdateHeadListener", new Object[]{Long.valueOf(groupId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "groupUpdateHead", new Object[]{Long.valueOf(groupId), headData, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * The public name uses a lower-case k, but the send calls groupKickUser; the string must match
     * the sender's method name exactly.
     */
    public void groupkickUser(long groupId, long[] userIds, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGroupKickUserListener", new Object[]{Long.valueOf(groupId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGroupKickUserListener", new Object[]{Long.valueOf(groupId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "groupKickUser", new Object[]{Long.valueOf(groupId), userIds, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * The send is named inviteFriend, unlike this method's spelling. The listener is keyed by
     * friendId, and gameId is sent as a string between friendId and seqno.
     */
    public void inViteFriend(long userId, long friendId, String gameId, int seqno, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction = null;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnInviteFriendListener", new Object[]{Long.valueOf(friendId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnInviteFriendListener", new Object[]{Long.valueOf(friendId)});
        }
        doAction(registerAction, createAction(this.clientSendManager, "inviteFriend", new Object[]{Long.valueOf(userId), Long.valueOf(friendId), gameId, Integer.valueOf(seqno), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Keyed by groupId through registerOnJoinListener; the send carries only the group id.
     */
    public void joinGroup(long groupId, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnJoinListener", new Object[]{Long.valueOf(groupId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnJoinListener", new Object[]{Long.valueOf(groupId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "joinGroup", new Object[]{Long.valueOf(groupId), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * The given credentials are used for this attempt only; the stored fields that
     * doActionInternal uses for auto-login are not assigned here.
     */
    public void login(TerminalInfo terminalInfo, long loginName, String account, String password, String sessionKey, byte[] loginKey, OnLoginListener listener, boolean rejectIfLoggedIn)
    {
        // With rejectIfLoggedIn set and the current connection already logged in, the listener
        // gets onLoginFailed with that connection's login flag, which is true on this path, and
        // nothing connects. listener is dereferenced here without a null check.
        if ((this.clientConnection != null) && (this.clientConnection.isLoggedIn()) && (rejectIfLoggedIn))
        {
            listener.onLoginFailed("帐号已在别处登录!!", this.clientConnection.isLoggedIn());
            return;
        }
        // A ClientConnection is created only when none exists; an existing one, whether connected
        // or not, is reused for the new connect.
        if ((!checkClientConnect()) && (this.clientConnection == null))
            this.clientConnection = new ClientConnection();
        // Cleared before connecting, so checkClientConnect reports the session as down for the
        // whole attempt.
        this.loggedIn = false;
        // The credentials and listener travel in LoginConnectCallback. Host and port are read from
        // AppConfig at this moment, so setServerHostPort or setDebug affects only later connects.
        this.clientConnection.connect(AppConfig.host, AppConfig.port, new LoginConnectCallback(this, loginName, account, password, sessionKey, terminalInfo, loginKey, listener));
    }

    /**
     * Keyed by friendId; the send method name keeps the same capital F as this method.
     */
    public void reFuseFriend(long userId, long friendId, int seqno, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction = null;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnRefuseFriendListener", new Object[]{Long.valueOf(friendId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnRefuseFriendListener", new Object[]{Long.valueOf(friendId)});
        }
        doAction(registerAction, createAction(this.clientSendManager, "reFuseFriend", new Object[]{Long.valueOf(userId), Long.valueOf(friendId), Integer.valueOf(seqno), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Silently ignored when the callback manager is missing, and nothing tells the caller the
     * listener was dropped.
     */
    public void registerOnDisConnectionListener(OnDisConnectionListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.registerOnDisConnectionListener(listener);
    }

    /**
     * Returns whether the listener reached the callback manager; it needs only the manager, not a
     * live session.
     */
    public boolean registerOnFileMessageListener(OnFileMessageListener listener)
    {
        boolean registered = false;
        if (this.messageCallBackManager == null)
        {
            registered = false;
        } else {
            this.messageCallBackManager.registerOnFileMessageListener(listener);
            registered = true;
        }
        return registered;
    }

    /**
     * Unlike the file and message listeners, this one also needs checkClientConnect to pass, so
     * calling it before login or after reset returns false and registers nothing.
     */
    public boolean registerOnFriendInfoUpdateListener(OnFriendInfoUpdateMessageListener listener)
    {
        boolean registered = false;
        if ((!checkClientConnect()) || (this.messageCallBackManager == null))
        {
            registered = false;
        } else {
            this.messageCallBackManager.registerOnFriendInfoUpdateMsgListener(listener);
            registered = true;
        }
        return registered;
    }

    /**
     * Void, so a missing callback manager drops the listener without any signal.
     */
    public void registerOnFriendMessageListener(OnFriendMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.registerOnFriendMessageListener(listener);
    }

    /**
     * Registered only when the callback manager exists, with no session check and no return value.
     */
    public void registerOnGroupMoveMessageListener(OnGroupMoveMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.registerOnGroupMoveMessageListener(listener);
    }

    /**
     * Same pattern as the group move listener: a null manager means a silent no-op.
     */
    public void registerOnGroupUpdateMessageListener(OnGroupUpdateMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.registerOnGroupUpdateMessageListener(listener);
    }

    /**
     * Needs only the callback manager; works before login too.
     */
    public void registerOnInviteMessageListener(OnInviteMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.registerOnInviteMessageListener(listener);
    }

    /**
     * Returns true whenever the callback manager exists, whether or not the session is connected.
     */
    public boolean registerOnMessageListener(OnMessageListener listener)
    {
        boolean registered = false;
        if (this.messageCallBackManager == null)
        {
            registered = false;
        } else {
            this.messageCallBackManager.registerOnMessageListener(listener);
            registered = true;
        }
        return registered;
    }

    public void registerOnNewDynamicStateMessageListener(OnNewDynamicStateMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.registerOnNewDynamicStateMessageListener(listener);
    }

    /**
     * Like the friend-info listener, this needs a connected, logged-in session as well as the
     * manager, or it returns false.
     */
    public boolean registerOnNoticeMessageListener(OnNoticeMessageListener listener)
    {
        boolean registered = false;
        if ((!checkClientConnect()) || (this.messageCallBackManager == null))
        {
            registered = false;
        } else {
            this.messageCallBackManager.registerOnNoticeMessageListener(listener);
            registered = true;
        }
        return registered;
    }

    /**
     * Ignored without a signal when the callback manager is null.
     */
    public void registerOnSystemMessageListener(OnSystemMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.registerOnSystemMessageListener(listener);
    }

    /**
     * Drops the connection and the session flag but keeps the callback manager, sender and stored
     * credentials, so a later request can log in again through doActionInternal. With no
     * connection it only logs and clears loggedIn.
     */
    public void reset()
    {
        DebugLog.log("ChatManager " + this.loginName);
        if (this.clientConnection != null)
        {
            this.clientConnection.disConnect();
            this.clientConnection = null;
        }
        this.loggedIn = false;
    }

    /**
     * pageSize and pageIndex go to the send unchanged; no range check is made on them here.
     */
    public void searchUserByNickName(String nickName, int pageSize, int pageIndex, OnSearchUserNameListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnSearchUserNameListener", new Object[]{listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnSearchUserNameListener", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "searchUserByNickName", new Object[]{nickName, Integer.valueOf(pageSize), Integer.valueOf(pageIndex), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * key is sent along with groupId, but the listener is keyed by groupId only, so key does not
     * separate two requests for the same group.
     */
    public void selectGroupInfoById(long groupId, String key, OnGetGroupInfoListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetGroupInfoListener", new Object[]{Long.valueOf(groupId), listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetGroupInfoListener", new Object[]{Long.valueOf(groupId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "sendGetGroupInfo", new Object[]{Long.valueOf(groupId), key, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Keyed by the listener object; only key and the trailing -1 are sent.
     */
    public void selectGroupInfos(String key, OnGetGroupInfosListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnGetGroupInfosListener", new Object[]{listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnGetGroupInfosListener", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "sendGetGroupInfos", new Object[]{key, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * seqno goes to the send unchanged; the listener is keyed by its own instance, not by userId.
     */
    public void selectUserAllFriends(long userId, int seqno, OnGetUserAllFriendsListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnSelectAllFriendsListener", new Object[]{listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnSelectAllFriendsListener", new Object[]{listener});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "selectUserAllFriends", new Object[]{Long.valueOf(userId), Integer.valueOf(seqno), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * The listener key is the text form of the sorted id array. For example, {2, 1} gives "[1, 2]",
     * the key the reply is matched by.
     */
    public void selectUserInfo(long[] userIds, OnSelectUserInfoCallBackListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (listener != null)
        {
            // Sorting works on a copy, so the caller's array keeps its order and the unsorted
            // array is what gets sent, while the key does not depend on order. An empty array
            // gives "[]", and repeated ids stay, so {3, 3} gives "[3, 3]".
            long[] sortedIds = userIds.clone();
            Arrays.sort(sortedIds);
            String key = Arrays.toString(sortedIds);
            DebugLog.log("查询时的key:" + key);
            registerAction = createAction(this.messageCallBackManager, "registerOnSelectUserInfoBlackListeners", new Object[]{key, listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnSelectUserInfoBlackListeners", new Object[]{key});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        // userIds is sent whether or not a listener was given; with no listener no key is built.
        doAction(registerAction, createAction(this.clientSendManager, "selectUserInfo", new Object[]{userIds, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Uses a timeout of 24000, twice the default. Like sendMsg and both magic face sends, the
     * result listener is keyed by msgId, so results are matched by message id.
     */
    public void sendFileMsg(long msgId, long receiverId, String senderMark, long groupId, String filePath, String fileUrl, STMTYPE stmType, int msgFlag, OnSendMsgResultListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction = null;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnSendMsgResultListener", new Object[]{Long.valueOf(msgId), listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnSendMsgResultListener", new Object[]{Long.valueOf(msgId)});
        }
        doActionWithTimeout(registerAction, createAction(this.clientSendManager, "sendFileMsg", new Object[]{Long.valueOf(msgId), Long.valueOf(receiverId), senderMark, Long.valueOf(groupId), filePath, fileUrl, stmType, Integer.valueOf(msgFlag), Integer.valueOf(-1)}), failAction, unregisterAction, 24000);
    }

    /**
     * Group magic face puts msgFlag in the second send slot and 0 in the third. sendMagicFace puts 0
     * in the second and fourth slots, with receiverId third.
     */
    public void sendGroupMagicFace(long msgId, long groupId, int msgFlag, String face, String extra, OnSendMsgResultListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction = null;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnSendMsgResultListener", new Object[]{Long.valueOf(msgId), listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnSendMsgResultListener", new Object[]{Long.valueOf(msgId)});
        }
        doAction(registerAction, createAction(this.clientSendManager, "sendMagicFace", new Object[]{Long.valueOf(msgId), Integer.valueOf(msgFlag), Integer.valueOf(0), Long.valueOf(groupId), face, extra, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Reaches the same sender method as sendGroupMagicFace, with receiverId in place of groupId;
     * the listener is keyed by msgId.
     */
    public void sendMagicFace(long msgId, long receiverId, String face, String extra, OnSendMsgResultListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction = null;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnSendMsgResultListener", new Object[]{Long.valueOf(msgId), listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnSendMsgResultListener", new Object[]{Long.valueOf(msgId)});
        }
        doAction(registerAction, createAction(this.clientSendManager, "sendMagicFace", new Object[]{Long.valueOf(msgId), Integer.valueOf(0), Long.valueOf(receiverId), Integer.valueOf(0), face, extra, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * receiverId and groupId are both sent, and this method does not choose between them; the
     * default 12000 timeout applies.
     */
    public void sendMsg(long msgId, long receiverId, String senderMark, long groupId, String content, int msgFlag, OnSendMsgResultListener listener)
    {
        ActionCall registerAction = null;
        ActionCall failAction = null;
        ActionCall unregisterAction = null;
        if (listener != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnSendMsgResultListener", new Object[]{Long.valueOf(msgId), listener});
            failAction = createAction(listener, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnSendMsgResultListener", new Object[]{Long.valueOf(msgId)});
        }
        doAction(registerAction, createAction(this.clientSendManager, "sendMsg", new Object[]{Long.valueOf(msgId), Long.valueOf(receiverId), senderMark, Long.valueOf(groupId), content, Integer.valueOf(msgFlag), Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Static, so the cache path is shared by every instance in the process.
     */
    public void setCachePath(String cachePath)
    {
        AppConfig.cachePath = cachePath;
    }

    /**
     * Switches host and port together, with the release pair taken from AppConfig. Calling it
     * after setServerHostPort replaces the custom address, so call setServerHostPort last when
     * both are used; only connects made afterwards see the change.
     */
    public void setDebug(boolean debug)
    {
        AppConfig.debug = debug;
        if (debug)
        {
            AppConfig.host = "10.0.1.10";
            AppConfig.port = AppConfig.debugPort;
        }
        else
        {
            AppConfig.host = AppConfig.releaseHost;
            AppConfig.port = AppConfig.releasePort;
        }
    }

    /**
     * Static switch shared by every instance.
     */
    public void setDebugLog(boolean debugLog)
    {
        AppConfig.debugLog = debugLog;
    }

    /**
     * Writes the static idType, so the new value applies to every instance, not only this one.
     */
    public void setIDTYPE(IDTYPE type)
    {
        idType = type;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnActionLoginListener(OnActionLoginListener listener)
    {
        this.actionLoginListener = listener;
    }

    /**
     * Both values go to AppConfig and take effect at the next connect, made by login or by either
     * ID lookup.
     */
    public void setServerHostPort(String host, int port)
    {
        AppConfig.host = host;
        AppConfig.port = port;
    }

    /**
     * Like every unRegister method below, this does nothing when the callback manager is missing.
     */
    public void unRegisterOnDisConnectionListener(OnDisConnectionListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnDisConnectionListener(listener);
    }

    public void unRegisterOnFileMessageListener(OnFileMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnFileMessageListener(listener);
    }

    /**
     * Unlike its register counterpart, removal does not need a live session, only the callback
     * manager.
     */
    public void unRegisterOnFriendInfoUpdateListener(OnFriendInfoUpdateMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnFriendInfoUpdateMsgListener(listener);
    }

    public void unRegisterOnFriendMessageListener(OnFriendMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnFriendMessageListener(listener);
    }

    public void unRegisterOnGroupMoveMessageListener(OnGroupMoveMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnGroupMoveMessageListener(listener);
    }

    public void unRegisterOnGroupUpdateMessageListener(OnGroupUpdateMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnGroupUpdateMessageListener(listener);
    }

    public void unRegisterOnInviteMessageListener(OnInviteMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnInviteMessageListener(listener);
    }

    public void unRegisterOnMessageListener(OnMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnMessageListener(listener);
    }

    public void unRegisterOnNewDynamicStateMessageListener(OnNewDynamicStateMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnNewDynamicStateMessageListener(listener);
    }

    public void unRegisterOnNoticeMessageListener(OnNoticeMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnNoticeMessageListener(listener);
    }

    public void unRegisterOnSystemMessageListener(OnSystemMessageListener listener)
    {
        if (this.messageCallBackManager != null)
            this.messageCallBackManager.unRegisterOnSystemMessageListener(listener);
    }

    /**
     * Keyed by the callback instance itself, so the same callBack removes its own entry; data goes
     * to the send unchanged.
     */
    public void updateUserGameData(UserGameDetailData data, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnUpdateUserGameDataListListeners", new Object[]{callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnUpdateUserGameDataListListeners", new Object[]{callBack});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "updateUserGameData", new Object[]{data, Integer.valueOf(-1)}), failAction, unregisterAction);
    }

    /**
     * Keyed by userId; headData and info, a raw Map, go to the send unchanged with no null checks
     * here.
     */
    public void updateUserInfo(long userId, byte[] headData, Map info, CallBack callBack)
    {
        ActionCall registerAction = null;
        ActionCall failAction;
        ActionCall unregisterAction;
        if (callBack != null)
        {
            registerAction = createAction(this.messageCallBackManager, "registerOnUpdateUserInfoBlackListeners", new Object[]{Long.valueOf(userId), callBack});
            failAction = createAction(callBack, "onFailed", new Object[]{""});
            unregisterAction = createAction(this.messageCallBackManager, "unRegisterOnUpdateUserInfoBlackListeners", new Object[]{Long.valueOf(userId)});
        }
        else
        {
            failAction = null;
            unregisterAction = null;
        }
        doAction(registerAction, createAction(this.clientSendManager, "updateUserInfo", new Object[]{Long.valueOf(userId), headData, info, Integer.valueOf(-1)}), failAction, unregisterAction);
    }
}
