/*
 * Callback for Facebook invites: request id and invited count, or an error message.
 */
package com.valraren.gamesdk.callback;

public interface OnInviteFBListener {
    public void onError(String errorMessage);

    public void onSuccess(String requestId, int invitedCount);
}
