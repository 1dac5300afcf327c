/*
 * 后台服务器的替代品 (stand-in for the real backend, which can't be had here)。
 * 在本机回环地址上监听, 以 stubs/server/data.json 的数据真实地处理 App 的全部调用:
 * jsonsrv 命令 (cmd=X&param={json} 原文、?cmd= 加表单 param、RPC 表单), *.do 动作,
 * 交换机 getAccessInfo*.html, 服务器列表 JSON, 图片, 版本检查与 APK 下载, WebView 页面。
 * 数据改动只在内存里, 每次启动重新读入数据文件。
 * 单独启动: 见 README "Backend replacement (stubs/server)"; 测试里: StubServer.start(0)。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Json.Obj;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

	/** 数据文件, 可用系统属性 stubserver.data 另指 */
	public static final String DATA_FILE = "stubs/server/data.json";

	private final ServerSocket socket;
	private final Path data;
	private volatile Store store;
	private final Map<String, Call.Handler> commands = new HashMap<String, Call.Handler>();
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
	private final Pages pages = new Pages();
	private volatile boolean running = true;
	private MessageCenter messageCenter;

	private StubServer(int port, Path data) throws IOException {
		this.data = data;
		store = Store.load(data);
		new Accounts().register(commands);
		new Goods().register(commands);
		new Orders().register(commands);
		new Returns().register(commands);
		new Messages().register(commands);
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "stubserver-" + port());
		t.setDaemon(true);
		t.start();
	}

	/** 在本机回环地址的 port 端口启动 (0 为任一空闲端口), 数据文件重新读入 */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port, Paths.get(System.getProperty("stubserver.data", DATA_FILE)));
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** App 设置 SERVER_URL_KEY 用的根地址, 例如 http://127.0.0.1:18010/FreshOrder/ */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/FreshOrder/";
	}

	public void stop() {
		running = false;
		if (messageCenter != null) {
			messageCenter.stop();
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
		for (Socket s : clients) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** 重新读入数据文件, 丢弃运行中的改动 (测试之间各自从同一数据开始) */
	public void reset() throws IOException {
		store = Store.load(data);
		if (messageCenter != null) {
			setMessageCenter("127.0.0.1", messageCenter.port());
		}
	}

	public Store store() {
		return store;
	}

	/** 最近发给该手机号的短信验证码 (短信服务的替代品只把它写进日志); 没有时为 null */
	public String lastSmsCode(String mobilePhone) {
		synchronized (store) {
			Obj sms = store.smsCodes.get(mobilePhone);
			return sms == null ? null : sms.str("code");
		}
	}

	/** 消息中心的连接地址 (msgcentereg 的应答), 默认取数据文件里的 127.0.0.1:61613 */
	public void setMessageCenter(String host, int port) {
		synchronized (store) {
			store.messageCenter.put("host", host).put("port", port);
		}
	}

	/**
	 * 在本机回环地址的 port 端口 (0 为任一空闲端口) 启动消息中心的替代品, 帐号取数据文件的 messageCenter,
	 * msgcentereg 从此指向它; 服务器 stop 时一起停止
	 */
	public MessageCenter startMessageCenter(int port) throws Exception {
		Obj mq = store.messageCenter;
		messageCenter = MessageCenter.start(port, mq.str("user", ""), mq.str("password", ""));
		setMessageCenter("127.0.0.1", messageCenter.port());
		return messageCenter;
	}

	/**
	 * 供应商一方的处理 (App 里没有这一端): 把订单改到给定状态,
	 * 1 审核通过, 2 审核不通过, 3 已发货 (门店可收货), 6 已完成。
	 */
	public boolean setOrderStatus(long sheetId, int status) {
		synchronized (store) {
			Obj o = Store.find(store.orders, "sheetId", sheetId);
			if (o == null) {
				return false;
			}
			o.put("status", status);
			if (status == 3) {
				o.put("sendDate", store.now());
			}
			return true;
		}
	}

	private void acceptLoop() {
		while (running) {
			try {
				final Socket s = socket.accept();
				clients.add(s);
				Thread t = new Thread(() -> serve(s), "stubserver-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!running) {
					return;
				}
			}
		}
	}

	/** 一个连接上依次处理请求 (HTTP/1.1 长连接) */
	private void serve(Socket s) {
		try {
			s.setSoTimeout(120000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			for (Http.Request req = Http.read(in); req != null; req = Http.read(in)) {
				Http.Response resp = handle(req);
				Http.write(out, resp, "HEAD".equals(req.method));
				if ("close".equalsIgnoreCase(req.header("Connection"))) {
					break;
				}
			}
		} catch (SocketException e) {
			// 连接已关闭
		} catch (IOException | RuntimeException e) {
			System.out.println("[stubserver] " + e);
		} finally {
			clients.remove(s);
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** 按路径结尾分派, 兼容 App 拼出的 "//jsonsrv"、"//android/downapk" 等地址 */
	Http.Response handle(Http.Request req) {
		String path = req.path;
		String name = path.substring(path.lastIndexOf('/') + 1);
		try {
			if (path.endsWith("jsonsrv")) {
				String cmd = req.field("cmd") != null ? req.field("cmd") : req.field("active");
				return command(cmd == null ? "" : cmd, req);
			} else if (name.endsWith(".do")) {
				String active = req.field("active") != null ? req.field("active") : req.field("cmd");
				return command(name + "/" + active, req);
			} else if (path.endsWith("/android/downapk")) {
				return pages.apk(store, req);
			} else if (path.contains("/zdb_switcher/")) {
				return command("switcher/" + name, req);
			} else if (path.contains("/fpf_cfg/")) {
				return pages.serverList(store, req, port());
			} else if (path.contains("/pages/mobile/")) {
				return command("page/" + name, req);
			} else if (name.matches("(?i).+\\.(png|jpg|jpeg|gif)")) {
				return pages.image(path);
			}
			return Http.Response.notFound(path);
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
			return Http.Response.json(Call.err("服务器处理失败: " + e));
		}
	}

	private Http.Response command(String cmd, Http.Request req) {
		Call.Handler h = commands.get(cmd.toLowerCase());
		Object reply;
		synchronized (store) {
			Call c = new Call(this, req);
			System.out.println("[stubserver] " + req.method + " " + req.path + " cmd=" + cmd + " param=" + c.p);
			if (h == null) {
				reply = Call.err("未知的命令: " + cmd);
			} else {
				try {
					reply = h.handle(c);
				} catch (Call.Fail f) {
					reply = Call.err(f.getMessage());
				}
			}
		}
		return reply instanceof Http.Response ? (Http.Response) reply : Http.Response.json(reply);
	}

	/** 单独启动: 参数为端口 (默认 18010), 可选消息中心的端口 (默认 61613) */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18010;
		StubServer server = start(port);
		MessageCenter mc = server.startMessageCenter(args.length > 1 ? Integer.parseInt(args[1]) : 61613);
		System.out.println("[stubserver] listening on " + server.baseUrl() + " (data " + System.getProperty("stubserver.data", DATA_FILE) + ")");
		System.out.println("[stubserver] message centre (STOMP) on 127.0.0.1:" + mc.port());
		Thread.currentThread().join();
	}
}
