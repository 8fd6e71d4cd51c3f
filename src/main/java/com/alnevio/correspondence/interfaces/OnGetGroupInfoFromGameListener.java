/*
 * Result of a group lookup by game: the group id, or an error message.
 */
package com.alnevio.correspondence.interfaces;

public interface OnGetGroupInfoFromGameListener {

    void onGetGrpFromGameSuccessed(long groupId);

    void onGetGrpFromGameFailed(String msg);
}
