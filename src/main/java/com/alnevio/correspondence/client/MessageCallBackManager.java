/*
 * Routes server replies and pushed events to the listeners that callers have registered, and
 * manages one timeout Timer per listener, keyed by the listener's hashCode. Pushed events such as
 * messages, notices and group changes go to long-lived lists and stay registered. Request replies
 * go to one-shot listeners, which are dropped after one answer: some sit in lists, some in maps
 * keyed by a request id, and one result method looks its listener up by a string of sorted uuids.
 * Most dispatch methods cancel the answered listener's timer through unRegisterTimeOut. Every
 * dispatch loop walks a copy of its registry, so callbacks may register or unregister listeners
 * safely. stop cancels all timers and empties every registry.
 */
package com.alnevio.correspondence.client;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GroupInfo;
import ZXIN.RelationInfoMsg;
import ZXIN.SCLogin;
import ZXIN.UserGameDetailData;
import ZXIN.UserInfo;

import com.alnevio.correspondence.interfaces.CallBack;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 消息回调管理类
 */

public class MessageCallBackManager {
	// 文件消息监听
	protected List fileMessageListeners = Collections
			.synchronizedList(new ArrayList());
	// 连接监听
	protected List disConnectionListeners = Collections
			.synchronizedList(new ArrayList());
	// 群创建监听
	protected List groupCreateListeners = Collections
			.synchronizedList(new ArrayList());
	// 局部群信息回调
	protected List getGroupInfosListeners = Collections
			.synchronizedList(new ArrayList());
	// 得到好友列表回调
	protected List selectAllFriendsListeners = Collections
			.synchronizedList(new ArrayList());
	// 得到推荐好友回调
	protected List recommendFriendsListeners = Collections
			.synchronizedList(new ArrayList());
	// 得到好友游戏得分回调
	protected List friendRankListListeners = Collections
			.synchronizedList(new ArrayList());
	// 得到游戏排行榜回调
	protected List gameRankListListeners = Collections
			.synchronizedList(new ArrayList());
	// 得到游戏好友回调
	protected List oneGameFrdListListeners = Collections
			.synchronizedList(new ArrayList());
	// 得到所有好友回调
	protected List allFriendListListeners = Collections
			.synchronizedList(new ArrayList());
	
	
	// 搜索用户回调
	private OnSearchUserNameListener searchUserNameListener;

	// 超时计时器，以监听器的hashCode为键
	private Map timers = Collections.synchronizedMap(new HashMap());

	// 登陆监听
	private List loginListeners = Collections
			.synchronizedList(new ArrayList());
	// 消息发送结果监听
	private Map sendMsgResultListeners = Collections
			.synchronizedMap(new HashMap());
	// 邀请好友消息监听
	private List inviteMessageListeners = Collections
			.synchronizedList(new ArrayList());
	// 用户消息监听
	private List messageListeners = Collections
			.synchronizedList(new ArrayList());
	// 系统消息监听
	private List systemMessageListeners = Collections
			.synchronizedList(new ArrayList());
	// 最新动态
	private List newDynamicStateListeners = Collections
			.synchronizedList(new ArrayList());
	// 群消息监听
	private List groupUpdateListeners = Collections
			.synchronizedList(new ArrayList());
	// 群主删除监听
	private List groupMoveListeners = Collections
			.synchronizedList(new ArrayList());
	// 群信息回调
	private Map getGroupInfoListeners = Collections
			.synchronizedMap(new HashMap());
	// 加入群回调
	private Map joinListeners = Collections.synchronizedMap(new HashMap());
	// 邀请好友加入群回调
	private Map groupInviteListeners = Collections
			.synchronizedMap(new HashMap());
	// 踢人回调
	private Map groupKickUserListeners = Collections
			.synchronizedMap(new HashMap());
	// 更新群头像回调
	private Map groupUpdateHeadListeners = Collections
			.synchronizedMap(new HashMap());
	// 更新群名回调
	private Map groupReNameListeners = Collections
			.synchronizedMap(new HashMap());
	// 退群回调
	private Map exitGroupListeners = Collections.synchronizedMap(new HashMap());
	// 邀请好友
	private Map inviteFriendListeners = Collections
			.synchronizedMap(new HashMap());
	// 拒绝好友邀请
	private Map refuseFriendListeners = Collections
			.synchronizedMap(new HashMap());
	// 同意添加好友
	private Map addFriendListeners = Collections.synchronizedMap(new HashMap());
	// 删除好友
	private Map deleteFriendListeners = Collections
			.synchronizedMap(new HashMap());
	// 拖入黑名单
	private Map addFriendToBlackListListeners = Collections
			.synchronizedMap(new HashMap());
	// 从黑名单移除
	private Map deleteFriendFromBlackListListeners = Collections
			.synchronizedMap(new HashMap());
	// 更新异步更新数据回调
	private List updateUserGameDataListListeners = Collections
			.synchronizedList(new ArrayList());
	// 好友消息监听
	private List friendMessageListeners = Collections
			.synchronizedList(new ArrayList());
	// 更新用户信息黑名单监听
	private Map updateUserInfoBlackListeners = Collections
			.synchronizedMap(new HashMap());
	// 查询用户信息监听
	private Map selectUserInfoBlackListeners = Collections
			.synchronizedMap(new HashMap());
	// 通知新消息监听
	private List noticeMessageListeners = Collections
			.synchronizedList(new ArrayList());
	// 更新好友信息通知监听
	private List friendInfoUpdateListeners = Collections
			.synchronizedList(new ArrayList());
	// 获取CTalkLoginID监听
	private List cTalkLoginIdListeners = Collections
			.synchronizedList(new ArrayList());
	// 获取CTalkInnerID监听
	private List cTalkInnerIdListeners = Collections
			.synchronizedList(new ArrayList());
	// 批量获取CTalkInnerID的监听
	private List batchCTalkInnerIdListeners = Collections
			.synchronizedList(new ArrayList());
	// 从游戏获取群信息回调
	private Map groupFromGameListeners = Collections
			.synchronizedMap(new HashMap());

