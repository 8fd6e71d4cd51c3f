/*
 * Callback pair reporting a fetched game reminder string, or a failure.
 */
package com.valraren.gamesdk.callback;

public interface OnGetGameReminderListener {
    void onSuccess(String reminder);
    void onError();
}
