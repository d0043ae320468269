/*
 * Keeps a shared registry of open WebSocket connections on /ws/asset/{sid} and pushes text to
 * them. Each connection gets its own instance: onOpen stores the session and sid, adds the
 * instance to the static set and raises the counter, and onClose reverses both. sendInfo walks the
 * set and delivers through each instance's sendMessage, to all connections or only those with a
 * matching sid. A client "ping" is answered with "pong" the same way.
 */
package com.belnemex.common.websocket;

import com.belnemex.controller.analysis.MileageExceptionController;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.RemoteEndpoint;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@ServerEndpoint("/ws/asset/{sid}")
@Component
public class WebSocketServer {
	
	private static Logger log = LoggerFactory.getLogger(MileageExceptionController.class);
	// 静态变量，用来记录当前在线连接数。应该把它设计成线程安全的。
	private static int onlineCount = 0;
	// concurrent包的线程安全Set，用来存放每个客户端对应的WebSocketServer对象。若要实现服务端与单一客户端通信的话，可以使用Map来存放，其中Key可以为用户标识
	private static CopyOnWriteArraySet<WebSocketServer> webSocketSet = new CopyOnWriteArraySet<WebSocketServer>();
	//机构用户对应关系
	private static ConcurrentHashMap<String,CopyOnWriteArrayList<String>> orgUserMap = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();
	// 与某个客户端的连接会话，需要通过它来给客户端发送数据
	private Session session;
	// 接收sid
	private String sid = "";
	
	/**
	 * A null sid broadcasts to every connection; otherwise only instances whose sid equals it
	 * receive the message, so several windows sharing one sid all get it. A failed send is skipped
	 * so the rest still go out.
	 */
	public static void sendInfo(String message, @PathParam("sid") String sid) throws IOException {
		log.info("推送消息到窗口" + sid + "，推送内容:" + message);
		for (WebSocketServer item : webSocketSet) {
			synchronized (item) {
				try {
					if (sid == null) {
						item.sendMessage(message);
					} else if (item.sid.equals(sid)) {
						item.sendMessage(message);
					}
				} catch (IOException e) {
					continue;
				}
			}
		}
	}

	/**
	 * The counter is a plain int, so every read and change goes through these class-level
	 * synchronized methods to keep concurrent opens and closes from losing updates.
	 */
	public static synchronized int getOnlineCount() {
		return onlineCount;
	}

	public static synchronized void addOnlineCount() {
		onlineCount++;
	}

	public static synchronized void subOnlineCount() {
		onlineCount--;
	}

	@OnOpen
	public void onOpen(Session session, @PathParam("sid") String sid) {
		this.session = session;
		webSocketSet.add(this); // 加入set中
		addOnlineCount(); // 在线数加1
		log.info("有新窗口开始监听:" + sid + ",当前在线人数为" + getOnlineCount());
		this.sid = sid;
		try {
			sendMessage("连接成功");
		} catch (IOException e) {
			log.error("websocket IO异常");
		}
	}

	@OnClose
	public void onClose() {
		webSocketSet.remove(this); // 从set中删除
		subOnlineCount(); // 在线数减1
		log.info("有一连接关闭！当前在线人数为" + getOnlineCount());
	}

	@OnMessage
	public void onMessage(String message, Session session) {
		log.info("收到来自窗口" + sid + "的信息:" + message);
		// The reply goes through sendInfo with this connection's sid, so every open connection
		// with that sid receives the pong, not only the sender.
		if (message.equals("ping")) {
			try {
				sendInfo("pong", sid);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@OnError
	public void onError(Session session, Throwable error) {
		log.error("发生错误");
		error.printStackTrace();
	}

	/**
	 * 服务端发送消息给客户端
	 */
	public void sendMessage(String message) throws IOException {
		// A closed session is skipped silently instead of raising an error.
		if(!session.isOpen()){
			return;
		}
		// Locking on the session serialises writes, because a basic remote endpoint cannot send
		// two messages at once.
		synchronized(session){
			RemoteEndpoint.Basic basicRemote = this.session.getBasicRemote();
			basicRemote.sendText(message);
		}
		
	}
}
