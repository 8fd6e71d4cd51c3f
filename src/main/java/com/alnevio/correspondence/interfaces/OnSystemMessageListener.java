package com.alnevio.correspondence.interfaces;

/**
 * Receives a system notice: message id, title, text, picture URL and send time.
 */
public interface OnSystemMessageListener {

    /**
     * Unlike a notice, a system message carries no group or sender id.
     */
    public void noticeSysMessage(long msgId, String title, String text, String picUrl, long sendTime);
}
