/*
 * Writes one prepared buffer for a packet on the channel and reports the outcome to an optional
 * listener, with the send time on success or the error text on failure.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.DebugLog;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class BufferSendTask extends PackageSender {
	
	private ByteBuffer buffer;

	public BufferSendTask(byte[] key,SocketChannel channel, ByteBuffer buffer,ZXIN.Package packet, OnSendMsgResultListener listener) {
		super(key,channel,packet,listener);
		this.buffer = buffer;
	}
	
	@Override
	public void run() {
		DebugLog.log("发送"+this.packet.command+"数据中..");
		// writeBuffer yields null on success; any non-null string is taken as the failure message
		// and passed on unchanged.
		final String error = writeBuffer(buffer, packet);
		if(error == null){
			final long sentTime = System.currentTimeMillis();
			DebugLog.log("发送"+this.packet.command+"数据成功!!!"+sentTime);
			if (listener != null) {
				listener.onSuccessed(sentTime);
			}
		}else{
			DebugLog.log(error);
			if (listener != null) {
				listener.onFailed(error);
			}
		}
	}
}
