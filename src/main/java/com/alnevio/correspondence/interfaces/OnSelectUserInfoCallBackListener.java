/*
 * Result of a user-info query: a UserInfo array, or an error message.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.UserInfo;

public interface OnSelectUserInfoCallBackListener {

    void onSuccessed(UserInfo[] userInfo);

    void onFailed(String msg);
}
