package com.valraren.gamesdk.callback;

/**
 * This module supports to publish Facebook feed
 */
public interface OnPublishFBFeedListener {

    /**
     * This method is called to notify when the game receive successful result from server
     *
     * @param postId Identity of publish feed post
     */
    void onSuccess(String postId);

    /**
     * This method is called to notify when the game receive error message from server
     *
     * @param errorMessage Error message
     */
    void onError(String errorMessage);
}
