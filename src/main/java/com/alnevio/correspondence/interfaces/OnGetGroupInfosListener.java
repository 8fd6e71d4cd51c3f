package com.alnevio.correspondence.interfaces;

import ZXIN.GroupInfo;

/**
 * Several group infos at once; the success call can still carry an error text.
 */
public interface OnGetGroupInfosListener {

    void onSuccessed(GroupInfo[] groupInfo, String error);

    void onFailed(String error);
}
