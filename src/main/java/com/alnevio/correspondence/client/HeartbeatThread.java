/*
 * Polls a channel every five seconds and, once the loop ends for any reason, calls the disconnect
 * listener with force set to true.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.utils.DebugLog;

import java.nio.channels.SocketChannel;

/**
 * <b>每隔 5 秒检查一次连接状态，连接断开或线程停止后通知监听器。</b>
 *
 */
public class HeartbeatThread implements Runnable{
	
	private SocketChannel channel;
	private volatile boolean running = true;
	private OnDisConnectionListener listener;
	
	public HeartbeatThread(OnDisConnectionListener listener){
		this.listener = listener;
	}
	
	public void stop(){
		 this.running = false;
	}
	
	public void setChannel(SocketChannel channel) {
		this.channel = channel;
	}

	@Override
	public void run() {
		// Reset at start, so a stop() made before run begins has no effect. setChannel must have
		// been called first, because channel is used here without a null check.
		running = true;
		while(running){
			try {
				// An interrupt, such as from shutdownNow, ends the loop; stop() takes effect after
				// the current sleep.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				break;
			}
			if(!(channel.isConnected() && channel.isOpen())){
				break;
			}
		}
		DebugLog.log("心跳线程结束");
		if (listener != null) {
			listener.onDisconnect(true);
		}
	}
}
