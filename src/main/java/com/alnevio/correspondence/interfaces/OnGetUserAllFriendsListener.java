package com.alnevio.correspondence.interfaces;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;

/**
 * Delivers the friend ids, friend details and friend groups together.
 */
public interface OnGetUserAllFriendsListener {

    void onSuccessed(long[] userId, FriendInfo[]  friendInfo, FGroupInfo[] fGroupInfo);

    void onFailed(String msg);
}
