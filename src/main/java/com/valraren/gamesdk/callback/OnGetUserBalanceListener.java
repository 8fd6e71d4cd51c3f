/*
 * Callback pair delivering the user's balance as a string, or a failure.
 */
package com.valraren.gamesdk.callback;

public interface OnGetUserBalanceListener {
    void onSuccess(String balanceAmount);
    void onError();
}
