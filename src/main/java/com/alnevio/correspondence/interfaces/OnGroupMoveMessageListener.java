/*
 * Called with a single group id when a group-move event arrives.
 */
package com.alnevio.correspondence.interfaces;

public interface OnGroupMoveMessageListener {

    public void onGroupMove(long groupId);
}
