package com.alnevio.correspondence.interfaces;

/**
 * Notified with the user id once an action login succeeds.
 */
public interface OnActionLoginListener {

    public void onActionLoginSuccessed(long userId);
}
