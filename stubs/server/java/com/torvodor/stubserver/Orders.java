/*
 * 后台服务器替代品 (stubs/server): 购物车、下单 (金额与促销优惠在这里算)、订单列表与详情、
 * 取消与删除订单、订货统计。
 * 订单状态: 0 待审核, 1 审核通过, 2 审核不通过, 3 已发货, 4 已取消, 5 已收货, 6 已完成。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Call.Fail;
import com.torvodor.stubserver.Json.Obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Orders {

	static final long DAY = 24 * 3600 * 1000L;

	public void register(Map<String, Call.Handler> cmds) {
		cmds.put("querycartcount", c -> Call.ok().put("goodsCount", cartOf(c).size()));
		cmds.put("addshoppingcart", this::addToCart);
		cmds.put("queryshoppingcart", this::queryCart);
		cmds.put("deleteshoppingcart", this::deleteFromCart);
		cmds.put("modifygoodsordercount", this::modifyCount);
		cmds.put("modifyshopintcartpromotion", this::modifyPromotion);
		cmds.put("querypromotionlist", this::promotionList);
		cmds.put("createstoreorder", this::createOrders);
		cmds.put("vensale.do/do_list", c -> orderList(c).put("footer", new Obj()));
		cmds.put("querystoreorderlist", this::orderList);
		cmds.put("vensale.do/findsalebyid", this::orderDetail);
		cmds.put("cancelstoreorder", c -> changeOrder(c, Arrays.asList(0, 1), 4, "该订单当前状态不能取消"));
		cmds.put("deletestoreorder", c -> changeOrder(c, Arrays.asList(2, 4, 6), -1, "该订单当前状态不能删除"));
		cmds.put("orderreport", this::orderReport);
	}

	// ---------------------------------- 购物车 ----------------------------------

	/** 当前用户的购物车行 */
	private static List<Obj> cartOf(Call c) {
		long userId = c.needUser().lng("userId", 0);
		List<Obj> out = new ArrayList<Obj>();
		for (Obj line : c.db.cart) {
			if (line.lng("userId", 0) == userId) {
				out.add(line);
			}
		}
		return out;
	}

	private static Obj cartLine(Call c, long venderId, long goodsId) {
		for (Obj line : cartOf(c)) {
			if (line.lng("goodsId", 0) == goodsId && (venderId <= 0 || line.lng("venderId", 0) == venderId)) {
				return line;
			}
		}
		return null;
	}

	/** 可订的商品: 存在、属于该供应商 (venderId 大于 0 时) 且正常供应 */
	static Obj orderable(Store db, long venderId, long goodsId) {
		Obj g = db.goods(goodsId);
		if (g == null || (venderId > 0 && g.lng("venderId", 0) != venderId)) {
			throw new Fail("商品不存在");
		}
		if (g.integer("status", 1) != 1) {
			throw new Fail(g.str("goodsName") + " 已停止供应");
		}
		return g;
	}

	/** goodsAmount 为件数, goodsWeight 为散装数量或重量; 都没有时加 1 件 */
	private Object addToCart(Call c) {
		Obj u = c.needUser();
		Obj g = orderable(c.db, c.p.lng("venderId", 0), c.p.lng("goodsId", 0));
		double packQty = Math.max(0, c.p.dbl("goodsAmount", 0));
		double bulkQty = Math.max(0, c.p.dbl("goodsWeight", 0));
		if (packQty == 0 && bulkQty == 0) {
			packQty = 1;
		}
		long goodsId = g.lng("goodsId", 0);
		Obj line = cartLine(c, g.lng("venderId", 0), goodsId);
		if (line == null) {
			List<Obj> proms = c.db.promotionsOf(goodsId);
			line = new Obj().put("eid", u.lng("eid", 0)).put("userId", u.lng("userId", 0))
					.put("venderId", g.lng("venderId", 0)).put("goodsId", goodsId).put("packQty", 0.0).put("bulkQty", 0.0)
					.put("promId", proms.isEmpty() ? -1 : proms.get(0).lng("promId", -1)).put("notes", "");
			c.db.cart.add(line);
		}
		line.put("packQty", line.dbl("packQty", 0) + packQty).put("bulkQty", line.dbl("bulkQty", 0) + bulkQty);
		if (!c.p.str("notes", "").isEmpty()) {
			line.put("notes", c.p.str("notes"));
		}
		return Call.ok().put("message", "已加入购物车").put("goodsCount", cartOf(c).size());
	}

	/** 按供应商分组; 送货日期默认明天, 付款方式 1 (货到付款) */
	private Object queryCart(Call c) {
		Map<Long, Obj> venders = new LinkedHashMap<Long, Obj>();
		for (Obj line : cartOf(c)) {
			long venderId = line.lng("venderId", 0);
			Obj v = venders.get(venderId);
			if (v == null) {
				v = new Obj().put("venderId", (int) venderId).put("venderName", c.db.vendorName(venderId))
						.put("deliveryDate", Store.day(c.db.now() + DAY)).put("payType", 1).put("goods", new ArrayList<Obj>());
				venders.put(venderId, v);
			}
			Obj g = c.db.goods(line.lng("goodsId", 0));
			List<Obj> proms = new ArrayList<Obj>();
			for (Obj p : c.db.promotionsOf(line.lng("goodsId", 0))) {
				proms.add(Goods.promItem(c.db, p));
			}
			v.rows("goods").add(new Obj().put("promId", line.integer("promId", -1)).put("goodsId", g.integer("goodsId", 0))
					.put("goodsName", g.str("goodsName", "")).put("spec", g.str("spec", ""))
					.put("picUrl", g.str("picUrl", "")).put("picVersion", g.integer("picVersion", 0))
					.put("packUnit", g.str("packUnit", "")).put("packUnitQty", g.integer("packUnitQty", 1))
					.put("bulkUnit", g.str("bulkUnit", "")).put("minOrderQty", g.integer("minOrderQty", 1))
					.put("salePack", g.integer("salePack", 0)).put("packPrice", g.dbl("packPrice", 0))
					.put("bulkPrice", g.dbl("bulkPrice", 0)).put("packQty", (int) Math.round(line.dbl("packQty", 0)))
					.put("bulkQty", line.dbl("bulkQty", 0)).put("notes", line.str("notes", "")).put("promotions", proms));
		}
		return Call.ok().put("venders", new ArrayList<Obj>(venders.values()));
	}

	private Object deleteFromCart(Call c) {
		for (Obj item : c.p.list("goods")) {
			Obj line = cartLine(c, item.lng("venderId", 0), item.lng("goodsId", 0));
			if (line != null) {
				c.db.cart.remove(line);
			}
		}
		return Call.ok().put("goodsCount", cartOf(c).size());
	}

	private Object modifyCount(Call c) {
		Obj line = cartLine(c, c.p.lng("venderId", 0), c.p.lng("goodsId", 0));
		double packQty = c.p.dbl("packQty", 0);
		double bulkQty = c.p.dbl("bulkQty", 0);
		if (line == null) {
			throw new Fail("购物车中没有该商品");
		}
		if (packQty < 0 || bulkQty < 0) {
			throw new Fail("数量不能小于0");
		}
		line.put("packQty", packQty).put("bulkQty", bulkQty);
		return Call.ok();
	}

	/** promId 不大于 0 时不用促销 */
	private Object modifyPromotion(Call c) {
		Obj line = cartLine(c, c.p.lng("venderId", 0), c.p.lng("goodsId", 0));
		long promId = c.p.lng("promId", -1);
		if (line == null) {
			throw new Fail("购物车中没有该商品");
		}
		if (promId > 0 && Store.find(c.db.promotionsOf(line.lng("goodsId", 0)), "promId", promId) == null) {
			throw new Fail("该促销不适用于此商品");
		}
		line.put("promId", promId > 0 ? promId : -1);
		return Call.ok();
	}

	private Object promotionList(Call c) {
		Obj g = orderable(c.db, c.p.lng("venderId", 0), c.p.lng("goodsId", 0));
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj p : c.db.promotionsOf(g.lng("goodsId", 0))) {
			rows.add(Goods.promItem(c.db, p));
		}
		return Call.ok().put("rows", rows);
	}

	// ---------------------------------- 下单 ----------------------------------

	/**
	 * 一行的金额: 件数 x 整件价 + 散装数量 x 散装价; 达到促销条件 (preferCond 1 按数量 qty, 2 按金额 money) 时,
	 * preferType 1 减 preferValue 元, 3 按 preferValue 折扣, 2 送赠品 (记入优惠说明)。
	 */
	static Obj priceLine(Store db, Obj g, double packQty, double bulkQty, long promId) {
		double amount = Store.money(packQty * g.dbl("packPrice", 0) + bulkQty * g.dbl("bulkPrice", 0));
		double disc = 0;
		String notes = "";
		Obj p = promId > 0 ? Store.find(db.promotionsOf(g.lng("goodsId", 0)), "promId", promId) : null;
		if (p != null) {
			boolean met = p.integer("preferCond", 1) == 1 ? packQty + bulkQty >= p.dbl("qty", 0) : amount >= p.dbl("money", 0);
			if (met) {
				notes = p.str("promTitle", "");
				int type = p.integer("preferType", 0);
				if (type == 1) {
					disc = Math.min(amount, p.dbl("preferValue", 0));
				} else if (type == 3) {
					disc = amount * (1 - p.dbl("preferValue", 1));
				} else if (type == 2) {
					for (Obj gift : Goods.gifts(db, p)) {
						notes += " 赠" + gift.str("goodsName") + gift.str("qty") + gift.str("bulkUnit");
					}
				}
			}
		}
		return new Obj().put("goodsId", g.lng("goodsId", 0)).put("packQty", packQty).put("bulkQty", bulkQty)
				.put("packPrice", g.dbl("packPrice", 0)).put("bulkPrice", g.dbl("bulkPrice", 0))
				.put("promId", p == null ? -1 : p.lng("promId", 0)).put("payValue", amount)
				.put("discValue", Store.money(disc)).put("preferNotes", notes).put("notes", "");
	}

	/**
	 * sourceType 0: 购物车 (orders 为空时整车下单, 下单的商品从购物车移除); 1: 快速订货清单。
	 * 单价以服务器的为准; 送货日期晚于明天的为预约订单 (purFlag 9)。
	 */
	private Object createOrders(Call c) {
		Obj u = c.needUser();
		int sourceType = c.p.integer("sourceType", 0);
		List<Obj> wanted = c.p.list("orders");
		if (sourceType == 0 && wanted.isEmpty()) {
			Map<Long, Obj> byVender = new LinkedHashMap<Long, Obj>();
			for (Obj line : cartOf(c)) {
				byVender.computeIfAbsent(line.lng("venderId", 0), v -> new Obj().put("venderId", v).put("goods", new ArrayList<Obj>()))
						.rows("goods").add(line);
			}
			wanted = new ArrayList<Obj>(byVender.values());
		}
		if (wanted.isEmpty()) {
			throw new Fail("没有要提交的商品");
		}
		// 先全部校验, 有错时一张也不建
		List<Obj> made = new ArrayList<Obj>();
		for (Obj w : wanted) {
			long venderId = w.lng("venderId", 0);
			if (c.db.vendor(venderId) == null) {
				throw new Fail("供应商不存在");
			}
			List<Obj> lines = new ArrayList<Obj>();
			for (Obj item : w.list("goods")) {
				Obj g = orderable(c.db, venderId, item.lng("goodsId", 0));
				double packQty = item.dbl("packQty", 0);
				double bulkQty = item.dbl("bulkQty", 0);
				if (packQty < 0 || bulkQty < 0 || packQty + bulkQty <= 0) {
					throw new Fail(g.str("goodsName") + " 的订货数量不正确");
				}
				Obj line = priceLine(c.db, g, packQty, bulkQty, item.lng("promId", -1)).put("lineNum", lines.size() + 1);
				lines.add(line.put("notes", item.str("notes", "")));
			}
			if (lines.isEmpty()) {
				throw new Fail("没有要提交的商品");
			}
			made.add(new Obj().put("w", w).put("lines", lines));
		}
		long now = c.db.now();
		long tomorrow = Store.startOfDay(now) + DAY;
		List<Obj> replies = new ArrayList<Obj>();
		for (Obj m : made) {
			Obj w = m.obj("w");
			long venderId = w.lng("venderId", 0);
			long delivery = Store.time(w.str("deliveryDate", ""), tomorrow);
			double payValue = 0, discValue = 0;
			for (Obj line : m.list("lines")) {
				payValue += line.dbl("payValue", 0);
				discValue += line.dbl("discValue", 0);
				Obj g = c.db.goods(line.lng("goodsId", 0));
				g.put("saleQty", g.dbl("saleQty", 0) + line.dbl("packQty", 0) + line.dbl("bulkQty", 0));
				if (sourceType == 0) {
					c.db.cart.remove(cartLine(c, venderId, line.lng("goodsId", 0)));
				}
			}
			Obj order = new Obj().put("sheetId", c.db.newOrderId()).put("eid", u.lng("eid", 0)).put("userId", u.lng("userId", 0))
					.put("venderId", venderId).put("status", 0).put("purFlag", delivery > tomorrow ? 9 : 1)
					.put("payType", w.integer("payType", 1)).put("payFlag", 0).put("billDt", now).put("deliveryDt", delivery)
					.put("message", w.str("message", "")).put("payValue", Store.money(payValue))
					.put("discValue", Store.money(discValue)).put("retFlag", 0).put("deleted", false).put("lines", m.list("lines"));
			c.db.orders.add(order);
			replies.add(new Obj().put("sheetId", order.lng("sheetId", 0)).put("payValue", Store.money(payValue - discValue))
					.put("venderName", c.db.vendorName(venderId)));
		}
		return Call.ok().put("message", "订单提交成功").put("orders", replies);
	}

	// ---------------------------------- 订单查询 ----------------------------------

	/** 本门店的订单 (未删除); 不存在时失败 */
	static Obj ownOrder(Call c, long sheetId) {
		Obj o = Store.find(c.db.orders, "sheetId", sheetId);
		Obj u = c.user();
		if (o == null || o.bool("deleted") || (u != null && o.lng("eid", 0) != u.lng("eid", 0))) {
			throw new Fail("订单不存在");
		}
		return o;
	}

	static boolean hasGoodsNamed(Store db, Obj o, String name) {
		for (Obj line : o.list("lines")) {
			Obj g = db.goods(line.lng("goodsId", 0));
			if (g != null && Call.contains(g.str("goodsName"), name)) {
				return true;
			}
		}
		return name == null || name.trim().isEmpty();
	}

	/** 日期在 [begin, end] 之间 (按天, 空的一端不限) */
	static boolean inDays(long ms, String begin, String end) {
		long b = Store.time(begin, Long.MIN_VALUE);
		long e = Store.time(end, Long.MIN_VALUE);
		return (b == Long.MIN_VALUE || ms >= Store.startOfDay(b)) && (e == Long.MIN_VALUE || ms < Store.startOfDay(e) + DAY);
	}

	static List<Obj> pics(Store db, Obj o) {
		List<Obj> items = new ArrayList<Obj>();
		for (Obj line : o.list("lines")) {
			Obj g = db.goods(line.lng("goodsId", 0));
			items.add(new Obj().put("picUrl", g == null ? "" : g.str("picUrl", "")).put("picVersion", g == null ? 0 : g.integer("picVersion", 0)));
		}
		return items;
	}

	/** goodsName, venderName, sheetId (-1 不限), beginDt / endDt, status ("" 不限); 新的在前 */
	private Obj orderList(Call c) {
		long eid = c.eid();
		long sheetId = c.p.lng("sheetId", -1);
		String status = c.p.str("status", "");
		List<Obj> found = new ArrayList<Obj>();
		for (int i = c.db.orders.size() - 1; i >= 0; i--) {
			Obj o = c.db.orders.get(i);
			if (o.lng("eid", 0) == eid && !o.bool("deleted") && (sheetId <= 0 || o.lng("sheetId", 0) == sheetId)
					&& (status.isEmpty() || status.equals(o.str("status")))
					&& Call.contains(c.db.vendorName(o.lng("venderId", 0)), c.p.str("venderName", ""))
					&& hasGoodsNamed(c.db, o, c.p.str("goodsName", ""))
					&& inDays(o.lng("billDt", 0), c.p.str("beginDt", ""), c.p.str("endDt", ""))) {
				found.add(o);
			}
		}
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj o : c.page(found)) {
			rows.add(head(c.db, o).put("items", pics(c.db, o)));
		}
		return Call.ok().put("rows", rows);
	}

	/** 订单头 (列表与详情共用) */
	static Obj head(Store db, Obj o) {
		Obj v = db.vendor(o.lng("venderId", 0));
		return new Obj().put("sheetId", o.lng("sheetId", 0)).put("venderId", o.integer("venderId", 0))
				.put("venderName", v == null ? "" : v.str("venderName", "")).put("payValue", o.dbl("payValue", 0))
				.put("discValue", o.dbl("discValue", 0)).put("billDt", Store.ts(o.lng("billDt", 0)))
				.put("deliveryDt", Store.ts(o.lng("deliveryDt", 0))).put("status", o.integer("status", 0))
				.put("payFlag", o.integer("payFlag", 0)).put("purFlag", o.integer("purFlag", 1))
				.put("payType", o.integer("payType", 1)).put("retFlag", o.integer("retFlag", 0))
				.put("message", o.str("message", "")).put("address", v == null ? "" : v.str("address", ""))
				.put("contactMobile", v == null ? "" : v.str("contactMobile", ""));
	}

	/** 订单详情 (findSaleById): bulkQty 以百分之一为单位; cost 为服务费, 替代服务器不收 */
	private Object orderDetail(Call c) {
		Obj o = ownOrder(c, c.num("sheetId", 0));
		List<Obj> items = new ArrayList<Obj>();
		for (Obj line : o.list("lines")) {
			Obj g = c.db.goods(line.lng("goodsId", 0));
			Obj cat = c.db.category(g.lng("catId", 0));
			items.add(new Obj().put("goodsId", g.integer("goodsId", 0)).put("goodsName", g.str("goodsName", ""))
					.put("spec", g.str("spec", "")).put("catName", cat == null ? "" : cat.str("catName", ""))
					.put("picUrl", g.str("picUrl", "")).put("picVersion", g.integer("picVersion", 0))
					.put("packUnit", g.str("packUnit", "")).put("bulkUnit", g.str("bulkUnit", ""))
					.put("packPrice", line.dbl("packPrice", 0)).put("packQty", (int) Math.round(line.dbl("packQty", 0)))
					.put("bulkPrice", line.dbl("bulkPrice", 0)).put("bulkQty", (int) Math.round(line.dbl("bulkQty", 0) * 100))
					.put("payValue", line.dbl("payValue", 0)).put("discValue", line.dbl("discValue", 0))
					.put("cost", 0.0)
					.put("isprom", line.lng("promId", -1) > 0).put("preferNotes", line.str("preferNotes", ""))
					.put("notes", line.str("notes", "")));
		}
		List<Obj> detailRows = new ArrayList<Obj>();
		detailRows.add(head(c.db, o).put("items", items));
		return Call.ok().put("detailRows", detailRows);
	}

	/** 在允许的状态下把订单改成 to (-1 为删除) */
	private Object changeOrder(Call c, List<Integer> allowed, int to, String refused) {
		Obj o = ownOrder(c, c.p.lng("sheetId", 0));
		if (!allowed.contains(o.integer("status", 0))) {
			throw new Fail(refused);
		}
		if (to < 0) {
			o.put("deleted", true);
		} else {
			o.put("status", to);
		}
		return Call.ok();
	}

	/** 按供应商合计 starDate 至 endDate 的订单 (不含被拒、取消与删除的) */
	private Object orderReport(Call c) {
		long eid = c.eid();
		Map<Long, Obj> byVender = new LinkedHashMap<Long, Obj>();
		Map<Long, Set<Long>> goods = new LinkedHashMap<Long, Set<Long>>();
		for (Obj o : c.db.orders) {
			int status = o.integer("status", 0);
			if (o.lng("eid", 0) != eid || o.bool("deleted") || status == 2 || status == 4
					|| !inDays(o.lng("billDt", 0), c.p.str("starDate", ""), c.p.str("endDate", ""))) {
				continue;
			}
			long venderId = o.lng("venderId", 0);
			Obj row = byVender.computeIfAbsent(venderId, v -> new Obj().put("venderId", v.intValue())
					.put("venderName", c.db.vendorName(v)).put("payValue", 0.0).put("orderNum", 0).put("goodsNum", 0));
			Set<Long> kinds = goods.computeIfAbsent(venderId, v -> new HashSet<Long>());
			for (Obj line : o.list("lines")) {
				kinds.add(line.lng("goodsId", 0));
			}
			row.put("payValue", Store.money(row.dbl("payValue", 0) + o.dbl("payValue", 0) - o.dbl("discValue", 0)))
					.put("orderNum", row.integer("orderNum", 0) + 1).put("goodsNum", kinds.size());
		}
		return Call.ok().put("rows", new ArrayList<Obj>(byVender.values()));
	}
}
