/*
 * 后台服务器替代品 (stubs/server) 的 HTTP/1.1 收发: 自己读请求行 (App 会在查询串里放未编码的 JSON),
 * 响应总带准确的 Content-Length。
 */
package com.torvodor.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Http {

	/** 一个请求 */
	public static class Request {
		public String method;
		/** 去掉查询串、合并连续斜杠后的路径 */
		public String path;
		public String query = "";
		public final Map<String, String> headers = new LinkedHashMap<String, String>();
		public String body = "";
		/** 查询串与表单合并后的字段 (param 另算) */
		public final Map<String, String> fields = new LinkedHashMap<String, String>();
		/** 业务参数 param (JSON 原文) */
		public String param;

		public String header(String name) {
			return headers.get(name.toLowerCase());
		}

		public String field(String name) {
			return fields.get(name);
		}

		/** 客户端访问本机时用的 "主机:端口" */
		public String host(int port) {
			String h = header("Host");
			return h == null || h.isEmpty() ? "127.0.0.1:" + port : h;
		}
	}

	/** 一个响应 */
	public static class Response {
		public int status = 200;
		public String contentType = "application/json;charset=UTF-8";
		public byte[] body = new byte[0];

		public static Response json(Object reply) {
			Response r = new Response();
			r.body = Json.write(reply).getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Response text(String type, String text) {
			Response r = new Response();
			r.contentType = type;
			r.body = text.getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Response bytes(String type, byte[] data) {
			Response r = new Response();
			r.contentType = type;
			r.body = data;
			return r;
		}

		public static Response notFound(String what) {
			Response r = text("text/plain;charset=UTF-8", "not found: " + what);
			r.status = 404;
			return r;
		}
	}

	/** 读一个请求; 连接已关闭时返回 null */
	public static Request read(InputStream in) throws IOException {
		String line = line(in);
		while (line != null && line.isEmpty()) {
			line = line(in);
		}
		if (line == null) {
			return null;
		}
		Request r = new Request();
		// 请求目标里可能有空格: 方法取第一段, 协议取最后一段, 中间都是目标
		int a = line.indexOf(' ');
		int b = line.lastIndexOf(' ');
		r.method = a < 0 ? line : line.substring(0, a);
		String target = a < 0 ? "/" : (b > a && line.substring(b + 1).startsWith("HTTP/") ? line.substring(a + 1, b) : line.substring(a + 1));
		for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
			int c = h.indexOf(':');
			if (c > 0) {
				r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
			}
		}
		byte[] data;
		if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (String size = line(in); size != null; size = line(in)) {
				int n = Integer.parseInt(size.split(";")[0].trim(), 16);
				if (n == 0) {
					// 跳过尾部字段直到空行
					for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) {
					}
					break;
				}
				out.write(readFully(in, n));
				line(in);
			}
			data = out.toByteArray();
		} else {
			String len = r.header("Content-Length");
			data = readFully(in, len == null ? 0 : Integer.parseInt(len.trim()));
		}
		r.body = new String(data, StandardCharsets.UTF_8);

		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		r.query = q < 0 ? "" : target.substring(q + 1);
		if (path.startsWith("http://")) {
			int s = path.indexOf('/', 7);
			path = s < 0 ? "/" : path.substring(s);
		}
		// decode works as form decoding, so every '+' in the path turns into a space. Under RFC
		// 3986 a '+' in a path is literal.
		r.path = decode(path).replaceAll("/{2,}", "/");
		// 先取查询串, 再取表单; 同名字段以查询串为准
		String queryParam = fields(r.query, r.fields);
		String bodyParam = null;
		String type = r.header("Content-Type");
		if (!r.body.isEmpty() && (type == null || !type.contains("json"))) {
			Map<String, String> form = new LinkedHashMap<String, String>();
			bodyParam = fields(r.body, form);
			for (Map.Entry<String, String> e : form.entrySet()) {
				r.fields.putIfAbsent(e.getKey(), e.getValue());
			}
		} else if (!r.body.isEmpty()) {
			bodyParam = r.body;
		}
		r.param = queryParam != null ? queryParam : bodyParam;
		if (r.param == null) {
			// 交换机与微商城的写法: ?request={...} / ?requestParam={...}
			r.param = r.fields.containsKey("request") ? r.fields.get("request") : r.fields.get("requestParam");
		}
		return r;
	}

	/**
	 * 拆 "a=1&b=2&param=..." 形式的字段, 返回 param 的 JSON 原文 (没有时为 null)。
	 * param 以 '{' 或 '[' 开头时是未编码的 JSON, 取到末尾 (JSON 里可能有 '&'); 否则按 URL 编码解开。
	 */
	static String fields(String text, Map<String, String> into) {
		String param = null;
		String rest = text;
		int p = indexOfField(rest, "param");
		if (p >= 0) {
			String v = rest.substring(p + "param=".length());
			if (v.startsWith("{") || v.startsWith("[")) {
				param = v;
				rest = rest.substring(0, p);
			}
		}
		for (String pair : rest.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int e = pair.indexOf('=');
			String k = decode(e < 0 ? pair : pair.substring(0, e));
			String v = e < 0 ? "" : decode(pair.substring(e + 1));
			if ("param".equals(k) && param == null) {
				param = v;
			} else {
				into.putIfAbsent(k, v);
			}
		}
		return param;
	}

	private static int indexOfField(String text, String name) {
		String key = name + "=";
		for (int p = text.indexOf(key); p >= 0; p = text.indexOf(key, p + 1)) {
			if (p == 0 || text.charAt(p - 1) == '&' || text.charAt(p - 1) == '?') {
				return p;
			}
		}
		return -1;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return s;
		}
	}

	/** 写一个响应, 总带准确的 Content-Length */
	public static void write(OutputStream out, Response r, boolean head) throws IOException {
		// Every status other than 200 and 404 gets the reason phrase "Error", unlike the standard
		// phrases such as "Internal Server Error" for 500.
		String reason = r.status == 200 ? "OK" : r.status == 404 ? "Not Found" : "Error";
		String h = "HTTP/1.1 " + r.status + " " + reason + "\r\n"
				+ "Content-Type: " + r.contentType + "\r\n"
				+ "Content-Length: " + r.body.length + "\r\n"
				+ "Cache-Control: no-cache\r\n"
				+ "Connection: keep-alive\r\n\r\n";
		out.write(h.getBytes(StandardCharsets.US_ASCII));
		if (!head) {
			out.write(r.body);
		}
		out.flush();
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		// Every CR is dropped, even in the middle of a line, and a bare LF also ends a line, where
		// HTTP/1.1 ends each line with CRLF.
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				b.write(c);
			}
		}
		if (c == -1 && b.size() == 0) {
			return null;
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] data = new byte[n];
		int off = 0;
		while (off < n) {
			int k = in.read(data, off, n - off);
			if (k < 0) {
				break;
			}
			off += k;
		}
		return data;
	}
}
