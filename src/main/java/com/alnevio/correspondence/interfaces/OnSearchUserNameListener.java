/*
 * Result of a name search: matching user ids, or an error message.
 */
package com.alnevio.correspondence.interfaces;

public interface OnSearchUserNameListener {

    void onSuccessed(long[] userIds);

    void onFailed(String msg);
}
