package com.alnevio.correspondence.interfaces;

import ZXIN.STMTYPE;

/**
 * Receives incoming file messages, their progress, failure and the end of a transfer with the
 * saved path and URL.
 */
public interface OnFileMessageListener {

    public void processMessage(long senderId, long receiverId, long groupId, String savePath, long sendTime, boolean isSuccess, boolean isOffline, STMTYPE type, long filesize);

    public void processMessageProgress(long senderId, int progress);

    public void processMessageFailed(long senderId);

    public void processMessageFinished(long senderId, String filePath, String fileUrl);
}
