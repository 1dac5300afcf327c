/*
 * Copies ordered bulk and pack quantities from order detail beans onto the goods with the same id
 * in a store goods list, and recomputes each matched item's discValue. The list is changed in
 * place and then returned. Null is returned when either list is null or empty.
 */
package com.torvodor.freshorder.util.business;

import com.torvodor.freshorder.analysis.request.OrderDetailsBean;
import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult;

import java.util.List;

public class FillListUtil {
	public static List<QuickOrderStoreGoodsResult.StoreOrderGood> fillList(List<QuickOrderStoreGoodsResult.StoreOrderGood>orderGoodsList,List<OrderDetailsBean>doBean){
		List<QuickOrderStoreGoodsResult.StoreOrderGood> result = null;
		
		if (orderGoodsList != null && orderGoodsList.size()!=0 && doBean != null && doBean.size()!=0) {
			for (int i = 0; i < doBean.size(); i++) {
				OrderDetailsBean odb = doBean.get(i);
				// 订单商品实体中的id
				int goodsid = odb.getGoodsId();
				double bulkqty = odb.getBulkQty();
				int packqty = odb.getPackQtry();
				for (int j = 0; j < orderGoodsList.size(); j++) {
					QuickOrderStoreGoodsResult.StoreOrderGood sog = orderGoodsList
							.get(j);
					// 遍历所有的订单商品的id
					if (goodsid == sog.goodsId) {
						// 如果和库存商品id相同，就在库存商品实体中加上整和散的数量
						orderGoodsList.get(j).bulkQty = bulkqty;
						orderGoodsList.get(j).packQty = packqty;
						// discValue is bulkPrice times bulk quantity plus packPrice times pack
						// quantity. For example, 2.5 bulk at 4.0 plus 3 packs at 10.0 gives 40.0.
						orderGoodsList.get(j).discValue = orderGoodsList.get(j).bulkPrice * bulkqty + packqty * orderGoodsList.get(j).packPrice;
						// Only the first goods entry with a matching id is updated.
						break;
					}
				}
			}
			result = orderGoodsList;
		}
		return result;
	}
}
