package com.alnevio.correspondence.interfaces;

import ZXIN.GroupInfo;

/**
 * Several group infos at once, with the md5 of their data.
 */
public interface OnGetGroupInfosListener {

    void onSuccessed(GroupInfo[] groupInfo, String md5);

    void onFailed(String error);
}
