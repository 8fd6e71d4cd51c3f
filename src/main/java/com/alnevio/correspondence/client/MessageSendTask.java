/*
 * Sends one package in a single sendPackage call. It reports onSuccessed with the local time once
 * the package is fully written, and onFailed with the error text otherwise.
 */
package com.alnevio.correspondence.client;

import ZXIN.Package;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.DebugLog;

import java.nio.channels.SocketChannel;

public class MessageSendTask extends PackageSender {

    public MessageSendTask(byte[] key, SocketChannel channel, Package packet, OnSendMsgResultListener listener) {
        super(key, channel, packet, listener);
    }

    public void run() {
        DebugLog.log("发送" + packet.command + "数据中..");
        // The package is not restored afterwards, so it stays encrypted after this call and should
        // not be resent as is.
        String  msg     = sendPackage(packet);
        boolean success = msg == null;
        if (success) {
            long s_time = System.currentTimeMillis();
            DebugLog.log("发送" + packet.command + "数据成功!!!等待服务器返回结果..." + s_time);
            if (listener != null) {
                listener.onSuccessed(s_time);
            }
        } else {
            DebugLog.log(msg);
            if (listener != null) {
                listener.onFailed(msg);
            }
        }
    }
}
