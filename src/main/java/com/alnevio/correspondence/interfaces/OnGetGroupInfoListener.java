package com.alnevio.correspondence.interfaces;

import ZXIN.GroupInfo;

/**
 * A single group info result; the success call can still carry an error text.
 */
public interface OnGetGroupInfoListener {

    void onSuccessed(GroupInfo groupInfo, String error);

    void onFailed(String error);
}
