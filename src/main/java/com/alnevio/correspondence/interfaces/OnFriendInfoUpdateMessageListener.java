package com.alnevio.correspondence.interfaces;

/**
 * Notified with the id of a friend whose user info changed.
 */
public interface OnFriendInfoUpdateMessageListener {

    /**
     * Only the id is passed, so the changed fields must be fetched separately.
     */
    public void noticeFriendInfoUpdate(long userId);
}
