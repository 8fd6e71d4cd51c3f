package com.alnevio.correspondence.interfaces;

/**
 * Delivers the user ids matching a nickname search.
 */
public interface OnSearchUserNameListener {

    void onSuccessed(long[] userInfo);

    void onFailed(String msg);
}
