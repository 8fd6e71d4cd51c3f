/*
 * Runs one connection attempt for a ClientConnection, writing straight into its package-visible
 * fields. It checks the address and opens a fresh selector and channel when none is open. It
 * connects if the channel is not yet connected, then starts the reader and heartbeat and reports
 * the result to the optional listener.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.utils.DebugLog;
import com.alnevio.correspondence.utils.StringUtils;

import java.net.InetSocketAddress;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Executors;

class ConnectTask implements Runnable{

	final ClientConnection owner;
	final String host;
	final int port;
	final OnConnectionListener listener;

	ConnectTask(ClientConnection owner,String host,int port, OnConnectionListener listener) {
		this.owner = owner;
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    @Override
    public void run() {
    	// Accepted ports are 1 to 65534; a bad address fails without touching the connection.
    	if( StringUtils.isEmpty(host) || port <= 0 || port >= 65535 ){
    		final String error = "服务器地址host:"+host+"或者端口port:"+port+"不正确";
            if (listener != null)
                listener.onConnectFailed(error);
    		DebugLog.log(error);
    		return ;
    	}
    	try {
    		DebugLog.log("开始连接服务器....host:"+host + "|port:"+port);
			//当连接断开时候
    		if(owner.socketChannel == null || !owner.socketChannel.isOpen()){
                //初始化
                owner.selector = Selector.open();
                owner.socketChannel = SocketChannel.open();
                owner.sender.setChannel(owner.socketChannel);
                owner.reader.setSocketChannel(owner.socketChannel);
                owner.reader.setSelector(owner.selector);
                owner.reader.setSender(owner.sender);
                owner.heartbeat.setChannel(owner.socketChannel);

            }
    		if(!owner.socketChannel.isConnected()){
    			owner.socketChannel.connect(new InetSocketAddress(host, port));
    			//开启任务线程
        		if( owner.executor.isShutdown() || owner.executor.isTerminated()){
        			owner.executor = Executors.newFixedThreadPool(2);
        		}
        		//开启读取数据线程
    			owner.executor.submit(owner.reader);  
    			// When this task itself runs on the same two-thread pool, the heartbeat waits for
    			// a free thread until this task returns.
    			owner.executor.submit(owner.heartbeat);
    			
    		}
			DebugLog.log("连接服务器成功!!");
			 if (listener != null)
	                listener.onConnectSuccessed();
		} catch (Throwable e) {
			// Any failure, including one from connect, closes whatever was opened and shuts the
			// pool before the listener hears the message.
			owner.disConnect();
			DebugLog.log("连接服务器["+host+"]失败!["+ e.getMessage()+"]");
			 if (listener != null)
	                listener.onConnectFailed(e.getMessage());
		}
    }
}
