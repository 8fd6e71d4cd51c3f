package com.alnevio.correspondence.interfaces;

/**
 * Notified with the server time once an action login succeeds.
 */
public interface OnActionLoginListener {

    public void onActionLoginSuccessed(long serverTime);
}
