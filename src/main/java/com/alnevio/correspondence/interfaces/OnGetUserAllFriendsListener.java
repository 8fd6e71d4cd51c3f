package com.alnevio.correspondence.interfaces;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;

/**
 * Delivers the blacklisted ids, friend details and friend groups together.
 */
public interface OnGetUserAllFriendsListener {

    void onSuccessed(long[] blackList, FriendInfo[]  friendInfo, FGroupInfo[] fGroupInfo);

    void onFailed(String msg);
}
