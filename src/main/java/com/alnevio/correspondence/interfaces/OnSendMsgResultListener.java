/*
 * Send outcome used by the send tasks: onSuccessed with the local time once the package is
 * written, onFailed with an error message.
 */
package com.alnevio.correspondence.interfaces;

public interface OnSendMsgResultListener {

    public void onSuccessed(long timestamp);

    public void onFailed(String message);
}