	/**
	 * Tells every group-update listener that the group changed. The listeners stay registered,
	 * because they follow pushed events rather than one request, but any pending timeout stored
	 * under each listener's hashCode is cancelled after its callback returns.
	 */
	protected void onGroupInfoChanged(long groupId) {
		// The list is copied before iterating. A listener that unregisters itself or adds another
		// inside onGroupUpdate therefore changes only the live list and not this loop, which
		// avoids a ConcurrentModificationException.
		Iterator it = new ArrayList(groupUpdateListeners).iterator();
		while (it.hasNext()) {
			OnGroupUpdateMessageListener listener = (OnGroupUpdateMessageListener) it
					.next();
			listener.onGroupUpdate(groupId);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * Hands an announcement to each notice listener in registration order. Nothing is removed and
	 * no timer is touched, so these listeners receive every later announcement as well.
	 */
	protected void onAnnouncement(long msgId, long groupId, long fromId,
								String title, String text, String picUrl, long sendTime) {
		Iterator it = new ArrayList(noticeMessageListeners).iterator();
		while (it.hasNext()) {
			((OnNoticeMessageListener) it.next()).processNoticeMessage(
					msgId, groupId, fromId, title, text, picUrl,
					sendTime);
		}
	}

	/**
	 * Passes a friend-invite push to each friend-message listener with the message id, send time
	 * and relation payload unchanged. Listeners stay registered, and each listener's timer is
	 * cancelled after its callback.
	 */
	protected void onFriendInvite(long msgId, long sendTime,
			RelationInfoMsg relationInfoMsg) {
		DebugLog.log("收到邀请添加好友的消息");
		Iterator it = new ArrayList(friendMessageListeners).iterator();
		while (it.hasNext()) {
			OnFriendMessageListener listener = (OnFriendMessageListener) it
					.next();
			listener.addFriendInviteMsg(msgId, sendTime, relationInfoMsg);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * Reports members joining a group to the same group-update listeners that onGroupInfoChanged
	 * uses. The memberIds array is passed through as is, so every listener sees the same array
	 * instance.
	 */
	protected void onGroupMembersJoined(long msgId, long groupId,
			long[] memberIds, long time) {
		Iterator it = new ArrayList(groupUpdateListeners).iterator();
		while (it.hasNext()) {
			OnGroupUpdateMessageListener listener = (OnGroupUpdateMessageListener) it
					.next();
			listener.onUserAddGroupUpdate(msgId, groupId, memberIds, time);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * Like onGroupMembersJoined, but for members leaving. The kicked flag tells a listener whether
	 * the members were removed or left by themselves, and it is forwarded unchanged.
	 */
	protected void onGroupMembersExited(long msgId, long groupId,
			long memberIds[], boolean kicked, long time) {
		Iterator it = new ArrayList(groupUpdateListeners).iterator();
		while (it.hasNext()) {
			OnGroupUpdateMessageListener listener = (OnGroupUpdateMessageListener) it
					.next();
			listener.onUserExitGroupUpdate(msgId, groupId, memberIds, kicked,
					time);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * Finishes one-shot login-id requests. A null errorMsg selects the success path with ctalkId,
	 * and any non-null text, even an empty string, selects the failure path. The same result goes
	 * to every listener waiting at that moment.
	 */
	protected void onGetLoginUuidCallBack(long ctalkId, String errorMsg) {
		List listeners = new ArrayList(cTalkLoginIdListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetCTalkLoginIDListener listener = (OnGetCTalkLoginIDListener) it
					.next();
			if (errorMsg == null) {
				listener.onGetCTalkLoginIdSuccessed(ctalkId);
			} else {
				listener.onGetCTalkLoginIdFailed(errorMsg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		// Only the listeners in the snapshot are removed. One registered by a callback during the
		// loop is not in the snapshot, so it survives and waits for the next reply.
		cTalkLoginIdListeners.removeAll(listeners);
	}

	/**
	 * 通知消息发送结果
	 * 
	 * @param requestId
	 * @param msg
	 * @param msgTime
	 */
	protected void onSendMsgCallBack(long requestId, String msg,
			long msgTime) {
		// The long requestId is boxed to a Long for the lookup, which matches the Long key that
		// registerOnSendMsgResultListener stored. An id with no listener makes the whole call do
		// nothing.
		OnSendMsgResultListener listener = (OnSendMsgResultListener) sendMsgResultListeners
				.get(requestId);
		if (listener != null) {
			// A non-null msg is the failure text. When msg is null the send succeeded, and msgTime
			// is then handed to onSuccessed.
			if (msg != null) {
				listener.onFailed(msg);
			} else {
				listener.onSuccessed(msgTime);
			}
			// The entry is removed after the callback, so each requestId is answered at most once.
			// A second reply with the same id finds nothing.
			sendMsgResultListeners.remove(requestId);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * 通知系统消息
	 * 
	 * @param msgId
	 * @param title
	 * @param text
	 * @param picUrl
	 * @param time
	 */
	protected void onSystemNotice(long msgId, String title,
			String text, String picUrl, long time) {
		// System notices fan out to every system-message listener. These listeners stay registered
		// and have no timers to cancel.
		Iterator it = new ArrayList(systemMessageListeners).iterator();
		while (it.hasNext()) {
			((OnSystemMessageListener) it.next()).noticeSysMessage(msgId,
					title, text, picUrl, time);
		}
	}

	/**
	 * 获取群信息回调
	 * 
	 * @param groupInfo
	 * @param msg
	 */
	protected void onQuerySingleGroupCallBack(GroupInfo groupInfo, String md5,
			long requestId, String msg) {
		// Only the listener stored under this requestId is told. The md5 string is passed to
		// onSuccessed together with groupInfo, and the log line uses the requestId, not a group
		// id.
		OnGetGroupInfoListener listener = (OnGetGroupInfoListener) getGroupInfoListeners
				.get(requestId);
		if (listener != null) {
			if (msg != null) {
				DebugLog.log("获取组[" + requestId + "]信息失败\t" + msg);
				listener.onFailed(msg);
			} else {
				DebugLog.log("获取组[" + requestId + "]信息成功");
				listener.onSuccessed(groupInfo, md5);
			}
			// Cancels the timer stored under this listener's hashCode. The map entry for requestId
			// is not touched here.
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * 登陆回调
	 * 
	 * @param loginInfo
	 * @param info
	 * @param serverTime
	 */
	protected void onLoginCallBack(SCLogin loginInfo, String info, long serverTime) {
		// Login listeners are one-shot. Everything registered when the reply arrives is told once
		// and then dropped at the end of the method.
		List listeners = new ArrayList(loginListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnLoginListener listener = (OnLoginListener) it.next();
			// A null loginInfo alone decides failure. Then info is the reason, and the second
			// argument is always false on this path. If loginInfo is non-null, only serverTime
			// reaches the listener.
			if (loginInfo == null) {
				listener.onLoginFailed(info, false);
			} else {
				listener.onLoginSuccessed(serverTime);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		loginListeners.removeAll(listeners);
	}

	/**
	 * 退群的回调
	 * 
	 * @param msg
	 */
	protected void onExitGroupCallBack(String msg) {
		// The reply carries no request key, so every pending exit-group callback gets the same
		// outcome. For example, with callbacks under keys 3 and 9 and msg "denied", both get
		// onFailed("denied") and both entries are removed.
		Iterator it = new ArrayList(exitGroupListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			// The loop runs over a copy of the entries, so a listener registered or removed
			// meanwhile, even from inside a callback, cannot break it; each entry told is removed.
			exitGroupListeners.remove(entry.getKey());
		}
	}

	/**
	 * Each user message goes to every message listener with all ten fields unchanged. Listeners
	 * stay registered and no timers are cancelled.
	 */
	protected void onReceiveMessage(String text, long msgId, long groupId,
			long fromId, String fromMark, long toId, 
			boolean isReply, boolean isAnnouncement, long sendTime, boolean isMagicFace) {
		Iterator it = new ArrayList(messageListeners).iterator();
		while (it.hasNext()) {
			((OnMessageListener) it.next()).processMessage(text, msgId,
					groupId, fromId, fromMark, toId, isReply, isAnnouncement,
					sendTime, isMagicFace);
		}
	}

	/**
	 * 搜索用户名回调
	 * 
	 * @param userIds
	 * @param msg
	 */
	protected void onSearchUserCallBack(long userIds[], String msg) {
		// A single listener slot, not a list. If no search listener is set, the reply is dropped.
		if (searchUserNameListener != null) {
			if (msg == null) {
				searchUserNameListener.onSuccessed(userIds);
			} else {
				searchUserNameListener.onFailed(msg);
			}
			// The listener stays in the field after answering, so later search replies also go to
			// it until it is replaced or unregistered.
			unRegisterTimeOut(searchUserNameListener.hashCode());
		}
	}

	/**
	 * 查询所有好友和组信息
	 * 
	 * @param blackList
	 * @param msg
	 * @param friInfos
	 * @param groupInfos
	 */
	protected void onQueryRelationListCallBack(long[] blackList, FriendInfo[] friInfos,
			FGroupInfo[] groupInfos, String msg) {
		// Snapshot of the one-shot full-relation listeners. On success each one receives
		// blackList, friInfos and groupInfos together.
		List listeners = new ArrayList(selectAllFriendsListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetUserAllFriendsListener listener = (OnGetUserAllFriendsListener) it
					.next();
			if (msg == null) {
				listener.onSuccessed(blackList, friInfos, groupInfos);
			} else {
				listener.onFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		// Drops only the listeners that were just told; one registered during the loop keeps
		// waiting.
		selectAllFriendsListeners.removeAll(listeners);
	}

	/**
	 * 获取局部群组详细信息回调
	 * 
	 * @param groupInfos
	 * @param md5
	 * @param msg
	 * @param clear
	 */
	protected void onQueryGroupsCallBack(GroupInfo[] groupInfos, String md5,
			String msg, boolean clear) {
		// Group-batch listeners get groupInfos and md5 on success, or msg on failure.
		List listeners = new ArrayList(getGroupInfosListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetGroupInfosListener listener = (OnGetGroupInfosListener) it
					.next();
			if (msg == null) {
				listener.onSuccessed(groupInfos, md5);
			} else {
				listener.onFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		// When clear is false the same listeners stay registered and also receive the next
		// onQueryGroupsCallBack. Only a call with clear set to true removes them.
		if (clear) {
			getGroupInfosListeners.removeAll(listeners);
		}
	}

	protected void onFriendRankListCallBack(UserGameDetailData[] gameData,
			long selfRank, String msg) {
		// Registration into this list has no contains check, so a listener added twice appears
		// twice in the snapshot and gets two calls for one reply. removeAll then deletes both
		// copies.
		List listeners = new ArrayList(friendRankListListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetRankAndFriendListListener listener = (OnGetRankAndFriendListListener) it
					.next();
			if (msg == null) {
				// The last argument tells a shared OnGetRankAndFriendListListener which request
				// answered. Here 1 means friend ranks, with selfRank passed through. Game ranks
				// use 2 and carry selfRank too. One-game friends use 3 and all friends use 4, and
				// both of those pass 0.
				listener.onSuccessed(gameData, selfRank, 1);
			} else {
				listener.onFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		// removeAll deletes every element equal to a snapshot entry, duplicates included.
		friendRankListListeners.removeAll(listeners);
	}

	/**
	 * One-game friend replies have no own rank, so 0L fills that argument.
	 */
	protected void onSameGamePlayersCallBack(UserGameDetailData[] gameData,
			String msg) {
		List listeners = new ArrayList(oneGameFrdListListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetRankAndFriendListListener listener = (OnGetRankAndFriendListListener) it
					.next();
			if (msg == null) {
				listener.onSuccessed(gameData, 0L, 3);
			} else {
				listener.onFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		oneGameFrdListListeners.removeAll(listeners);
	}

	/**
	 * Recommend-friend listeners are one-shot. A null msg delivers userInfos, and any other msg
	 * delivers the failure text.
	 */
	protected void onRecommendFriendsCallBack(UserInfo[] userInfos, String msg) {
		List listeners = new ArrayList(recommendFriendsListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetRecommendFriendsListener listener = (OnGetRecommendFriendsListener) it
					.next();
			if (msg == null) {
				listener.onSuccessed(userInfos);
			} else {
				listener.onFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		recommendFriendsListeners.removeAll(listeners);
	}

	/**
	 * Announces a removed group to each group-move listener. Listeners stay registered and no
	 * timers are cancelled.
	 */
	protected void onGroupRemoved(long groupId) {
		Iterator it = new ArrayList(groupMoveListeners).iterator();
		while (it.hasNext()) {
			((OnGroupMoveMessageListener) it.next()).onGroupMove(groupId);
		}
	}

	/**
	 * Forwards an accepted friend request to every friend-message listener. Listeners stay
	 * registered, and each listener's timer is cancelled after its call.
	 */
	protected void onFriendAccepted(long msgId, long sendTime,
			RelationInfoMsg relationInfoMsg) {
		DebugLog.log("收到同意添加好友的消息");
		Iterator it = new ArrayList(friendMessageListeners).iterator();
		while (it.hasNext()) {
			OnFriendMessageListener listener = (OnFriendMessageListener) it
					.next();
			listener.addFriendMsgAccepted(msgId, sendTime, relationInfoMsg);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * Works like onGetLoginUuidCallBack but for the inner id. A null errorMsg means success with
	 * ctalkId, and listeners are removed after one answer.
	 */
	protected void onGetInnerIdCallBack(long ctalkId, String errorMsg) {
		List listeners = new ArrayList(cTalkInnerIdListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetCTalkInnerIDListener listener = (OnGetCTalkInnerIDListener) it
					.next();
			if (errorMsg == null) {
				listener.onGetCTalkInnerSuccessed(ctalkId);
			} else {
				listener.onGetCTalkInnerFailed(errorMsg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		cTalkInnerIdListeners.removeAll(listeners);
	}

	/**
	 * Every pending group-invite callback receives the same result whatever key it was registered
	 * under, and each entry is removed after being told.
	 */
	protected void onGroupInviteCallBack(String msg) {
		Iterator it = new ArrayList(groupInviteListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			groupInviteListeners.remove(entry.getKey());
		}
	}

	/**
	 * Batch inner-id listeners get the whole ctalkInnerIds array on success. They are one-shot
	 * like the single-id ones.
	 */
	protected void onGetBatchInnerIdsCallBack(long[] ctalkInnerIds, String msg) {
		List listeners = new ArrayList(batchCTalkInnerIdListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetBatchCTalkInnerIDListener listener = (OnGetBatchCTalkInnerIDListener) it
					.next();
			if (msg == null) {
				listener.onGetBatchCTalkInnerSuccessed(ctalkInnerIds);
			} else {
				listener.onGetBatchCTalkInnerFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		batchCTalkInnerIdListeners.removeAll(listeners);
	}

	/**
	 * Like onFriendRankListCallBack, but fed from the game-rank list, so friend-rank and game-rank
	 * waiters never see each other's replies.
	 */
	protected void onGameRankListCallBack(UserGameDetailData[] gameData,
			long selfRank, String msg) {
		List listeners = new ArrayList(gameRankListListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetRankAndFriendListListener listener = (OnGetRankAndFriendListListener) it
					.next();
			if (msg == null) {
				// Code 2 marks a game ranking reply, and here the second argument carries
				// selfRank, as for friend ranks.
				listener.onSuccessed(gameData, selfRank, 2);
			} else {
				listener.onFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		gameRankListListeners.removeAll(listeners);
	}

	/**
	 * All-friend listeners live in a separate list, so only waiters of this request are answered
	 * and removed.
	 */
	protected void onPlatformPlayersCallBack(UserGameDetailData[] gameData, String msg) {
		List listeners = new ArrayList(allFriendListListeners);
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			OnGetRankAndFriendListListener listener = (OnGetRankAndFriendListListener) it
					.next();
			if (msg == null) {
				listener.onSuccessed(gameData, 0L, 4);
			} else {
				listener.onFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		allFriendListListeners.removeAll(listeners);
	}

	/**
	 * Matches a user-info reply to its listener by a key rebuilt from the returned uuids. The
	 * reply carries no request id, so that key is the only way to find the listener.
	 */
	protected void onQueryUserInfoCallBack(UserInfo[] userinfo, String msg) {
		// A null or empty array yields no key. No listener is told in that case, even when msg
		// carries an error.
		if (userinfo != null && userinfo.length != 0) {
			long[] uids = new long[userinfo.length];
			for (int i = 0; i < userinfo.length; i++) {
				// Each uuid is read from userIdinfo, so every element and its userIdinfo must be
				// non-null, or a NullPointerException stops the call.
				uids[i] = userinfo[i].userIdinfo.uuid;
			}
			// Sorting makes the key independent of the reply's order. Uuids 30, 5 and 12 become
			// [5, 12, 30], and Arrays.toString gives "[5, 12, 30]".
			Arrays.sort(uids);
			String key = Arrays.toString(uids);
			DebugLog.log("查询时的key:" + key);
			// The key must match exactly. If a listener waits under "[5, 12, 30]" but the reply
			// holds only 5 and 12, the key "[5, 12]" misses, and that listener stays registered
			// and is not told.
			if (selectUserInfoBlackListeners.containsKey(key)) {
				OnSelectUserInfoCallBackListener listener = (OnSelectUserInfoCallBackListener) selectUserInfoBlackListeners
						.get(key);
				if (msg == null) {
					listener.onSuccessed(userinfo);
				} else {
					listener.onFailed(msg);
				}
				unRegisterTimeOut(listener.hashCode());
				// Removed after the callback, so one reply answers a key once.
				selectUserInfoBlackListeners.remove(key);
			}
		}
	}

	/**
	 * Broadcasts the new-activity time to every listener. They stay registered and have no timers.
	 */
	protected void onDynamicNotify(long time) {
		DebugLog.log("[[收到最新动态]]" + time);
		Iterator it = new ArrayList(newDynamicStateListeners).iterator();
		while (it.hasNext()) {
			((OnNewDynamicStateMessageListener) it.next())
					.noticeNewDynamicStateMessage(time);
		}
	}

	/**
	 * Mirrors onFriendAccepted for a refused request. The same listeners get addFriendMsgRefused
	 * instead.
	 */
	protected void onFriendRefused(long msgId, long sendTime,
			RelationInfoMsg relationInfoMsg) {
		DebugLog.log("收到拒绝添加好友的消息");
		Iterator it = new ArrayList(friendMessageListeners).iterator();
		while (it.hasNext()) {
			OnFriendMessageListener listener = (OnFriendMessageListener) it
					.next();
			listener.addFriendMsgRefused(msgId, sendTime, relationInfoMsg);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * Every pending from-game callback gets the same groupId or failure text, whatever key it was
	 * registered under, and each entry is removed afterwards.
	 */
	protected void onQueryGameGroupCallBack(long groupId, String msg) {
		Iterator it = new ArrayList(groupFromGameListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((OnGetGroupInfoFromGameListener) entry.getValue())
						.onGetGrpFromGameSuccessed(groupId);
			} else {
				((OnGetGroupInfoFromGameListener) entry.getValue())
						.onGetGrpFromGameFailed(msg);
			}
			unRegisterTimeOut(((OnGetGroupInfoFromGameListener) entry
					.getValue()).hashCode());
			groupFromGameListeners.remove(entry.getKey());
		}
	}

	/**
	 * Kick results go to all pending kick callbacks at once, and each entry is removed after its
	 * call.
	 */
	protected void onKickCallBack(String msg) {
		Iterator it = new ArrayList(groupKickUserListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			groupKickUserListeners.remove(entry.getKey());
		}
	}

	/**
	 * 通知好友信息更新
	 * 
	 * @param userId
	 */
	protected void onUserInfoChanged(long userId) {
		Iterator it = new ArrayList(friendInfoUpdateListeners).iterator();
		while (it.hasNext()) {
			((OnFriendInfoUpdateMessageListener) it.next())
					.noticeFriendInfoUpdate(userId);
		}
	}

	/**
	 * Group image results go to every pending callback in the head-update map, and each entry is
	 * removed after its call.
	 */
	protected void onChangeGroupImageCallBack(String msg) {
		Iterator it = new ArrayList(groupUpdateHeadListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			groupUpdateHeadListeners.remove(entry.getKey());
		}
	}

	/**
	 * Rename results follow the same rule: every pending rename callback is told, and then its
	 * entry is removed.
	 */
	protected void onRenameGroupCallBack(String msg) {
		Iterator it = new ArrayList(groupReNameListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			groupReNameListeners.remove(entry.getKey());
		}
	}

	/**
	 * Join results reach all callbacks in joinListeners, whatever their keys, and each entry is
	 * then removed.
	 */
	protected void onJoinGroupCallBack(String msg) {
		Iterator it = new ArrayList(joinListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			joinListeners.remove(entry.getKey());
		}
	}

	/**
	 * 通知邀请好友回调
	 * 
	 * @param msg
	 */
	protected void onInviteFriendCallBack(String msg) {
		Iterator it = new ArrayList(inviteFriendListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			inviteFriendListeners.remove(entry.getKey());
		}
	}

	/**
	 * 通知拒绝好友邀请回调
	 * 
	 * @param msg
	 */
	protected void onRefuseFriendCallBack(String msg) {
		Iterator it = new ArrayList(refuseFriendListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			refuseFriendListeners.remove(entry.getKey());
		}
	}

	/**
	 * Add-friend results reach all pending add-friend callbacks, and each entry is removed once
	 * told.
	 */
	protected void onAddFriendCallBack(String msg) {
		Iterator it = new ArrayList(addFriendListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			addFriendListeners.remove(entry.getKey());
		}
	}

	/**
	 * Delete-friend results follow the same broadcast-then-remove rule.
	 */
	protected void onDeleteFriendCallBack(String msg) {
		Iterator it = new ArrayList(deleteFriendListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			deleteFriendListeners.remove(entry.getKey());
		}
	}

	/**
	 * Blacklist-add results reach all pending callbacks in that map, and each entry is removed
	 * once told.
	 */
	protected void onAddToBlackListCallBack(String msg) {
		Iterator it = new ArrayList(addFriendToBlackListListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			addFriendToBlackListListeners.remove(entry.getKey());
		}
	}

	/**
	 * Blacklist-remove results reach all pending callbacks in that map, and each entry is removed
	 * once told.
	 */
	protected void onRemoveFromBlackListCallBack(String msg) {
		Iterator it = new ArrayList(deleteFriendFromBlackListListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			deleteFriendFromBlackListListeners.remove(entry.getKey());
		}
	}

	/**
	 * Game-data update callbacks sit in a list without duplicate checks. A listener registered
	 * twice is told twice, and each pass removes one occurrence.
	 */
	protected void onUpdateGameDataCallBack(String msg) {
		Iterator it = new ArrayList(updateUserGameDataListListeners).iterator();
		while (it.hasNext()) {
			CallBack listener = (CallBack) it.next();
			if (msg == null) {
				listener.onSuccessed();
			} else {
				listener.onFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
			// remove(Object) drops only the first equal element, which matches one snapshot entry
			// per pass.
			updateUserGameDataListListeners.remove(listener);
		}
	}

	protected void onUpdateUserInfoCallBack(String msg) {

		// Keyed by request id, but every pending update callback gets the same result, and each
		// entry is removed after its call.
		Iterator it = new ArrayList(updateUserInfoBlackListeners.entrySet()).iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (msg == null) {
				((CallBack) entry.getValue()).onSuccessed();
			} else {
				((CallBack) entry.getValue()).onFailed(msg);
			}
			unRegisterTimeOut(((CallBack) entry.getValue()).hashCode());
			updateUserInfoBlackListeners.remove(entry.getKey());
		}
	}

	/**
	 * Group-create listeners are one-shot. A null msg passes the new groupId to onCreateSuccessed.
	 */
	public void onCreateGroupCallBack(long groupId, String msg) {
		Iterator it = new ArrayList(groupCreateListeners).iterator();
		while (it.hasNext()) {
			OnGroupCreateListener listener = (OnGroupCreateListener) it.next();
			if (msg == null) {
				// 创建成功
				listener.onCreateSuccessed(groupId);
			} else {
				// 创建失败
				listener.onCreateFailed(msg);
			}
			unRegisterTimeOut(listener.hashCode());
			// Removes the listener from the live list after its callback and timer cancel. Because
			// registration deduplicates, one remove is enough.
			groupCreateListeners.remove(listener);
		}
	}

	/**
	 * Forwards the isDisconnect flag to every connection listener. They stay registered and have
	 * no timers.
	 */
	public void onDisConnectionCallBack(boolean isDisconnect) {
		Iterator it = new ArrayList(disConnectionListeners).iterator();
		while (it.hasNext()) {
			((OnDisConnectionListener) it.next()).onDisconnect(isDisconnect);
		}
	}

	/**
	 * Keyed registration boxes key to a Long. A second put with the same key replaces the earlier
	 * callback, which is then never told.
	 */
	public void registerOnAddFriendListeners(long key, CallBack listener) {
		addFriendListeners.put(key, listener);
	}

	/**
	 * Same keyed rule: a repeated key overwrites the pending blacklist-add callback.
	 */
	public void registerOnAddFriendToBlackListListeners(long key,
			CallBack listener) {
		addFriendToBlackListListeners.put(key, listener);
	}

	public void registerOnDeleteFriendFromBlackListListeners(long key,
			CallBack listener) {
		deleteFriendFromBlackListListeners.put(key, listener);
	}

	public void registerOnDeleteFriendListeners(long key, CallBack listener) {
		deleteFriendListeners.put(key, listener);
	}

	/**
	 * contains uses equals, so a listener equal to one already present is not added again.
	 */
	public void registerOnDisConnectionListener(
			OnDisConnectionListener listener) {
		if (!disConnectionListeners.contains(listener)) {
			disConnectionListeners.add(listener);
		}
	}

	public void registerOnExitGroupListener(long key, CallBack listener) {
		exitGroupListeners.put(key, listener);
	}

	public void registerOnFileMessageListener(OnFileMessageListener listener) {
		if (!fileMessageListeners.contains(listener)) {
			fileMessageListeners.add(listener);
		}
	}

	public void registerOnFriendInfoUpdateMsgListener(
			OnFriendInfoUpdateMessageListener listener) {
		if (!friendInfoUpdateListeners.contains(listener)) {
			friendInfoUpdateListeners.add(listener);
		}
	}

	public void registerOnFriendMessageListener(OnFriendMessageListener listener) {
		if (!friendMessageListeners.contains(listener)) {
			friendMessageListeners.add(listener);
		}
	}

	/**
	 * 注册获取好友相关信息回调
	 * 
	 * @param listener
	 */
	public void registerOnGetAllFriendListListeners(
			OnGetRankAndFriendListListener listener) {
		// No contains check here, unlike most list registrations, so repeated registration leads
		// to repeated callbacks.
		allFriendListListeners.add(listener);
	}

	public void registerOnGetBatchCTalkInnerIDListener(
			OnGetBatchCTalkInnerIDListener listener) {
		if (!batchCTalkInnerIdListeners.contains(listener)) {
			batchCTalkInnerIdListeners.add(listener);
		}
	}

	public void registerOnGetCTalkInnerIDListener(
			OnGetCTalkInnerIDListener listener) {
		if (!cTalkInnerIdListeners.contains(listener)) {
			cTalkInnerIdListeners.add(listener);
		}
	}

	public void registerOnGetCTalkLoginIDListener(
			OnGetCTalkLoginIDListener listener) {
		if (!cTalkLoginIdListeners.contains(listener)) {
			cTalkLoginIdListeners.add(listener);
		}
	}

	/**
	 * 注册获取好友相关信息回调
	 * 
	 * @param listener
	 */
	public void registerOnGetFriendRankListListeners(
			OnGetRankAndFriendListListener listener) {
		// No duplicate check; each registration receives one call per friend-rank reply.
		friendRankListListeners.add(listener);
	}

	public void registerOnGetGameRankListListeners(
			OnGetRankAndFriendListListener listener) {
		gameRankListListeners.add(listener);
	}

	/**
	 * requestId is the same key that onQuerySingleGroupCallBack later receives; registering again
	 * under it replaces the earlier listener.
	 */
	public void registerOnGetGroupInfoListener(long requestId,
			OnGetGroupInfoListener listener) {
		getGroupInfoListeners.put(requestId, listener);
	}

	/**
	 * 注册获取局部群信息监听
	 * 
	 * @param listener
	 */
	public void registerOnGetGroupInfosListener(
			OnGetGroupInfosListener listener) {
		if (!getGroupInfosListeners.contains(listener)) {
			getGroupInfosListeners.add(listener);
		}
	}

	public void registerOnGetGrpFromGameListeners(long key,
			OnGetGroupInfoFromGameListener listener) {
		groupFromGameListeners.put(key, listener);
	}

	public void registerOnGetOneGameFrdListListeners(
			OnGetRankAndFriendListListener listener) {
		oneGameFrdListListeners.add(listener);
	}

	/**
	 * 注册获取系统推荐好友监听
	 * 
	 * @param listener
	 */
	public void registerOnGetRecommendFriendsListener(
			OnGetRecommendFriendsListener listener) {
		if (!recommendFriendsListeners.contains(listener)) {
			recommendFriendsListeners.add(listener);
		}
	}

	public void registerOnGroupCreateListener(OnGroupCreateListener listener) {
		if (!groupCreateListeners.contains(listener)) {
			groupCreateListeners.add(listener);
		}
	}

	public void registerOnGroupInviteListener(long key, CallBack listener) {
		groupInviteListeners.put(key, listener);
	}

	public void registerOnGroupKickUserListener(long key, CallBack listener) {
		groupKickUserListeners.put(key, listener);
	}

	public void registerOnGroupMoveMessageListener(
			OnGroupMoveMessageListener listener) {
		if (!groupMoveListeners.contains(listener)) {
			groupMoveListeners.add(listener);
		}
	}

	public void registerOnGroupReNameListener(long key, CallBack listener) {
		groupReNameListeners.put(key, listener);
	}

	public void registerOnGroupUpdateHeadListener(long key, CallBack listener) {
		groupUpdateHeadListeners.put(key, listener);
	}

	public void registerOnGroupUpdateMessageListener(
			OnGroupUpdateMessageListener listener) {
		if (!groupUpdateListeners.contains(listener)) {
			groupUpdateListeners.add(listener);
		}
	}

	public void registerOnInviteFriendListener(long key, CallBack listener) {
		inviteFriendListeners.put(key, listener);
	}

	/**
	 * 注册邀请消息监听器
	 * 
	 * @param listener
	 */
	public void registerOnInviteMessageListener(OnInviteMessageListener listener) {
		if (!inviteMessageListeners.contains(listener)) {
			inviteMessageListeners.add(listener);
		}
	}

	public void registerOnJoinListener(long key, CallBack listener) {
		joinListeners.put(key, listener);
	}

	public void registerOnLoginListener(OnLoginListener listener) {
		if (!loginListeners.contains(listener)) {
			loginListeners.add(listener);
		}
	}

	/**
	 * 注册消息监听器
	 * 
	 * @param listener
	 */
	public void registerOnMessageListener(OnMessageListener listener) {
		if (!messageListeners.contains(listener)) {
			messageListeners.add(listener);
		}
	}

	public void registerOnNewDynamicStateMessageListener(
			OnNewDynamicStateMessageListener listener) {
		if (!newDynamicStateListeners.contains(listener)) {
			newDynamicStateListeners.add(listener);
		}
	}

	public void registerOnNoticeMessageListener(OnNoticeMessageListener listener) {
		if (!noticeMessageListeners.contains(listener)) {
			noticeMessageListeners.add(listener);
		}
	}

	public void registerOnRefuseFriendListener(long key, CallBack listener) {
		refuseFriendListeners.put(key, listener);
	}

	/**
	 * 注册搜索用户名监听
	 * 
	 * @param listener
	 */
	public void registerOnSearchUserNameListener(
			OnSearchUserNameListener listener) {
		// Overwrites any earlier search listener; only the latest one receives results.
		searchUserNameListener = listener;
	}

	/**
	 * 注册获取好友列表的监听器
	 * 
	 * @param listener
	 */
	public void registerOnSelectAllFriendsListener(
			OnGetUserAllFriendsListener listener) {
		if (!selectAllFriendsListeners.contains(listener)) {
			selectAllFriendsListeners.add(listener);
		}
	}

	/**
	 * The key must be the sorted uuid list in Arrays.toString form, for example "[7, 42]".
	 * Otherwise onQueryUserInfoCallBack cannot find this listener.
	 */
	public void registerOnSelectUserInfoBlackListeners(String key,
			OnSelectUserInfoCallBackListener listener) {
		selectUserInfoBlackListeners.put(key, listener);
	}

	/**
	 * 注册消息发送结果监听器
	 * 
	 * @param key
	 * @param listener
	 */
	public void registerOnSendMsgResultListener(long key,
			OnSendMsgResultListener listener) {
		// The key is boxed to Long. Pass the same long requestId that onSendMsgCallBack will
		// later receive.
		sendMsgResultListeners.put(key, listener);
	}

	/**
	 * 注册系统消息监听器
	 * 
	 * @param listener
	 */
	public void registerOnSystemMessageListener(
			OnSystemMessageListener listener) {
		if (!systemMessageListeners.contains(listener)) {
			systemMessageListeners.add(listener);
		}
	}

	/**
	 * 注册异步更新数据回调
	 * 
	 * @param listener
	 */
	public void registerOnUpdateUserGameDataListListeners(CallBack listener) {
		// No duplicate check; see onUpdateGameDataCallBack for how duplicates are told.
		updateUserGameDataListListeners.add(listener);
	}

	public void registerOnUpdateUserInfoBlackListeners(long requestId,
			CallBack listener) {
		updateUserInfoBlackListeners.put(requestId, listener);
	}

	/**
	 * Stores the timeout timer for a listener under its hashCode. The hashCode must equal the
	 * value that the matching dispatch method later passes to unRegisterTimeOut, which is the
	 * listener's own hashCode().
	 */
	public void registerTimeOut(int hashCode, Timer timer) {
		// The first timer for a hashCode wins. A second registration with the same code leaves the
		// new timer unstored, so unRegisterTimeOut and stop never cancel it.
		if (!timers.containsKey(hashCode)) {
			timers.put(hashCode, timer);
		}
	}

	/**
	 * Shuts the manager down. It cancels every stored timer, empties every listener registry, and
	 * clears the search slot.
	 */
	public void stop() {
		// Iterates over a copy of the values, because the synchronized map's live view must not be
		// walked unsynchronized while other threads change it.
		for (Iterator it = new ArrayList(timers.values()).iterator(); it.hasNext();) {
			Timer timer = (Timer) it.next();
			// Any exception from one timer is swallowed, so the remaining timers are still
			// cancelled and the clears below still run.
			try {
				timer.cancel();
				timer.purge();
			} catch (Exception e) {
			}
		}
		// Cleared after the loop so each timer is cancelled first; afterwards unRegisterTimeOut
		// finds nothing.
		timers.clear();
		loginListeners.clear();
		sendMsgResultListeners.clear();
		inviteMessageListeners.clear();
		messageListeners.clear();
		fileMessageListeners.clear();
		disConnectionListeners.clear();
		groupCreateListeners.clear();
		getGroupInfoListeners.clear();
		joinListeners.clear();
		groupInviteListeners.clear();
		exitGroupListeners.clear();
		getGroupInfosListeners.clear();
		groupUpdateListeners.clear();
		groupMoveListeners.clear();
		systemMessageListeners.clear();
		newDynamicStateListeners.clear();
		groupKickUserListeners.clear();
		groupReNameListeners.clear();
		groupUpdateHeadListeners.clear();
		friendInfoUpdateListeners.clear();
		addFriendListeners.clear();
		addFriendToBlackListListeners.clear();
		inviteFriendListeners.clear();
		deleteFriendListeners.clear();
		deleteFriendFromBlackListListeners.clear();
		refuseFriendListeners.clear();
		friendMessageListeners.clear();
		selectAllFriendsListeners.clear();
		recommendFriendsListeners.clear();
		updateUserGameDataListListeners.clear();
		friendRankListListeners.clear();
		gameRankListListeners.clear();
		oneGameFrdListListeners.clear();
		allFriendListListeners.clear();
		selectUserInfoBlackListeners.clear();
		updateUserInfoBlackListeners.clear();
		cTalkInnerIdListeners.clear();
		cTalkLoginIdListeners.clear();
		batchCTalkInnerIdListeners.clear();
		groupFromGameListeners.clear();
		noticeMessageListeners.clear();
		// After stop, search replies are dropped until a new listener is registered.
		searchUserNameListener = null;
	}

	/**
	 * The long key is boxed to a Long, so it matches the key stored by the register method; an
	 * unknown key does nothing.
	 */
	public void unRegisterOnAddFriendListeners(long key) {
		addFriendListeners.remove(key);
	}

	public void unRegisterOnAddFriendToBlackListListeners(long key) {
		addFriendToBlackListListeners.remove(key);
	}

	public void unRegisterOnDeleteFriendFromBlackListListeners(long key) {
		deleteFriendFromBlackListListeners.remove(key);
	}

	public void unRegisterOnDeleteFriendListeners(long key) {
		deleteFriendListeners.remove(key);
	}

	public void unRegisterOnDisConnectionListener(
			OnDisConnectionListener listener) {
		// Removes one listener equal to the argument; pending timers for it are left alone.
		disConnectionListeners.remove(listener);
	}

	public void unRegisterOnExitGroupListener(long key) {
		exitGroupListeners.remove(key);
	}

	public void unRegisterOnFileMessageListener(OnFileMessageListener listener) {
		fileMessageListeners.remove(listener);
	}

	public void unRegisterOnFriendInfoUpdateMsgListener(
			OnFriendInfoUpdateMessageListener listener) {
		friendInfoUpdateListeners.remove(listener);
	}

	public void unRegisterOnFriendMessageListener(
			OnFriendMessageListener listener) {
		friendMessageListeners.remove(listener);
	}

	/**
	 * 移除获取好友相关信息回调
	 * 
	 * @param listener
	 */
	public void unRegisterOnGetAllAndFriendListListeners(
			OnGetRankAndFriendListListener listener) {
		allFriendListListeners.remove(listener);
	}

	public void unRegisterOnGetBatchCTalkInnerIDListener(
			OnGetBatchCTalkInnerIDListener listener) {
		batchCTalkInnerIdListeners.remove(listener);
	}

	public void unRegisterOnGetCTalkInnerIDListener(
			OnGetCTalkInnerIDListener listener) {
		cTalkInnerIdListeners.remove(listener);
	}

	public void unRegisterOnGetCTalkLoginIDListener(
			OnGetCTalkLoginIDListener listener) {
		cTalkLoginIdListeners.remove(listener);
	}

	/**
	 * 移除获取好友相关信息回调
	 * 
	 * @param listener
	 */
	public void unRegisterOnGetFriendRankListListeners(
			OnGetRankAndFriendListListener listener) {
		friendRankListListeners.remove(listener);
	}

	public void unRegisterOnGetGameRankListListeners(
			OnGetRankAndFriendListListener listener) {
		gameRankListListeners.remove(listener);
	}

	/**
	 * Removes by request id without touching any timer registered for that listener.
	 */
	public void unRegisterOnGetGroupInfoListener(long requestId) {
		getGroupInfoListeners.remove(requestId);
	}

	/**
	 * 移除获取局部群信息回调监听
	 * 
	 * @param listener
	 */
	public void unRegisterOnGetGroupInfosListener(
			OnGetGroupInfosListener listener) {
		getGroupInfosListeners.remove(listener);
	}

	public void unRegisterOnGetGrpFromGameListeners(long requestId) {
		groupFromGameListeners.remove(requestId);
	}

	public void unRegisterOnGetOneGameFrdListListeners(
			OnGetRankAndFriendListListener listener) {
		oneGameFrdListListeners.remove(listener);
	}

	/**
	 * 移除获取系统推荐好友监听
	 * 
	 * @param listener
	 */
	public void unRegisterOnGetRecommendFriendsListener(
			OnGetRecommendFriendsListener listener) {
		recommendFriendsListeners.remove(listener);
	}

	public void unRegisterOnGroupCreateListener(OnGroupCreateListener listener) {
		groupCreateListeners.remove(listener);
	}

	public void unRegisterOnGroupInviteListener(long key) {
		groupInviteListeners.remove(key);
	}

	public void unRegisterOnGroupKickUserListener(long key) {
		groupKickUserListeners.remove(key);
	}

	public void unRegisterOnGroupMoveMessageListener(
			OnGroupMoveMessageListener listener) {
		groupMoveListeners.remove(listener);
	}

	public void unRegisterOnGroupReNameListener(long key) {
		groupReNameListeners.remove(key);
	}

	public void unRegisterOnGroupUpdateHeadListener(long key) {
		groupUpdateHeadListeners.remove(key);
	}

	public void unRegisterOnGroupUpdateMessageListener(
			OnGroupUpdateMessageListener listener) {
		groupUpdateListeners.remove(listener);
	}

	public void unRegisterOnInviteFriendListener(long key) {
		inviteFriendListeners.remove(key);
	}

	/**
	 * 移除邀请消息监听器
	 * 
	 * @param listener
	 */
	public void unRegisterOnInviteMessageListener(
			OnInviteMessageListener listener) {
		inviteMessageListeners.remove(listener);
	}

	public void unRegisterOnJoinListener(long key) {
		joinListeners.remove(key);
	}

	public void unRegisterOnLoginListener(OnLoginListener listener) {
		loginListeners.remove(listener);
	}

	/**
	 * 移除消息监听器
	 * 
	 * @param listener
	 */
	public void unRegisterOnMessageListener(OnMessageListener listener) {
		messageListeners.remove(listener);
	}

	public void unRegisterOnNewDynamicStateMessageListener(
			OnNewDynamicStateMessageListener listener) {
		newDynamicStateListeners.remove(listener);
	}

	public void unRegisterOnNoticeMessageListener(
			OnNoticeMessageListener listener) {
		noticeMessageListeners.remove(listener);
	}

	public void unRegisterOnRefuseFriendListener(long key) {
		refuseFriendListeners.remove(key);
	}

	/**
	 * 移除搜索用户名监听
	 * 
	 * @param listener
	 */
	public void unRegisterOnSearchUserNameListener(
			OnSearchUserNameListener listener) {
		// Empties the single search slot whatever listener is passed.
		searchUserNameListener = null;
	}

	/**
	 * 移除获取好友列表的监听器
	 * 
	 * @param listener
	 */
	public void unRegisterOnSelectAllFriendsListener(
			OnGetUserAllFriendsListener listener) {
		selectAllFriendsListeners.remove(listener);
	}

	public void unRegisterOnSelectUserInfoBlackListeners(String key) {
		selectUserInfoBlackListeners.remove(key);
	}

	/**
	 * 移除消息发送结果监听器
	 * 
	 * @param key
	 */
	public void unRegisterOnSendMsgResultListener(long key) {
		// Dropping the entry means a later reply for this requestId finds no listener and does
		// nothing.
		sendMsgResultListeners.remove(key);
	}

	/**
	 * 移除系统消息监听器
	 * 
	 * @param listener
	 */
	public void unRegisterOnSystemMessageListener(
			OnSystemMessageListener listener) {
		systemMessageListeners.remove(listener);
	}

	/**
	 * 移除异步更新数据回调
	 * 
	 * @param listener
	 */
	public void unRegisterOnUpdateUserGameDataListListeners(CallBack listener) {
		updateUserGameDataListListeners.remove(listener);
	}

	public void unRegisterOnUpdateUserInfoBlackListeners(long requestId) {
		updateUserInfoBlackListeners.remove(requestId);
	}

	/**
	 * Cancels and forgets the timer stored under hashCode; an unknown code does nothing.
	 */
	public void unRegisterTimeOut(int hashCode) {
		if (timers.containsKey(hashCode)) {
			Timer timer = (Timer) timers.get(hashCode);
			// A null Timer can be stored, since registerTimeOut does not check it, so the key may
			// exist with no timer to cancel.
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			DebugLog.log("unRegisterTimeOut");
			// Removed even when the value was null, so the hashCode slot is free for a later
			// registerTimeOut.
			timers.remove(hashCode);
		}
	}
}
