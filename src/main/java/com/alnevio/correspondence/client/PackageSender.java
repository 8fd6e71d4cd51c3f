/*
 * Base for the send tasks. It holds the channel, package, session key and result listener, and
 * provides the steps a subclass's run uses. sendPackage encrypts head and body according to
 * encodeType, encodes the package into a ByteBuffer and passes it to writeBuffer, which writes it
 * to the channel. Both methods return null on success or an error message, so callers test for
 * null.
 */
package com.alnevio.correspondence.client;

import ZXIN.Package;

import com.alnevio.correspondence.config.AppConfig;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.StreamCodec;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.DebugLog;

import java.io.IOException;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SocketChannel;

public abstract class PackageSender implements Runnable {

    protected SocketChannel channel;

    protected OnSendMsgResultListener listener;

    protected Package packet;

    /**
     * Used when encodeType is 2; encodeType 1 uses AppConfig.secretKey instead.
     */
    protected byte[] key;

    public PackageSender(byte[] key, SocketChannel channel, Package packet, OnSendMsgResultListener listener) {
        this.key      = key;
        this.channel  = channel;
        this.listener = listener;
        this.packet   = packet;
    }

    /**
     * Replaces packet.head and packet.body with their encrypted forms, so the caller's package is
     * left encrypted. A caller that sends it again must first restore the plain head and body.
     */
    protected String sendPackage(Package packet) {
        String result = null;
        ByteBuffer buffer;
        try {
            // Any encodeType other than 1 or 2 sends head and body unchanged; the body is
            // encrypted only when present.
            switch (packet.encodeType) {
                case 1: {
                    packet.head = CryptJni.encryptV2(AppConfig.secretKey, packet.head, packet.head.length);
                    if (packet.body != null) {
                        packet.body = CryptJni.encryptV2(AppConfig.secretKey, packet.body, packet.body.length);
                    }
                    break;
                }
                case 2: {
                    packet.head = CryptJni.encryptV2(key, packet.head, packet.head.length);
                    if (packet.body != null) {
                        packet.body = CryptJni.encryptV2(key, packet.body, packet.body.length);
                    }
                    break;
                }
                default:
                    break;
            }
            buffer = StreamCodec.encodePackage(packet);
        } catch (Exception ex) {
            result = "加密步骤错误" + ex.getMessage();
            DebugLog.log(result);
            return result;
        }
        result = writeBuffer(buffer, packet);
        return result;
    }

    /**
     * Writes until the buffer is drained, then clears it and returns null, or returns an error
     * message.
     */
    protected String writeBuffer(ByteBuffer buffer, Package packet) {
        String result = null;
        if (buffer != null) {
            int count = buffer.limit();
            // up to five attempts; only plain IO errors are retried
            for (int i = 0; i < 5; i++) {
                try {
                    DebugLog.log("当前要发包的大小:" + count + ",\t加密类型" + (int) packet.encodeType);
                    while (buffer.hasRemaining()) {
                        int writed = channel.write(buffer);
                        // A zero-byte write means the channel took nothing this time; pausing 5 ms
                        // keeps the loop from spinning.
                        if (writed == 0) {
                            DebugLog.log(writed + "|" + buffer.position());
                            Thread.sleep(5);
                        }
                    }
                    break;
                } catch (ClosedChannelException ex) {
                    ex.printStackTrace();
                    result = "发送" + packet.command + "数据失败" + ex.getMessage();
                    try {
                        if (channel != null && channel.isOpen()) {
                            channel.close();
                        }
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                    break;
                } catch (SocketException ex) {
                    ex.printStackTrace();
                    result = "发送" + packet.command + "数据失败" + ex.getMessage();
                    try {
                        if (channel != null && channel.isOpen()) {
                            channel.close();
                        }
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                    break;
                } catch (IOException ex) {
                    if (i == 4) {
                        ex.printStackTrace();
                        result = "发送" + packet.command + "数据失败" + ex.getMessage();
                    } else {
                        continue;
                    }
                    break;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result = "发送" + packet.command + "数据失败" + ex.getMessage();
                    break;
                }
            }
            ((Buffer) buffer).clear();
        } else {
            // Reached when encodePackage returned null; nothing is written.
            result = "发送" + packet.command + "数据失败";
        }
        return result;
    }
}
