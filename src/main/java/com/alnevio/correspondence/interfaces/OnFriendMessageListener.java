package com.alnevio.correspondence.interfaces;

import ZXIN.RelationInfoMsg;

/**
 * Receives friend requests and their accepted or refused answers together with the relation data.
 */
public interface OnFriendMessageListener {

    public void addFriendInviteMsg(long fromUserId, long toUserId, RelationInfoMsg msgRes);

    public void addFriendMsgAccepted(long fromUserId, long toUserId, RelationInfoMsg msgRes);

    public void addFriendMsgRefused(long fromUserId, long toUserId, RelationInfoMsg msgRes);
}
