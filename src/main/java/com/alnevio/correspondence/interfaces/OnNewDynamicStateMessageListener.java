package com.alnevio.correspondence.interfaces;

/**
 * Notified with the send time of a new dynamic state.
 */
public interface OnNewDynamicStateMessageListener {

    /**
     * Only a time is passed, not the state itself or its sender.
     */
    public void noticeNewDynamicStateMessage(long time);
}
