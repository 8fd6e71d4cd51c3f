/*
 * Owns one socket connection and the pieces that use it. connect and reconnect hand a ConnectTask
 * to a two-thread pool. That task opens the channel and selector, wires them into the sender,
 * reader and heartbeat, then runs the reader and heartbeat on the same pool. The heartbeat reports
 * a lost link through onDisconnect. disConnect tears everything down and shuts the pool, which the
 * next connect recreates.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.ClientInterface;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.utils.DebugLog;

import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 客户端连接
 *
 */
public class ClientConnection implements ClientInterface ,OnDisConnectionListener{
	
	SocketChannel socketChannel = null;
	Selector selector;
	/**
	 * Two threads: once connected, the reader and the heartbeat each hold one for as long as they
	 * keep running.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(2);
	private String host = "";
	private int port = 0;
	//消息控制器
	private MessageCallBackManager callBackManager = new MessageCallBackManager();
	//发送消息相关
	MessageSender sender = new MessageSender();
	//接收处理消息相关
	ServerMessageReader reader = new ServerMessageReader(callBackManager);
	
	HeartbeatThread heartbeat = new HeartbeatThread(this);
	
	public MessageCallBackManager getMessageCallBackManager() {
		return callBackManager;
	}

	public MessageSender getClientSendManager() {
		return sender;
	}

	public boolean isLoggedIn() {
		return reader.needRelogin;
	}

	/***
	 * 连接到服务器
	 * @param host 服务器IP
	 * @param port 服务器端口，参考：7878
	 * @param listener 连接回调监听
	 */
	@Override
	public void connect(final String host,final int port,final OnConnectionListener listener){
		//记录地址，供重连使用
		this.host = host;
		this.port = port;
		// disConnect shuts this pool down, so a later connect or reconnect needs a new one before
		// it can submit anything.
		if(executor.isShutdown() || executor.isTerminated()){
			executor = Executors.newFixedThreadPool(2);
		}	
		executor.execute( new ConnectTask(this,host,port,listener));
	}
	
	/***
	 * 主动关闭连接
	 */
	@Override
	public void disConnect(){
		try {
			DebugLog.log("关闭连接中...");
			if(socketChannel != null ){
				if( socketChannel.isOpen()){
					socketChannel.close();
				}
				socketChannel = null;
			}
			if(selector != null){
				if(selector.isOpen()){
					selector.close();
				}
				selector = null;
			}
			if(heartbeat != null){
				heartbeat.stop();
			}
			if(sender != null){
				sender.cancelPendingSends();
			}
			if(callBackManager != null){
				callBackManager.stop();
			}
			if(reader != null){
				reader.stop();
			}
			// Done last: shutdownNow interrupts the heartbeat's sleep, and the heartbeat then
			// calls onDisconnect. By then socketChannel is null, so isConnection is false and
			// disConnect is not entered a second time.
			if( executor != null && !executor.isShutdown()){ 
				executor.shutdownNow();
			}
			DebugLog.log("关闭连接成功");
		} catch (Throwable e) {
			DebugLog.log("关闭连接出错"+e.getMessage());
		}
		
	}
	
	@Override
	public boolean isConnection() {
		return (socketChannel!=null && socketChannel.isOpen() && socketChannel.isConnected());
	}

	@Override
	public void onDisconnect(boolean force) {
		//广播断开
		callBackManager.onDisConnectionCallBack(isLoggedIn());
		// Tears down only when the channel is still up but the pool is already shut.
		if(isConnection()){
			if( executor.isShutdown() || executor.isTerminated()){
				disConnect();
			}
		}
	}

	@Override
	public boolean send(ByteBuffer bufferToWrite) {
		return false;
	}

	@Override
	public void reconnect(final OnConnectionListener listener) {
		connect(this.host, this.port, listener);
	}

	


}
