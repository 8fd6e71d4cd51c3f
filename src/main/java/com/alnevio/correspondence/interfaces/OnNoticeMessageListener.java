package com.alnevio.correspondence.interfaces;

/**
 * Receives an announcement: message id, group, sender, title, text, picture URL and send time.
 */
public interface OnNoticeMessageListener {

    /**
     * msgId, groupId and fromId are all long, so swapped arguments still compile.
     */
    public void processNoticeMessage(long msgId, long groupId, long fromId, String title, String text, String picUrl, long sendTime);
}
