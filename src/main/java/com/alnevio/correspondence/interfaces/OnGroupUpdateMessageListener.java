package com.alnevio.correspondence.interfaces;

/**
 * Notified of group changes; member joins and exits carry the message id, the group, the members
 * involved and the send time.
 */
public interface OnGroupUpdateMessageListener {

    public void onGroupUpdate(long groupId);

    public void onUserExitGroupUpdate(long msgId, long groupId, long[] members, boolean kicked, long sendTime);

    public void onUserAddGroupUpdate(long msgId, long groupId, long members[], long sendTime);
}
