package com.alnevio.correspondence.interfaces;

import java.nio.ByteBuffer;

/**
 * A connection to the chat server: connect, send, reconnect to the last address and close.
 */
public interface ClientInterface {

    public void connect(String host, int port, OnConnectionListener listener);

    public void disConnect();

    public boolean isConnection();

    public boolean send(ByteBuffer buffer);

    /**
     * Takes no host or port, so an implementation must keep them from the last connect.
     */
    public void reconnect(OnConnectionListener listener);
}
