/*
 * Result of a login-id lookup: one long user id, or an error message.
 */
package com.alnevio.correspondence.interfaces;

public interface OnGetCTalkLoginIDListener {

    void onGetCTalkLoginIdSuccessed(long userId);

    void onGetCTalkLoginIdFailed(String message);
}
