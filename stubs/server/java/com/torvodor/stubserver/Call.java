/*
 * 后台服务器替代品 (stubs/server) 的一次命令调用: 请求参数、当前用户与应答的写法。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Json.Obj;

import java.util.ArrayList;
import java.util.List;

public class Call {

	/** 命令处理 */
	public interface Handler {
		/** 返回应答对象 (Obj), 或非 JSON 的 Http.Response */
		Object handle(Call c);
	}

	/** 业务失败: 以 retCode -1 和消息应答 */
	public static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public Fail(String message) {
			super(message);
		}
	}

	public final StubServer server;
	public final Store db;
	public final Http.Request req;
	/** 业务参数 */
	public final Obj p;

	public Call(StubServer server, Http.Request req) {
		this.server = server;
		this.db = server.store();
		this.req = req;
		this.p = Json.parseObj(req.param);
	}

	public static Obj ok() {
		return new Obj().put("retCode", 0).put("message", "操作成功").put("success", true);
	}

	public static Obj err(String message) {
		return new Obj().put("retCode", -1).put("message", message).put("success", false);
	}

	/** 参数里的整数, 参数里没有时取表单字段 */
	public long num(String key, long def) {
		long v = p.lng(key, Long.MIN_VALUE);
		if (v == Long.MIN_VALUE) {
			try {
				String f = req.field(key);
				v = f == null || f.trim().isEmpty() ? def : (long) Double.parseDouble(f.trim());
			} catch (NumberFormatException e) {
				v = def;
			}
		}
		return v;
	}

	/** 当前用户: 参数或表单里的 userId, 否则该门店的店主; 没有时为 null */
	public Obj user() {
		Obj u = db.user(num("userId", 0));
		if (u == null) {
			long eid = num("eid", num("coEid", 0));
			for (Obj x : db.users) {
				if (x.lng("eid", 0) == eid && x.integer("userType", 0) == 0) {
					u = x;
					break;
				}
			}
		}
		return u;
	}

	/** 需要登录的命令用它取用户 */
	public Obj needUser() {
		Obj u = user();
		if (u == null) {
			throw new Fail("请先登录");
		}
		if (u.integer("status", 1) == 0) {
			throw new Fail("该账户已停用");
		}
		return u;
	}

	/** 当前门店 */
	public long eid() {
		return needUser().lng("eid", 0);
	}

	public String host() {
		return req.host(server.port());
	}

	/** 按 pageNo / pageNum 与 pageSize 分页; 页号或页大小不大于 0 时返回全部 */
	public <T> List<T> page(List<T> all) {
		int no = (int) num("pageNo", num("pageNum", 0));
		int size = (int) num("pageSize", 0);
		if (no <= 0 || size <= 0) {
			return all;
		}
		int from = Math.min(all.size(), (no - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** 两个字符串都不空时是否包含 (不分大小写) */
	public static boolean contains(String text, String part) {
		return part == null || part.trim().isEmpty()
				|| (text != null && text.toLowerCase().contains(part.trim().toLowerCase()));
	}
}
