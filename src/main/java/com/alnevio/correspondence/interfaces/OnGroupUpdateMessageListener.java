package com.alnevio.correspondence.interfaces;

/**
 * Notified of group changes; member joins and exits carry the trigger user, the members involved
 * and the new group version.
 */
public interface OnGroupUpdateMessageListener {

    public void onGroupUpdate(long groupId);

    public void onUserExitGroupUpdate(long groupid, long triger, long[] members, boolean isAdmin, long version);

    public void onUserAddGroupUpdate(long groupid, long triger, long addOperaters[], long version);
}
