package com.torvodor.stubserver;

import com.torvodor.stubserver.Call.Fail;
import com.torvodor.stubserver.Json.Obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 后台服务器替代品 (stubs/server): 消息中心注册 (msgcentereg)、通知、版本检查、日志与异常上报、
 * 文件服务器地址, 以及"关于我们"页面。
 */
public class Messages {

	public void register(Map<String, Call.Handler> cmds) {
		cmds.put("msgcentereg", this::register);
		cmds.put("queryunreadnotifcount", this::unreadCount);
		cmds.put("updatesinglenotifstatus", c -> single(c, false));
		cmds.put("deletesinglenotif", c -> single(c, true));
		cmds.put("updatenotifallstatus", c -> all(c, false));
		cmds.put("deleteallnotif", c -> all(c, true));
		cmds.put("checkversion", this::checkVersion);
		cmds.put("modifydownloadtimes", c -> {
			c.db.version.put("downloadTimes", c.db.version.integer("downloadTimes", 0) + 1);
			return Call.ok();
		});
		cmds.put("addapplog", c -> log(c, "applog"));
		cmds.put("uploadexcepmsg", c -> log(c, "exception"));
		cmds.put("getfileserver", c -> Call.ok().put("fileServer", "http://" + c.host()).put("owner", "owner@vendor").put("sign", ""));
		cmds.put("page/aboutus_ch.html", this::aboutPage);
	}

	/** 消息中心的连接参数: 地址取服务器的设置, 订阅目的地为本门店的 */
	private Object register(Call c) {
		Obj u = c.needUser();
		long eid = u.lng("eid", 0);
		String deviceNo = c.p.str("deviceNo", "");
		Obj device = null;
		for (Obj d : c.db.devices) {
			if (deviceNo.equals(d.str("deviceNo"))) {
				device = d;
			}
		}
		if (device == null) {
			device = new Obj().put("deviceNo", deviceNo);
			c.db.devices.add(device);
		}
		device.put("deviceType", c.p.str("deviceType", "")).put("eid", eid).put("userId", u.lng("userId", 0));
		Obj mq = c.db.messageCenter;
		return Call.ok().put("appToken", "fpf-" + eid + "-" + u.lng("userId", 0) + "-" + deviceNo)
				.put("mqServiceHost", mq.str("host", "127.0.0.1")).put("mqServicePort", mq.integer("port", 61613))
				.put("mqUser", mq.str("user", "")).put("mqPassword", mq.str("password", ""))
				.put("channelId", MessageCenter.destination(eid));
	}

	/** 当前用户可见的通知: 本门店 (eid 0 为全部门店) 且发给本人 (userId 0 为门店全体) */
	private static List<Obj> mine(Call c) {
		Obj u = c.needUser();
		List<Obj> out = new ArrayList<Obj>();
		for (Obj n : c.db.notifications) {
			long eid = n.lng("eid", 0), userId = n.lng("userId", 0);
			if (!n.bool("deleted") && (eid == 0 || eid == u.lng("eid", 0)) && (userId == 0 || userId == u.lng("userId", 0))) {
				out.add(n);
			}
		}
		return out;
	}

	/** type 为空时不分类型 */
	private Object unreadCount(Call c) {
		String type = c.p.str("type", "");
		int count = 0;
		for (Obj n : mine(c)) {
			if (n.integer("status", 0) == 0 && (type.isEmpty() || type.equals(n.str("type")))) {
				count++;
			}
		}
		return Call.ok().put("count", count);
	}

	private Object single(Call c, boolean delete) {
		long objectId = c.p.lng("objectId", 0);
		for (Obj n : mine(c)) {
			if (n.lng("objectId", 0) == objectId) {
				mark(c, n, delete);
				return Call.ok();
			}
		}
		throw new Fail("消息不存在");
	}

	private Object all(Call c, boolean delete) {
		for (Obj n : mine(c)) {
			mark(c, n, delete);
		}
		return Call.ok();
	}

	private static void mark(Call c, Obj n, boolean delete) {
		if (delete) {
			n.put("deleted", true);
		} else {
			n.put("status", 1).put("ackTime", Store.ts(c.db.now()));
		}
	}

	/** 客户端版本不低于服务器的版本时回客户端的版本 (App 以相等判断无需升级) */
	private Object checkVersion(Call c) {
		String client = c.p.str("version", "");
		String latest = c.db.version.str("version", "");
		boolean current = compare(client, latest) >= 0;
		return Call.ok().put("version", current ? client : latest).put("fileurl", c.db.version.str("fileurl", ""))
				.put("filesize", String.valueOf(Pages.apkBytes().length)).put("prop", c.db.version.integer("prop", 0));
	}

	/** 按点分的数字段比较版本号 */
	static int compare(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	private Object log(Call c, String kind) {
		c.db.logs.add(new Obj().put("kind", kind).put("time", c.db.now()).put("param", c.p));
		System.out.println("[stubserver] " + kind + ": " + c.p);
		return Call.ok();
	}

	private Object aboutPage(Call c) {
		Obj co = c.db.company;
		return Pages.html("关于我们", "<h3>" + Pages.esc(co.str("name", "")) + "</h3><p>" + Pages.esc(co.str("about", ""))
				+ "</p><p>客服电话: " + Pages.esc(co.str("phone", "")) + "</p><p>版本: "
				+ Pages.esc(c.db.version.str("version", "")) + "</p>");
	}
}
