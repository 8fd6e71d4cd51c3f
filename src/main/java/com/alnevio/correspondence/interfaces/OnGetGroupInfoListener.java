package com.alnevio.correspondence.interfaces;

import ZXIN.GroupInfo;

/**
 * A single group info result, with the md5 of the group's data.
 */
public interface OnGetGroupInfoListener {

    void onSuccessed(GroupInfo groupInfo, String md5);

    void onFailed(String error);
}
