/*
 * Callback pair reporting a fetched game rating string, or a failure.
 */
package com.valraren.gamesdk.callback;

public interface OnGetGameRatingListener {
    void onSuccess(String rating);
    void onError();
}
