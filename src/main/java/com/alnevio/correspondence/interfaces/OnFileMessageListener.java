/*
 * Follows one file message by msgId: its arrival with sender, group, stream type and send time,
 * then progress, failure, or the finished local path and url.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.STMTYPE;

public interface OnFileMessageListener {

    public void processMessage(long msgId, long groupId, long fromId, String fromMark, long toId, boolean isReply, boolean isAnnouncement, STMTYPE type, long sendTime);

    public void processMessageProgress(long msgId, int progress);

    public void processMessageFailed(long msgId);

    public void processMessageFinished(long msgId, String filePath, String fileUrl);
}
