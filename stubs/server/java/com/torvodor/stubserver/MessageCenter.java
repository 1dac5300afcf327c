/*
 * 消息中心的替代品 (stand-in for the message centre, a host that can't be had here):
 * ActiveMQ 的 broker 加 STOMP 传输, 只在本机回环地址上监听, 不持久化, 不开 JMX。
 * App 的推送服务用 msgcentereg 给的帐号 CONNECT, SUBSCRIBE 本门店的目的地 (destination());
 * 发到该目的地的消息以 MESSAGE 帧推给它。消息体的格式见 message()。
 * 启动: StubServer.startMessageCenter() (单独启动服务器时也一起启动, 见 README "Message centre")。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Json.Obj;

import java.net.URI;

import jakarta.jms.Connection;
import jakarta.jms.DeliveryMode;
import jakarta.jms.MessageProducer;
import jakarta.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.activemq.command.ConnectionInfo;

public class MessageCenter {

	private final BrokerService broker;
	private final int port;
	private final String user;
	private final String password;

	private MessageCenter(BrokerService broker, int port, String user, String password) {
		this.broker = broker;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	/** 在本机回环地址的 port 端口启动 (0 为任一空闲端口), 只认 user/password 这一个帐号 */
	public static MessageCenter start(int port, String user, String password) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName("messagecenter-" + System.nanoTime());
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.setUseShutdownHook(false);
		broker.setAdvisorySupport(false);
		// 帐号不对的连接被拒绝 (STOMP 的 ERROR 帧)
		broker.setPlugins(new BrokerPlugin[] { next -> new BrokerFilter(next) {
			@Override
			public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception {
				if (!user.equals(info.getUserName()) || !password.equals(info.getPassword())) {
					throw new SecurityException("login failed: " + info.getUserName());
				}
				super.addConnection(context, info);
			}
		} });
		TransportConnector stomp = broker.addConnector("stomp://127.0.0.1:" + port);
		broker.start();
		broker.waitUntilStarted();
		return new MessageCenter(broker, stomp.getPublishableConnectURI().getPort(), user, password);
	}

	public int port() {
		return port;
	}

	public void stop() {
		try {
			broker.stop();
			broker.waitUntilStopped();
		} catch (Exception e) {
		}
	}

	/** 门店 eid 的订阅目的地 (msgcentereg 应答的 channelId) */
	public static String destination(long eid) {
		return "/topic/sl.fpf.store." + eid;
	}

	/**
	 * App 解析的消息体: {"data":{"msgTitle", "topicId", "msgData": msgData 的 JSON 文本}}。
	 * msgData 为 {msgType "50" 订单 (带 sheetId) 或 "10" 公告 (带 content), eId, coEId, status, opTime}。
	 */
	public static String message(String topicId, String msgTitle, Obj msgData) {
		Obj data = new Obj().put("msgTitle", msgTitle).put("topicId", topicId).put("msgData", Json.write(msgData));
		return Json.write(new Obj().put("data", data));
	}

	/** 目的地当前的订阅者数 */
	public int subscribers(String destination) {
		try {
			Destination d = broker.getDestination(topic(destination));
			return d == null ? 0 : d.getConsumers().size();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 等到目的地有订阅者 (话题不保留消息, 没人订阅时发布的消息就丢了); 超时返回 false */
	public boolean awaitSubscriber(String destination, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (subscribers(destination) == 0) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
		return true;
	}

	/** 把 body 作为文本消息发布到目的地 (如 /topic/sl.fpf.store.1), 发完才返回 */
	public void publish(String destination, String body) throws Exception {
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(URI.create("vm://" + broker.getBrokerName() + "?create=false"));
		factory.setAlwaysSyncSend(true);
		Connection conn = factory.createConnection(user, password);
		try {
			Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(topic(destination));
			producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
			producer.send(session.createTextMessage(body));
		} finally {
			conn.close();
		}
	}

	/** STOMP 的目的地 /topic/x 即 ActiveMQ 的话题 x */
	private static ActiveMQTopic topic(String destination) {
		return new ActiveMQTopic(destination.startsWith("/topic/") ? destination.substring(7) : destination);
	}
}
