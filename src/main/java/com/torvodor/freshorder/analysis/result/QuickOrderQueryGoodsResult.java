/*
 * Holds a goods search result. The matching goods reuse StoreOrderGood from the store goods
 * result, and venders lists supplier id and name pairs. Both lists start empty.
 */
package com.torvodor.freshorder.analysis.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 *
 */

public class QuickOrderQueryGoodsResult extends BaseResult {
    /**
     * Shares its element type with the store goods result, so the equals rule there applies here
     * too.
     */
    public List<QuickOrderStoreGoodsResult.StoreOrderGood> goods = new ArrayList<QuickOrderStoreGoodsResult.StoreOrderGood>();

    public List<QuickOrderVenderGoodsOther> venders = new ArrayList<QuickOrderVenderGoodsOther>();

    public static class QuickOrderVenderGoodsOther {

        public int venderId;

        public String venderName;
    }
}
