package com.valraren.gamesdk.callback;

import com.valraren.gamesdk.models.ScoinTransResult;

/**
 * Receives a payment outcome; failures arrive only as message text.
 */
public interface TransactionStatusCallback {

    /**
     * This method would fire when the payment made successfully
     */
    public void onTransactionSuccess(ScoinTransResult result);

    /**
     * This method would fire when the payment has exception information
     */
    public void onTransactionError(String msg);
}
