/*
 * Result of a single inner-id lookup: one long user id, or an error message.
 */
package com.alnevio.correspondence.interfaces;

public interface OnGetCTalkInnerIDListener {

    void onGetCTalkInnerSuccessed(long userId);

    void onGetCTalkInnerFailed(String msg);
}
