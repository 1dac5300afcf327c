/*
 * Keeps a STOMP subscription open on a background thread. Before each attempt, receiveLoop reads
 * host, port, credentials and destination from preferences. receive then performs the CONNECT and
 * SUBSCRIBE handshake and hands each MESSAGE frame's headers and body to the listener. Any I/O
 * failure ends the attempt, closes the socket and waits before retrying. A preference listener
 * closes the socket when the destination changes, so the loop reconnects at once. onDestroy stops
 * everything by clearing isRun, closing the socket and interrupting the thread.
 */
package com.torvodor.freshorder.message.libs.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.message.stomp.MyStompMessageListener;
import com.torvodor.freshorder.message.stomp.StompMessageListener;
import com.torvodor.freshorder.util.Constant;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * 推送服务
 * 
 * 按消息中心设置(messagesetting: host, port, login, passcode, destination)以STOMP协议连接消息中心,
 * 订阅本门店的消息目的地, 收到的消息交给MyStompMessageListener处理; 连接断开后隔一段时间重连,
 * 登录另一门店后(消息中心注册写入新的目的地)立即按新设置重连; 服务停止时关闭连接并结束线程
 */
public class PushService extends Service {

	private static final String TAG = "PushService";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** 重连间隔(毫秒) */
	private static final long RECONNECT_DELAY = 5000;

	/** 连接超时(毫秒) */
	private static final int CONNECT_TIMEOUT = 10000;

	private StompMessageListener mListener;

	private Thread mThread;

	/**
	 * Read by the worker thread in both loops; volatile so that clearing it in onDestroy on
	 * another thread is seen there.
	 */
	private volatile boolean isRun = false;

	/**
	 * Published so other threads can close it; closing unblocks a pending read, which surfaces in
	 * receive as an IOException.
	 */
	private volatile Socket mSocket;

	/** 消息中心设置换了目的地: 不等重连间隔 */
	private volatile boolean isSettingChanged = false;

	/** 设置的监听(SharedPreferences只弱引用它, 故留在字段里) */
	private final SharedPreferences.OnSharedPreferenceChangeListener mSettingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
			// Only a destination change triggers an immediate reconnect; changes to host, port or
			// credentials are picked up at the next natural reconnect.
			if ("destination".equals(key)) {
				isSettingChanged = true;
				closeSocket();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mListener = new MyStompMessageListener();
		isRun = true;
		getSharedPreferences(Constant.SP_NAME, MODE_PRIVATE).registerOnSharedPreferenceChangeListener(mSettingListener);
		// 网络操作在后台线程
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				receiveLoop();
			}
		}, TAG);
		mThread.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and restarts the loop.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		isRun = false;
		getSharedPreferences(Constant.SP_NAME, MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(mSettingListener);
		closeSocket();
		mThread.interrupt();
		super.onDestroy();
	}

	/**
	 * 连接、接收, 断开后等待重连, 直到服务停止
	 */
	private void receiveLoop() {
		while (isRun) {
			// 每次连接前重新读取设置(登录后消息中心注册才写入)
			SharedPreferences sp = getSharedPreferences(Constant.SP_NAME, MODE_PRIVATE);
			String host = sp.getString("host", "");
			int port = sp.getInt("port", 0);
			String destination = sp.getString("destination", "");
			if (host != null && host.length() > 0 && port > 0 && destination != null && destination.length() > 0) {
				try {
					receive(host, port, sp.getString("login", ""), sp.getString("passcode", ""), destination);
				} catch (IOException e) {
					// Failures caused by onDestroy closing the socket are expected, so they are
					// not logged.
					if (isRun) {
						LogUtil.e(TAG, e, "消息中心连接断开:" + host + ":" + port);
					}
				} finally {
					closeSocket();
				}
			}
			try {
				// Skipping the sleep once lets a destination change reconnect right away; clearing
				// the flag makes later failures wait the full delay again.
				if (!isSettingChanged) {
					Thread.sleep(RECONNECT_DELAY);
				}
				isSettingChanged = false;
			} catch (InterruptedException e) {
				break;
			}
		}
		LogUtil.dBug(TAG, "推送服务停止");
	}

	/**
	 * 连接消息中心并订阅, 把收到的消息交给监听者, 直到连接断开
	 */
	private void receive(String host, int port, String login, String passcode, String destination) throws IOException {
		Socket socket = new Socket();
		// The socket is published before isRun is checked, so a stop racing with this method
		// either finds this socket to close or is noticed here before connecting.
		mSocket = socket;
		if (!isRun) {
			return;
		}
		socket.setKeepAlive(true);
		socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
		InputStream in = new BufferedInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();

		writeFrame(out, "CONNECT\naccept-version:1.0,1.1,1.2\nhost:" + host + "\nlogin:" + login + "\npasscode:" + passcode + "\n");
		String[] frame = readFrame(in);
		// frame[1] and frame[2] are the broker's headers and body, included so a rejected login
		// shows the reason.
		if (!frame[0].equals("CONNECTED")) {
			throw new IOException("消息中心拒绝连接:" + frame[1] + frame[2]);
		}
		writeFrame(out, "SUBSCRIBE\nid:0\ndestination:" + destination + "\nack:auto\n");
		LogUtil.dBug(TAG, "已订阅:" + destination);

		while (isRun) {
			frame = readFrame(in);
			if (frame[0].equals("MESSAGE")) {
				mListener.onReadHeader(frame[1]);
				mListener.onReadMessage(this, frame[2]);
			} else if (frame[0].equals("ERROR")) {
				throw new IOException("消息中心错误:" + frame[1] + frame[2]);
			}
		}
	}

	/**
	 * 发送一帧: 命令与头部, 空行, 空消息体, 结束符
	 */
	private void writeFrame(OutputStream out, String commandAndHeaders) throws IOException {
		// The extra newline ends the header block, and since there is no body the NUL byte written
		// next terminates the frame.
		out.write((commandAndHeaders + "\n").getBytes(UTF8));
		out.write(0);
		out.flush();
	}

	/**
	 * 读一帧
	 * 
	 * @return {命令, 头部(每行一个), 消息体}
	 */
	private String[] readFrame(InputStream in) throws IOException {
		String command = readLine(in);
		// 帧之间的空行(心跳)跳过
		while (command.length() == 0) {
			command = readLine(in);
		}
		StringBuilder headers = new StringBuilder();
		int length = -1;
		String line;
		while ((line = readLine(in)).length() > 0) {
			headers.append(line).append('\n');
			if (length < 0 && line.startsWith("content-length:")) {
				// Only the first content-length header counts; for example content-length:5 reads
				// exactly five bytes and then the NUL, while without the header the body runs up
				// to the first NUL byte.
				length = Integer.parseInt(line.substring(15).trim());
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (length >= 0) {
			for (int i = 0; i < length; i++) {
				body.write(read(in));
			}
			// 结束符
			read(in);
		} else {
			int b;
			while ((b = read(in)) != 0) {
				body.write(b);
			}
		}
		return new String[] { command, headers.toString(), new String(body.toByteArray(), UTF8) };
	}

	private String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = read(in)) != '\n') {
			line.write(b);
		}
		String s = new String(line.toByteArray(), UTF8);
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}

	private int read(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException("消息中心关闭了连接");
		}
		return b;
	}

	private void closeSocket() {
		Socket socket = mSocket;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
