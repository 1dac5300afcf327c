/*
 * Keeps the in-memory quick-order list and checks it before submission. Adds skip goods already
 * present, as decided by StoreOrderGood's equals; new picks go to the front and server-loaded
 * goods go to the back. Totals and checks only count goods with a positive bulk or pack quantity.
 * Each check returns "success" or a message naming the goods that fail, and clearPromotion resets
 * goods that miss their promotion condition.
 */
package com.torvodor.freshorder.model;

import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult.StoreOrderGood;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.yoop.zdb.common.model.PromotionValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速订货的商品清单
 * 
 * 缓存在内存中, 按供应商取用, 提交前检查订购数量、起订量和促销条件
 */
public class QuickOrderDataModel {

	/** 清单中的全部商品 */
	private List<StoreOrderGood> orderGoodsList = new ArrayList<StoreOrderGood>();

	/**
	 * 全部商品
	 */
	public List<StoreOrderGood> getOrderGoodsList() {
		// Returns the stored list itself, so changes made by the caller alter the order list
		// directly.
		return orderGoodsList;
	}

	/**
	 * 某供应商的商品, ALL_VENDER_ID 为全部供应商
	 */
	public List<StoreOrderGood> getOrderGoodsList(int venderId) {
		// A fresh list is built each call, so removing items from it leaves the stored goods
		// untouched.
		List<StoreOrderGood> list = new ArrayList<StoreOrderGood>();
		for (StoreOrderGood good : orderGoodsList) {
			if (venderId == Constant.ALL_VENDER_ID || good.vendId == venderId) {
				list.add(good);
			}
		}
		return list;
	}

	public boolean isEmpty() {
		return orderGoodsList.isEmpty();
	}

	/**
	 * 清单中是否已有该商品(同一供应商的同一商品)
	 */
	public boolean isExists(StoreOrderGood good) {
		// contains relies on StoreOrderGood's equals, so what counts as the same good is decided
		// there.
		return orderGoodsList.contains(good);
	}

	/**
	 * 新加入的商品放在清单最前面
	 */
	public void insertOrderGoods(StoreOrderGood good) {
		if (!isExists(good)) {
			orderGoodsList.add(0, good);
		}
	}

	public void insertOrderGoodsList(List<StoreOrderGood> goods) {
		for (StoreOrderGood good : goods) {
			insertOrderGoods(good);
		}
	}

	/**
	 * 从服务器加载的商品接在清单后面
	 */
	public void addOrderGoodsList(List<StoreOrderGood> goods) {
		if (goods == null) {
			return;
		}
		for (StoreOrderGood good : goods) {
			if (!isExists(good)) {
				orderGoodsList.add(good);
			}
		}
	}

	public void removeOrderGoods(StoreOrderGood good) {
		orderGoodsList.remove(good);
	}

	/**
	 * 合计
	 * 
	 * @return [0]供应商数 [1]商品数 [2]金额, 只算有订购数量的商品
	 */
	public double[] comTotal() {
		List<Integer> venIds = new ArrayList<Integer>();
		int goodsNum = 0;
		double total = 0;
		for (StoreOrderGood good : orderGoodsList) {
			if (isOrdered(good)) {
				if (!venIds.contains(good.vendId)) {
					venIds.add(good.vendId);
				}
				goodsNum++;
				total += getGoodsValue(good);
			}
		}
		// The amount is rounded to two decimals, for example 12.346 becomes round(1234.6)=1235,
		// which gives 12.35; the two counts come back as doubles in the same array.
		return new double[] { venIds.size(), goodsNum, Math.round(total * 100) / 100.0 };
	}

	/**
	 * 是否没有订购任何商品
	 * 
	 * @return true 所有商品的订购数量都为0
	 */
	public boolean cheakOrderGoodsQty() {
		// An empty list returns true, since no good has a quantity.
		for (StoreOrderGood good : orderGoodsList) {
			if (isOrdered(good)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查订购数量是否达到起订量
	 * 
	 * @return "success" 或未达到起订量的提示
	 */
	public String checkOrderGooods() {
		for (StoreOrderGood good : orderGoodsList) {
			if (isOrdered(good) && getGoodsQty(good) < good.minOrderQty) {
				// Only the first failing good is reported, and the unit is left out when bulkUnit
				// is null.
				return good.goodsName + "未达到起订量" + good.minOrderQty + (good.bulkUnit == null ? "" : good.bulkUnit);
			}
		}
		return "success";
	}

	/**
	 * 检查参与促销的商品是否选择了促销方案
	 * 
	 * @return "success" 或未选择促销方案的商品提示
	 */
	public String checkOrderGooodsPromotion() {
		StringBuilder names = new StringBuilder();
		for (StoreOrderGood good : orderGoodsList) {
			// A promId of zero or less means no promotion scheme has been chosen.
			if (isOrdered(good) && good.isprom && good.promId <= 0) {
				names.append(good.goodsName).append("\r\n");
			}
		}
		return names.length() == 0 ? "success" : "以下商品有促销活动,但未选择促销方案:\r\n" + names;
	}

	/**
	 * 选择了促销方案但不满足优惠条件的商品
	 */
	public List<StoreOrderGood> checkOrderGooodsPromotionSatisfy() {
		List<StoreOrderGood> list = new ArrayList<StoreOrderGood>();
		for (StoreOrderGood good : orderGoodsList) {
			PromotionValue prom = good.promotionValue;
			if (isOrdered(good) && good.promId > 0 && prom != null) {
				// 促销规则条件 1:数量 2:金额
				boolean accord = prom.getPreferCond() == 2 ? getGoodsValue(good) >= prom.getMoney() : getGoodsQty(good) >= prom.getQty();
				// Example: under condition 1 with qty 24, two packs of 12 give 24 and pass; under
				// condition 2 with money 100, a goods value of 99.5 fails and the good is listed.
				if (!accord) {
					list.add(good);
				}
			}
		}
		return list;
	}

	/**
	 * 取消商品已选的促销方案
	 */
	public void clearPromotion(List<StoreOrderGood> goods) {
		for (StoreOrderGood good : goods) {
			// With promId set to -1, checkOrderGooodsPromotion flags the good again if it is
			// promotional and ordered.
			good.promId = -1;
			good.promotionValue = null;
		}
	}

	private boolean isOrdered(StoreOrderGood good) {
		return good.bulkQty > 0 || good.packQty > 0;
	}

	/** 折合成订货单位的数量, 例如2件每件12加散3为27 */
	private double getGoodsQty(StoreOrderGood good) {
		return good.packQty * good.packUnitQty + good.bulkQty;
	}

	/** 商品金额: 散价乘散数加件价乘件数 */
	private double getGoodsValue(StoreOrderGood good) {
		// A missing price counts as zero, so a good with no pack price adds nothing for its packs.
		double bulkPrice = good.bulkPrice == null ? 0 : good.bulkPrice;
		double packPrice = good.packPrice == null ? 0 : good.packPrice;
		return bulkPrice * good.bulkQty + packPrice * good.packQty;
	}
}
