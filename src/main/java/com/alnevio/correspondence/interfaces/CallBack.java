/*
 * Reports an outcome: onSuccessed with no data, or onFailed with a message.
 */
package com.alnevio.correspondence.interfaces;

public interface CallBack {

    public void onSuccessed();

    public void onFailed(String message);
}
