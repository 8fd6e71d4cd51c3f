package com.alnevio.correspondence.interfaces;

/**
 * Receives a text or magic-face message with its ids, reply and announcement flags and send time.
 */
public interface OnMessageListener {

    public void processMessage(String text, long msgId, long groupId, long fromId, String fromMark, long toId, boolean isReply, boolean isAnnouncement, long sendTime, boolean isMagicFace);
}
