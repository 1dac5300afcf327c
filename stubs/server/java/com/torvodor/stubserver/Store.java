/*
 * 后台服务器替代品 (stubs/server) 的数据: 每次启动从 data.json 读入, 之后的改动只在内存里。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Json.Obj;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

	public final Obj version;
	public final Obj company;
	public final Obj messageCenter;
	public final List<Obj> pictures;
	public final List<Obj> areas;
	public final List<Obj> vendors;
	public final List<Obj> brands;
	public final List<Obj> categories;
	public final List<Obj> goods;
	public final List<Obj> promotions;
	public final List<Obj> stores;
	public final List<Obj> users;
	public final List<Obj> notifications;

	/** 运行中产生的数据 */
	public final List<Obj> cart = new ArrayList<Obj>();
	public final List<Obj> orders = new ArrayList<Obj>();
	public final List<Obj> returns = new ArrayList<Obj>();
	public final List<Obj> devices = new ArrayList<Obj>();
	/** 短信验证码: 手机号 -> {code, reqtype, expire, checked} */
	public final Map<String, Obj> smsCodes = new HashMap<String, Obj>();

	/**
	 * Both counters start again at 10001 and 20001 on every load. newOrderId also moves past any
	 * sheetId already in orders, but newReturnId does not scan returns.
	 */
	private long nextOrderId = 10001;
	private long nextReturnId = 20001;

	public Store(Obj data) {
		version = data.obj("version");
		company = data.obj("company");
		messageCenter = data.obj("messageCenter");
		pictures = data.list("pictures");
		areas = data.list("areas");
		vendors = data.list("vendors");
		brands = data.list("brands");
		categories = data.list("categories");
		goods = data.list("goods");
		promotions = data.list("promotions");
		stores = data.list("stores");
		users = data.list("users");
		notifications = data.list("notifications");
	}

	public static Store load(Path file) throws IOException {
		return new Store(Json.parseObj(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
	}

	// ---------------------------------- 查找 ----------------------------------

	public static Obj find(List<Obj> list, String key, long id) {
		for (Obj o : list) {
			if (o.lng(key, Long.MIN_VALUE) == id) {
				return o;
			}
		}
		return null;
	}

	public Obj goods(long goodsId) {
		return find(goods, "goodsId", goodsId);
	}

	public Obj vendor(long venderId) {
		return find(vendors, "venderId", venderId);
	}

	public Obj store(long eid) {
		return find(stores, "eid", eid);
	}

	public Obj user(long userId) {
		return find(users, "userId", userId);
	}

	public Obj category(long catId) {
		return find(categories, "catId", catId);
	}

	public Obj area(long areaId) {
		return find(areas, "areaId", areaId);
	}

	public String vendorName(long venderId) {
		Obj v = vendor(venderId);
		return v == null ? "" : v.str("venderName", "");
	}

	/** 省-市-区 形式的地区名 */
	public String areaName(long areaId) {
		String name = "";
		for (Obj a = area(areaId); a != null; a = area(a.lng("parentId", 0))) {
			name = name.isEmpty() ? a.str("areaName", "") : a.str("areaName", "") + "-" + name;
			if (a.lng("parentId", 0) == 0) {
				break;
			}
		}
		return name;
	}

	/** catId 本身及其全部下级 */
	public boolean inCategory(long catId, long root) {
		for (Obj c = category(catId); c != null; c = category(c.lng("parentId", 0))) {
			if (c.lng("catId", 0) == root) {
				return true;
			}
			if (c.lng("parentId", 0) == 0) {
				break;
			}
		}
		return false;
	}

	/** 门店与供应商是否已合作 */
	public boolean cooperates(long eid, long venderId) {
		Obj s = store(eid);
		if (s == null) {
			return false;
		}
		for (Object v : s.values("vendors")) {
			if (v instanceof Number && ((Number) v).longValue() == venderId) {
				return true;
			}
		}
		return false;
	}

	/** 商品当前有效的促销 */
	public List<Obj> promotionsOf(long goodsId) {
		List<Obj> out = new ArrayList<Obj>();
		long now = now();
		for (Obj p : promotions) {
			if (p.lng("goodsId", 0) == goodsId && time(p.str("beginDate", "")) <= now
					&& now <= time(p.str("endDate", ""), Long.MAX_VALUE)) {
				out.add(p);
			}
		}
		return out;
	}

	public synchronized long newOrderId() {
		for (Obj o : orders) {
			nextOrderId = Math.max(nextOrderId, o.lng("sheetId", 0) + 1);
		}
		return nextOrderId++;
	}

	public synchronized long newReturnId() {
		return nextReturnId++;
	}

	public long nextId(List<Obj> list, String key, long first) {
		long id = first;
		for (Obj o : list) {
			id = Math.max(id, o.lng(key, 0) + 1);
		}
		return id;
	}

	// ---------------------------------- 时间 ----------------------------------

	public long now() {
		return System.currentTimeMillis();
	}

	/** Timestamp.toString 形式, 总带 '.': App 会从最后一个 '.' 截断 */
	public static String ts(long ms) {
		return new Timestamp(ms).toString();
	}

	public static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(ms);
	}

	public static long time(String text) {
		return time(text, -1);
	}

	private static final Pattern DATE = Pattern.compile(
			"(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?)?");

	/** 宽松地读日期: yyyy-MM-dd, yyyy/MM/dd, 带或不带时间, 或毫秒数; 读不出时返回 def */
	public static long time(String text, long def) {
		if (text == null || text.trim().isEmpty()) {
			return def;
		}
		text = text.trim();
		if (text.matches("\\d{10,}")) {
			return Long.parseLong(text);
		}
		Matcher m = DATE.matcher(text);
		if (!m.find()) {
			return def;
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
				m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
				m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
				m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
		return c.getTimeInMillis();
	}

	/** 当天 0 点 */
	public static long startOfDay(long ms) {
		return time(day(ms));
	}

	public static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
