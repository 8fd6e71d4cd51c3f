/*
 * Result of group creation: the created group's id, or an error message.
 */
package com.alnevio.correspondence.interfaces;

public interface OnGroupCreateListener {

    public void onCreateSuccessed(long groupId);

    public void onCreateFailed(String message);
}
