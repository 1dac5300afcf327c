/*
 * 后台服务器替代品 (stubs/server): 退货 (按已发货或已收货的订单申请, 每张订单一次) 与收货单
 * (供应商已发货的订单; 门店验收后改为已收货)。
 * 退货单状态: 0 待审核, 1 审核通过, 2 审核不通过, 3 已退货, 4 已取消, 5 已退款, 6 已完成。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Call.Fail;
import com.torvodor.stubserver.Json.Obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Returns {

	/** 可以退货、可以收货的订单状态 */
	private static final List<Integer> DELIVERED = Arrays.asList(3, 5, 6);

	public void register(Map<String, Call.Handler> cmds) {
		cmds.put("loadstoreorder", this::loadOrder);
		cmds.put("createstoreretorder", this::createReturn);
		cmds.put("queryretorder", this::returnList);
		cmds.put("queryretorderdetails", this::returnDetail);
		cmds.put("deletestoreretorder", this::deleteReturn);
		cmds.put("cusreceive.do/doreceivelist", this::receiptList);
		cmds.put("cusreceive.do/dodetaillist", this::receiptDetail);
		cmds.put("fpfreceipt.do/doupdatereceipt", this::confirmReceipt);
	}

	// ---------------------------------- 退货 ----------------------------------

	private static Obj returnable(Call c, long sheetId) {
		c.needUser();
		Obj o = Orders.ownOrder(c, sheetId);
		if (!DELIVERED.contains(o.integer("status", 0))) {
			throw new Fail("该订单还未发货, 不能退货");
		}
		if (o.integer("retFlag", 0) == 1) {
			throw new Fail("此订单已退货, 不能重复退货");
		}
		return o;
	}

	/** 申请退货时载入订单 */
	private Object loadOrder(Call c) {
		Obj o = returnable(c, c.p.lng("sheetId", 0));
		Obj v = c.db.vendor(o.lng("venderId", 0));
		List<Obj> items = new ArrayList<Obj>();
		for (Obj line : o.list("lines")) {
			Obj g = c.db.goods(line.lng("goodsId", 0));
			items.add(new Obj().put("goodsId", g.integer("goodsId", 0)).put("goodsName", g.str("goodsName", ""))
					.put("spec", g.str("spec", "")).put("bulkPrice", line.dbl("bulkPrice", 0))
					.put("bulkQty", (int) Math.round(line.dbl("bulkQty", 0))).put("bulkUnit", g.str("bulkUnit", ""))
					.put("packPrice", line.dbl("packPrice", 0)).put("packQty", (int) Math.round(line.dbl("packQty", 0)))
					.put("packUnit", g.str("packUnit", "")).put("packUnitQty", g.integer("packUnitQty", 1))
					.put("payValue", Store.money(line.dbl("payValue", 0) - line.dbl("discValue", 0)))
					.put("salePack", g.integer("salePack", 0)).put("picUrl", g.str("picUrl", ""))
					.put("picVersion", g.integer("picVersion", 0)));
		}
		Obj order = new Obj().put("sheetId", o.lng("sheetId", 0)).put("venderId", o.integer("venderId", 0))
				.put("venderName", v.str("venderName", "")).put("contact", v.str("contact", ""))
				.put("contactMobile", v.str("contactMobile", "")).put("items", items);
		return Call.ok().put("order", order);
	}

	/** 退货数量 (整件折合散装单位) 不能超过订货数量; 退货金额按订单的单价算; 退货单号在 int 范围内 */
	private Object createReturn(Call c) {
		Obj u = c.needUser();
		Obj o = returnable(c, c.p.lng("sheetId", 0));
		List<Obj> lines = new ArrayList<Obj>();
		double retValue = 0;
		// Returns are checked only against the order lines kept in memory. The new sheet is added
		// to the in-memory db.returns list, so it disappears on restart or StubServer.reset.
		for (Obj item : c.p.list("goods")) {
			Obj line = Store.find(o.list("lines"), "goodsId", item.lng("goodsId", 0));
			double packQty = item.dbl("packQty", 0);
			double bulkQty = item.dbl("bulkQty", 0);
			if (line == null) {
				throw new Fail("订单中没有该商品");
			}
			Obj g = c.db.goods(line.lng("goodsId", 0));
			int unit = g.integer("packUnitQty", 1);
			if (packQty < 0 || bulkQty < 0 || packQty * unit + bulkQty > line.dbl("packQty", 0) * unit + line.dbl("bulkQty", 0)) {
				throw new Fail(g.str("goodsName") + " 的退货数量不正确");
			}
			if (packQty + bulkQty > 0) {
				double value = Store.money(packQty * line.dbl("packPrice", 0) + bulkQty * line.dbl("bulkPrice", 0));
				retValue += value;
				lines.add(new Obj().put("goodsId", line.lng("goodsId", 0)).put("packQty", packQty).put("bulkQty", bulkQty)
						.put("packPrice", line.dbl("packPrice", 0)).put("bulkPrice", line.dbl("bulkPrice", 0))
						.put("retValue", value).put("notes", item.str("notes", "")));
			}
		}
		if (lines.isEmpty()) {
			throw new Fail("请选择退货商品和数量");
		}
		long sheetId = c.db.newReturnId();
		long now = c.db.now();
		c.db.returns.add(new Obj().put("sheetId", sheetId).put("refSheetId", o.lng("sheetId", 0)).put("eid", u.lng("eid", 0))
				.put("userId", u.lng("userId", 0)).put("venderId", o.lng("venderId", 0)).put("status", 0)
				.put("editDate", now).put("retDate", Store.time(c.p.str("retDate", ""), now))
				.put("payType", c.p.integer("payType", 1)).put("retValue", Store.money(retValue))
				.put("deleted", false).put("lines", lines));
		o.put("retFlag", 1);
		return Call.ok().put("message", "退货申请已提交").put("sheetId", (int) sheetId);
	}

	private static Obj ownReturn(Call c, long sheetId) {
		Obj r = Store.find(c.db.returns, "sheetId", sheetId);
		if (r == null || r.bool("deleted") || r.lng("eid", 0) != c.eid()) {
			throw new Fail("退货单不存在");
		}
		return r;
	}

	private static Obj returnHead(Store db, Obj r) {
		Obj v = db.vendor(r.lng("venderId", 0));
		return new Obj().put("sheetId", r.lng("sheetId", 0)).put("refSheetId", r.lng("refSheetId", 0))
				.put("venderId", r.integer("venderId", 0)).put("venderName", v == null ? "" : v.str("venderName", ""))
				.put("status", r.integer("status", 0)).put("editDate", Store.ts(r.lng("editDate", 0)))
				.put("retDate", Store.ts(r.lng("retDate", 0))).put("retValue", r.dbl("retValue", 0))
				.put("address", v == null ? "" : v.str("address", ""))
				.put("contactMobile", v == null ? "" : v.str("contactMobile", ""));
	}

	/** 与订单列表相同的条件: goodsName, venderName, sheetId, beginDt / endDt, status */
	private Object returnList(Call c) {
		long eid = c.eid();
		long sheetId = c.p.lng("sheetId", -1);
		String status = c.p.str("status", "");
		List<Obj> found = new ArrayList<Obj>();
		for (int i = c.db.returns.size() - 1; i >= 0; i--) {
			Obj r = c.db.returns.get(i);
			if (r.lng("eid", 0) == eid && !r.bool("deleted") && (sheetId <= 0 || r.lng("sheetId", 0) == sheetId)
					&& (status.isEmpty() || status.equals(r.str("status")))
					&& Call.contains(c.db.vendorName(r.lng("venderId", 0)), c.p.str("venderName", ""))
					&& Orders.hasGoodsNamed(c.db, r, c.p.str("goodsName", ""))
					&& Orders.inDays(r.lng("editDate", 0), c.p.str("beginDt", ""), c.p.str("endDt", ""))) {
				found.add(r);
			}
		}
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj r : c.page(found)) {
			rows.add(returnHead(c.db, r).put("items", Orders.pics(c.db, r)));
		}
		return Call.ok().put("rows", rows).put("footer", new Obj());
	}

	private Object returnDetail(Call c) {
		Obj r = ownReturn(c, c.p.lng("sheetId", 0));
		List<Obj> items = new ArrayList<Obj>();
		for (Obj line : r.list("lines")) {
			Obj g = c.db.goods(line.lng("goodsId", 0));
			items.add(new Obj().put("goodsId", g.integer("goodsId", 0)).put("goodsName", g.str("goodsName", ""))
					.put("packSpec", g.str("spec", "")).put("bulkPrice", line.dbl("bulkPrice", 0))
					.put("bulkQty", (int) Math.round(line.dbl("bulkQty", 0))).put("bulkUnit", g.str("bulkUnit", ""))
					.put("packPrice", line.dbl("packPrice", 0)).put("packQty", (int) Math.round(line.dbl("packQty", 0)))
					.put("packUnit", g.str("packUnit", "")).put("picUrl", g.str("picUrl", ""))
					.put("picVersion", g.integer("picVersion", 0)).put("retValue", line.dbl("retValue", 0))
					.put("salePack", g.integer("salePack", 0)).put("notes", line.str("notes", "")));
		}
		Obj reply = Call.ok();
		for (Map.Entry<String, Object> e : returnHead(c.db, r).map.entrySet()) {
			reply.put(e.getKey(), e.getValue());
		}
		return reply.put("items", items);
	}

	private Object deleteReturn(Call c) {
		Obj r = ownReturn(c, c.p.lng("sheetId", 0));
		// No handler here moves a return out of status 0, so a newly created return can never
		// reach the statuses this check allows.
		if (!Arrays.asList(1, 2, 4, 5, 6).contains(r.integer("status", 0))) {
			throw new Fail("该退货单当前状态不能删除");
		}
		r.put("deleted", true);
		return Call.ok();
	}

	// ---------------------------------- 收货单 ----------------------------------

	/** 收货单的门店: coEid, 没有时为当前用户的门店 */
	private static long receiver(Call c) {
		long coEid = c.p.lng("coEid", 0);
		return coEid > 0 ? coEid : c.eid();
	}

	/** 验收前按订单算: recWeight 为散装总数 (件数 x 每件数量 + 散装数量), recPrice 为散装单价 */
	private static Obj receiptItem(Store db, Obj line) {
		Obj g = db.goods(line.lng("goodsId", 0));
		if (line.has("recWeight")) {
			return new Obj().put("goodsId", line.integer("goodsId", 0)).put("goodsName", g.str("goodsName", "")).put("stype", "1")
					.put("recPrice", line.dbl("recPrice", 0)).put("recQty", line.integer("recQty", 0))
					.put("recWeight", line.dbl("recWeight", 0));
		}
		double packQty = line.dbl("packQty", 0);
		return new Obj().put("goodsId", line.integer("goodsId", 0)).put("goodsName", g.str("goodsName", "")).put("stype", "1")
				.put("recPrice", line.dbl("bulkPrice", 0)).put("recQty", (int) Math.round(packQty))
				.put("recWeight", packQty * g.integer("packUnitQty", 1) + line.dbl("bulkQty", 0));
	}

	/** coEid, sheetId (-1 不限), key 商品名, beginDate / endDate (发货日期), status; 分页 pageNum / pageSize */
	private Object receiptList(Call c) {
		long eid = receiver(c);
		long sheetId = c.p.lng("sheetId", -1);
		String status = c.p.str("status", "");
		List<Obj> found = new ArrayList<Obj>();
		for (int i = c.db.orders.size() - 1; i >= 0; i--) {
			Obj o = c.db.orders.get(i);
			if (o.lng("eid", 0) == eid && !o.bool("deleted") && DELIVERED.contains(o.integer("status", 0))
					&& (sheetId <= 0 || o.lng("sheetId", 0) == sheetId)
					&& (status.isEmpty() || status.equals(o.str("status")))
					&& Orders.hasGoodsNamed(c.db, o, c.p.str("key", ""))
					&& Orders.inDays(o.lng("sendDate", o.lng("billDt", 0)), c.p.str("beginDate", ""), c.p.str("endDate", ""))) {
				found.add(o);
			}
		}
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj o : c.page(found)) {
			Obj v = c.db.vendor(o.lng("venderId", 0));
			rows.add(new Obj().put("sheetId", o.lng("sheetId", 0)).put("venderId", o.integer("venderId", 0))
					.put("venderName", v.str("venderName", "")).put("contactMobile", v.str("contactMobile", ""))
					.put("address", v.str("address", "")).put("status", o.integer("status", 0))
					.put("editDate", Store.ts(o.lng("sendDate", o.lng("billDt", 0))))
					.put("recMoney", o.dbl("recMoney", Store.money(o.dbl("payValue", 0) - o.dbl("discValue", 0))))
					.put("items", Orders.pics(c.db, o)));
		}
		return Call.ok().put("datas", new Obj().put("rows", rows).put("total", found.size()));
	}

	/** 收货单明细 (App 严格解析, 只给 ReceiptDetailValue 的键) */
	private Object receiptDetail(Call c) {
		Obj o = receipt(c, c.p.lng("sheetId", 0));
		List<Obj> items = new ArrayList<Obj>();
		for (Obj line : o.list("lines")) {
			items.add(receiptItem(c.db, line));
		}
		return Call.ok().put("detailItems", items);
	}

	private static Obj receipt(Call c, long sheetId) {
		Obj o = Store.find(c.db.orders, "sheetId", sheetId);
		Obj u = c.user();
		if (o == null || o.bool("deleted") || !DELIVERED.contains(o.integer("status", 0))
				|| (u != null && u.lng("eid", 0) != o.lng("eid", 0))) {
			throw new Fail("收货单不存在");
		}
		return o;
	}

	/** 验收: 已发货的收货单改为已收货, 记下各商品的实收数与实收金额 */
	private Object confirmReceipt(Call c) {
		Obj head = c.p.obj("receipt");
		Obj o = receipt(c, head.lng("sheetId", 0));
		// Status 3 is reached only through StubServer.setOrderStatus, because no supplier-side
		// command is served. This handler is the only one that moves an order on to 5.
		if (o.integer("status", 0) != 3) {
			throw new Fail("该收货单已收货");
		}
		double total = 0;
		for (Obj item : c.p.list("receiptItems")) {
			Obj line = Store.find(o.list("lines"), "goodsId", item.obj("id").lng("goodsId", 0));
			if (line == null) {
				throw new Fail("收货单中没有该商品");
			}
			Obj rec = receiptItem(c.db, line);
			line.put("recPrice", item.dbl("recPrice", rec.dbl("recPrice", 0))).put("recQty", item.integer("recQty", rec.integer("recQty", 0)))
					.put("recWeight", item.dbl("recWeight", rec.dbl("recWeight", 0)));
			total += line.dbl("recPrice", 0) * line.dbl("recWeight", 0);
		}
		double recMoney = head.dbl("recMoney", 0);
		// A positive recMoney sent by the client is kept as given. Only when it is zero or missing
		// is the sum of recPrice x recWeight stored instead, for example 2.5 x 12 + 4 x 3 = 42.0.
		o.put("status", 5).put("recMoney", Store.money(recMoney > 0 ? recMoney : total))
				.put("checkDate", head.lng("checkDate", c.db.now()));
		return Call.ok().put("message", "收货成功");
	}
}
