/*
 * Three error kinds: a timeout, a failed send and a failed connection.
 */
package com.alnevio.correspondence.client.type;

public enum ErrCode {
    TIME_OUT, SEND_FAILED, CONNECT_FAILED;
}
