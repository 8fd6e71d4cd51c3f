/*
 * Result of a batch lookup: an array of long ids, or an error message.
 */
package com.alnevio.correspondence.interfaces;

public interface OnGetBatchCTalkInnerIDListener {

    void onGetBatchCTalkInnerSuccessed(long[] list);

    void onGetBatchCTalkInnerFailed(String msg);
}
