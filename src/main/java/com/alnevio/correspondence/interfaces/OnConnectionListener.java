/*
 * Told whether a connection attempt succeeded, with a message on failure.
 */
package com.alnevio.correspondence.interfaces;

public interface OnConnectionListener {

    public void onConnectSuccessed();

    public void onConnectFailed(String message);
}
