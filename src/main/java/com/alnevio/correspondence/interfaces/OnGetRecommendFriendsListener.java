/*
 * Result of a friend recommendation request: a UserInfo array, or an error message.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.UserInfo;

public interface OnGetRecommendFriendsListener {

    void onSuccessed(UserInfo[] data);

    void onFailed(String msg);
}
