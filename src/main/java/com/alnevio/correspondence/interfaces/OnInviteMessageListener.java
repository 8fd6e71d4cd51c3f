package com.alnevio.correspondence.interfaces;

/**
 * Registered for invite messages; it has no callback of its own.
 */
public interface OnInviteMessageListener {
}
