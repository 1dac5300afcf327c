/*
 * 后台服务器替代品 (stubs/server): 分类 (三级)、商品查询与详情、供应商、品牌、推荐、
 * 首页图片设置, 以及价格走势与首页广告页面。
 */
package com.torvodor.stubserver;

import com.torvodor.stubserver.Call.Fail;
import com.torvodor.stubserver.Json.Obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Goods {

	/** catType: 1 常订商品, 3 促销商品, 4 新品 */
	static final int OFTEN = 1, PROMOTION = 3, NEW = 4;

	public void register(Map<String, Call.Handler> cmds) {
		cmds.put("loadbigcategorylist", this::bigCategories);
		cmds.put("querymidcategorylist", this::midCategories);
		cmds.put("queryrecommend", this::recommend);
		cmds.put("querygoodslist", this::goodsList);
		cmds.put("querygoodsdetails", this::details);
		cmds.put("loadvenders", this::venders);
		cmds.put("loadbrands", this::brands);
		cmds.put("getallgoodscount", c -> Call.ok().put("count", onSale(c.db).size()));
		cmds.put("getallgoodsname", this::goodsNames);
		cmds.put("getpicture.do/dolist", c -> Call.ok().put("rows", c.db.pictures));
		cmds.put("page/history_price_chart.html", this::priceChart);
		cmds.put("page/spread.html", this::adPage);
	}

	// ---------------------------------- 分类 ----------------------------------

	private static List<Obj> children(Store db, long parentId) {
		List<Obj> out = new ArrayList<Obj>();
		for (Obj cat : db.categories) {
			if (cat.lng("parentId", 0) == parentId) {
				out.add(cat);
			}
		}
		return out;
	}

	private static Obj catRow(Obj cat) {
		return new Obj().put("catId", cat.integer("catId", 0)).put("catName", cat.str("catName", ""))
				.put("picUrl", cat.str("picUrl", "")).put("childs", new ArrayList<Obj>());
	}

	/** 一级分类, 促销与新品数, 首页消息 */
	private Object bigCategories(Call c) {
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj cat : children(c.db, 0)) {
			rows.add(catRow(cat));
		}
		int promoNum = 0, newNum = 0;
		for (Obj g : onSale(c.db)) {
			promoNum += c.db.promotionsOf(g.lng("goodsId", 0)).isEmpty() ? 0 : 1;
			newNum += g.bool("isNew") ? 1 : 0;
		}
		Obj u = c.user();
		long eid = u == null ? 0 : u.lng("eid", 0);
		List<Obj> msgList = new ArrayList<Obj>();
		for (Obj n : c.db.notifications) {
			if (n.integer("type", 0) == 10 && !n.bool("deleted") && (n.lng("eid", 0) == 0 || n.lng("eid", 0) == eid)) {
				msgList.add(new Obj().put("title", n.str("title", "")).put("content", n.str("content", "")));
			}
		}
		return Call.ok().put("rows", rows).put("promoNum", promoNum).put("newNum", newNum).put("msgList", msgList);
	}

	/** 所选分类的下级 (二级), 各带其下级 (三级) */
	private Object midCategories(Call c) {
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj cat : children(c.db, c.p.lng("catId", 0))) {
			List<Obj> childs = new ArrayList<Obj>();
			for (Obj sub : children(c.db, cat.lng("catId", 0))) {
				childs.add(catRow(sub));
			}
			rows.add(catRow(cat).put("childs", childs));
		}
		return Call.ok().put("rows", rows);
	}

	/** 热销分类按商品销量排, 常订分类按本店订过的次数排 */
	private Object recommend(Call c) {
		Map<Long, Double> hot = new LinkedHashMap<Long, Double>();
		Map<Long, Double> often = new LinkedHashMap<Long, Double>();
		for (Obj g : onSale(c.db)) {
			hot.merge(g.lng("catId", 0), g.dbl("saleQty", 0), Double::sum);
		}
		Obj u = c.user();
		if (u != null) {
			for (Obj o : c.db.orders) {
				if (o.lng("eid", 0) == u.lng("eid", 0)) {
					for (Obj line : o.list("lines")) {
						Obj g = c.db.goods(line.lng("goodsId", 0));
						if (g != null) {
							often.merge(g.lng("catId", 0), 1.0, Double::sum);
						}
					}
				}
			}
		}
		return Call.ok().put("recGreatDemandCategories", ranked(c.db, hot)).put("recOftenCategories", ranked(c.db, often));
	}

	private static List<Obj> ranked(Store db, Map<Long, Double> score) {
		List<Map.Entry<Long, Double>> entries = new ArrayList<Map.Entry<Long, Double>>(score.entrySet());
		entries.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
		List<Obj> out = new ArrayList<Obj>();
		for (Map.Entry<Long, Double> e : entries) {
			Obj cat = db.category(e.getKey());
			if (cat != null && out.size() < 6) {
				out.add(new Obj().put("catId", cat.integer("catId", 0)).put("catName", cat.str("catName", ""))
						.put("bigPic", cat.str("picUrl", "")));
			}
		}
		return out;
	}

	// ---------------------------------- 商品 ----------------------------------

	/** 正常供应 (status 1) 的商品 */
	static List<Obj> onSale(Store db) {
		List<Obj> out = new ArrayList<Obj>();
		for (Obj g : db.goods) {
			if (g.integer("status", 1) == 1) {
				out.add(g);
			}
		}
		return out;
	}

	/** 列表中的一行; isprom 为 3 促销, 4 新品, 0 其他 (热销列表中为 true/false) */
	static Obj goodsRow(Store db, Obj g, long eid) {
		long goodsId = g.lng("goodsId", 0);
		long venderId = g.lng("venderId", 0);
		Obj cat = db.category(g.lng("catId", 0));
		Obj brand = Store.find(db.brands, "brandId", g.lng("brandId", 0));
		int isprom = !db.promotionsOf(goodsId).isEmpty() ? PROMOTION : g.bool("isNew") ? NEW : 0;
		return new Obj().put("goodsId", (int) goodsId).put("goodsName", g.str("goodsName", ""))
				.put("venderId", (int) venderId).put("venderName", db.vendorName(venderId))
				.put("spec", g.str("spec", "")).put("picUrl", g.str("picUrl", "")).put("picVersion", g.integer("picVersion", 0))
				.put("bulkUnit", g.str("bulkUnit", "")).put("bulkPrice", g.dbl("bulkPrice", 0))
				.put("packUnit", g.str("packUnit", "")).put("packPrice", g.dbl("packPrice", 0))
				.put("packUnitQty", g.integer("packUnitQty", 1)).put("minOrderQty", g.integer("minOrderQty", 1))
				.put("salePack", g.integer("salePack", 0)).put("saleQty", g.integer("saleQty", 0))
				.put("lastBulkPrice", g.dbl("lastBulkPrice", g.dbl("bulkPrice", 0)))
				.put("lastPackPrice", g.dbl("lastPackPrice", g.dbl("packPrice", 0)))
				.put("catName", cat == null ? "" : cat.str("catName", ""))
				.put("brandName", brand == null ? "" : brand.str("brandName", ""))
				.put("barCode", g.str("barCode", "")).put("isprom", isprom).put("isco", db.cooperates(eid, venderId));
	}

	/** 本店订过的商品 */
	private static boolean ordered(Store db, long eid, long goodsId) {
		for (Obj o : db.orders) {
			if (o.lng("eid", 0) == eid && Store.find(o.list("lines"), "goodsId", goodsId) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 商品查询: filter 名称或条码, venderId / brandId / catId (-1 不限, catId 含下级), catType,
	 * orderBy 0 销量 1 价格, sortType asc/desc。
	 */
	private Object goodsList(Call c) {
		int catType = c.p.integer("catType", 0);
		Obj u = c.user();
		long eid = u == null ? 0 : u.lng("eid", 0);
		String filter = c.p.str("filter", "");
		long venderId = c.p.lng("venderId", -1);
		long brandId = c.p.lng("brandId", -1);
		long catId = c.p.lng("catId", -1);
		List<Obj> list = new ArrayList<Obj>();
		for (Obj g : onSale(c.db)) {
			long goodsId = g.lng("goodsId", 0);
			if ((Call.contains(g.str("goodsName"), filter) || Call.contains(g.str("barCode"), filter))
					&& (venderId <= 0 || g.lng("venderId", 0) == venderId)
					&& (brandId <= 0 || g.lng("brandId", 0) == brandId)
					&& (catId <= 0 || c.db.inCategory(g.lng("catId", 0), catId))
					&& (catType != OFTEN || ordered(c.db, eid, goodsId))
					&& (catType != PROMOTION || !c.db.promotionsOf(goodsId).isEmpty())
					&& (catType != NEW || g.bool("isNew"))) {
				list.add(g);
			}
		}
		int orderBy = c.p.integer("orderBy", -1);
		String sortType = c.p.str("sortType", "asc");
		Comparator<Obj> by = orderBy == 0 ? Comparator.comparingDouble(g -> g.dbl("saleQty", 0))
				: orderBy == 1 ? Comparator.comparingDouble(g -> g.dbl("bulkPrice", 0))
				: Comparator.comparingLong(g -> g.lng("goodsId", 0));
		list.sort(by);
		if (orderBy >= 0 && "desc".equalsIgnoreCase(sortType)) {
			Collections.reverse(list);
		}
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj g : c.page(list)) {
			rows.add(goodsRow(c.db, g, eid));
		}
		return Call.ok().put("rows", rows);
	}

	/** 促销剩余时间拆成天、时、分 */
	private Object details(Call c) {
		Obj g = c.db.goods(c.p.lng("goodsId", 0));
		long venderId = c.p.lng("venderId", 0);
		if (g == null || (venderId > 0 && g.lng("venderId", 0) != venderId)) {
			throw new Fail("商品不存在");
		}
		Obj u = c.user();
		Obj row = goodsRow(c.db, g, u == null ? 0 : u.lng("eid", 0)).put("orign", g.str("orign", ""))
				.put("briefing", g.str("briefing", ""));
		List<Obj> promotions = new ArrayList<Obj>();
		for (Obj p : c.db.promotionsOf(g.lng("goodsId", 0))) {
			long left = Math.max(0, Store.time(p.str("endDate", ""), c.db.now()) - c.db.now()) / 60000;
			List<Obj> gifts = new ArrayList<Obj>();
			for (Obj gift : gifts(c.db, p)) {
				gifts.add(new Obj().put("goodsId", gift.integer("goodsId", 0)).put("goodsName", gift.str("goodsName"))
						.put("bulkUnit", gift.str("bulkUnit")).put("qty", gift.integer("qty", 0)));
			}
			promotions.add(new Obj().put("promId", p.integer("promId", 0)).put("title", p.str("promTitle", ""))
					.put("preferType", p.integer("preferType", 0)).put("day", (int) (left / 1440))
					.put("hour", (int) (left / 60 % 24)).put("min", (int) (left % 60)).put("gifts", gifts));
		}
		return Call.ok().put("rows", row.put("promotions", promotions));
	}

	/** 赠品: 数据里只有 goodsId 与 qty, 名称与单位取自商品 */
	static List<Obj> gifts(Store db, Obj prom) {
		List<Obj> out = new ArrayList<Obj>();
		for (Obj gift : prom.list("gifts")) {
			Obj g = db.goods(gift.lng("goodsId", 0));
			out.add(new Obj().put("goodsId", gift.integer("goodsId", 0)).put("qty", gift.integer("qty", 1))
					.put("goodsName", g == null ? "" : g.str("goodsName", ""))
					.put("bulkUnit", g == null ? "" : g.str("bulkUnit", "")));
		}
		return out;
	}

	/** 购物车与商品促销列表中的促销 (赠品名称键为 gooodsName) */
	static Obj promItem(Store db, Obj p) {
		List<Obj> gifts = new ArrayList<Obj>();
		for (Obj gift : gifts(db, p)) {
			gifts.add(new Obj().put("goodsId", gift.integer("goodsId", 0)).put("gooodsName", gift.str("goodsName"))
					.put("bulkUnit", gift.str("bulkUnit")).put("qty", gift.integer("qty", 0)));
		}
		return new Obj().put("promId", p.integer("promId", 0)).put("promTitle", p.str("promTitle", ""))
				.put("preferType", p.integer("preferType", 0)).put("preferCond", p.integer("preferCond", 0))
				.put("preferValue", p.dbl("preferValue", 0)).put("preferValue2", p.dbl("preferValue2", 0))
				.put("money", p.dbl("money", 0)).put("qty", p.integer("qty", 0))
				.put("giftWay", p.integer("giftWay", 0)).put("giftFlag", p.integer("giftFlag", 0)).put("gifts", gifts);
	}

	// ---------------------------------- 供应商与品牌 ----------------------------------

	private Object venders(Call c) {
		Obj u = c.user();
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj v : c.db.vendors) {
			long venderId = v.lng("venderId", 0);
			rows.add(new Obj().put("venderId", (int) venderId).put("venderName", v.str("venderName", ""))
					.put("isco", u != null && c.db.cooperates(u.lng("eid", 0), venderId))
					.put("firstCharacter", v.str("firstCharacter", "")));
		}
		return Call.ok().put("rows", rows);
	}

	private Object brands(Call c) {
		List<Obj> rows = new ArrayList<Obj>();
		for (Obj b : c.db.brands) {
			if (Call.contains(b.str("brandName"), c.p.str("brandName", ""))) {
				rows.add(new Obj().put("brandId", b.integer("brandId", 0)).put("brandName", b.str("brandName", ""))
						.put("firstCharacter", b.str("firstCharacter", "")).put("rank", b.integer("rank", 0)));
			}
		}
		return Call.ok().put("rows", rows);
	}

	/** 搜索联想用的商品名 (App 严格解析, 只给 goodsName) */
	private Object goodsNames(Call c) {
		List<Obj> names = new ArrayList<Obj>();
		for (Obj g : onSale(c.db)) {
			names.add(new Obj().put("goodsName", g.str("goodsName", "")));
		}
		return Call.ok().put("goodsNameList", names);
	}

	// ---------------------------------- 页面 ----------------------------------

	/** 价格走势: 本店各次订货的单价, 加上现价 */
	private Object priceChart(Call c) {
		Obj g = c.db.goods(c.num("goodsId", 0));
		if (g == null) {
			return Pages.html("价格走势", "<p>商品不存在</p>");
		}
		long coEid = c.num("coEid", 0);
		StringBuilder rows = new StringBuilder();
		double max = g.dbl("bulkPrice", 0);
		List<Obj> points = new ArrayList<Obj>();
		for (Obj o : c.db.orders) {
			Obj line = Store.find(o.list("lines"), "goodsId", g.lng("goodsId", 0));
			if (o.lng("eid", 0) == coEid && line != null) {
				points.add(new Obj().put("day", Store.day(o.lng("billDt", 0))).put("price", line.dbl("bulkPrice", 0)));
				max = Math.max(max, line.dbl("bulkPrice", 0));
			}
		}
		points.add(new Obj().put("day", "今日").put("price", g.dbl("bulkPrice", 0)));
		for (Obj pt : points) {
			int width = max <= 0 ? 0 : (int) (pt.dbl("price", 0) / max * 200);
			rows.append("<tr><td>").append(pt.str("day")).append("</td><td>").append(String.format("%.2f", pt.dbl("price", 0)))
					.append("</td><td><div style=\"background:#4caf50;height:12px;width:").append(width).append("px\"></div></td></tr>");
		}
		return Pages.html("价格走势", "<h3>" + Pages.esc(g.str("goodsName", "")) + " (元/" + Pages.esc(g.str("bulkUnit", ""))
				+ ")</h3><table>" + rows + "</table>");
	}

	/** 首页广告: 当前的促销 */
	private Object adPage(Call c) {
		StringBuilder items = new StringBuilder();
		for (Obj p : c.db.promotions) {
			Obj g = c.db.goods(p.lng("goodsId", 0));
			if (g != null && c.db.promotionsOf(g.lng("goodsId", 0)).contains(p)) {
				items.append("<li>").append(Pages.esc(g.str("goodsName", ""))).append(": ")
						.append(Pages.esc(p.str("promTitle", ""))).append("</li>");
			}
		}
		return Pages.html("促销活动", "<ul>" + items + "</ul>");
	}
}
