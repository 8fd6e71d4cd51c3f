/*
 * Login outcome: server time on success; on failure, an error type and whether it was a token
 * error.
 */
package com.alnevio.correspondence.interfaces;

public interface OnLoginListener {

    public void onLoginSuccessed(long serverTime);

    public void onLoginFailed(String errType, boolean isTokenError);
}
