/*
 * 后台服务器替代品 (stubs/server): 消息中心注册 (msgcentereg)、清空通知、版本检查, 以及"关于我们"页面。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Json.Obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Messages {

	public void register(Map<String, Call.Handler> cmds) {
		cmds.put("msgcentereg", this::register);
		cmds.put("deleteallnotif", this::deleteAll);
		cmds.put("checkversion", this::checkVersion);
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

	private Object deleteAll(Call c) {
		for (Obj n : mine(c)) {
			n.put("deleted", true);
		}
		return Call.ok();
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

	private Object aboutPage(Call c) {
		Obj co = c.db.company;
		return Pages.html("关于我们", "<h3>" + Pages.esc(co.str("name", "")) + "</h3><p>" + Pages.esc(co.str("about", ""))
				+ "</p><p>客服电话: " + Pages.esc(co.str("phone", "")) + "</p><p>版本: "
				+ Pages.esc(c.db.version.str("version", "")) + "</p>");
	}
}
