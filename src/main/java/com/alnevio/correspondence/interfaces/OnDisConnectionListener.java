package com.alnevio.correspondence.interfaces;

/**
 * Notified when the connection is gone; needRelogin is set when the server asked for a new login.
 */
public interface OnDisConnectionListener {

    /**
     * When needRelogin is false, only the connection was lost, not the login.
     */
    public void onDisconnect(boolean needRelogin);
}
