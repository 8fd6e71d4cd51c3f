package com.alnevio.correspondence.interfaces;

/**
 * Receives a text message with send times, offline state and whether it is a magic face.
 */
public interface OnMessageListener {

    public void processMessage(String type, long senderId, long receiverId, long groupId, String content, long timeini, boolean isSuccess, boolean isOffline, long timesend, boolean isMagicFace);
}
