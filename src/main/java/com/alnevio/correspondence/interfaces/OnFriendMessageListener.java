/*
 * Receives friend-request events, each with message id, send time and the RelationInfoMsg: an
 * invitation, an acceptance or a refusal.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.RelationInfoMsg;

public interface OnFriendMessageListener {

    public void addFriendInviteMsg(long msgId, long sendTime, RelationInfoMsg msgRes);

    public void addFriendMsgAccepted(long msgId, long sendTime, RelationInfoMsg msgRes);

    public void addFriendMsgRefused(long msgId, long sendTime, RelationInfoMsg msgRes);
}
