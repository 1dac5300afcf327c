/*
 * Mutable holder grouping one vendor's order data; total starts at 0.0 and goods at an empty list,
 * so neither begins null.
 */
package com.torvodor.freshorder.model;

import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult;

import java.util.ArrayList;
import java.util.List;

public class CollectOrderInfo {
    public int vid;
    public Double total = 0.0;
    public String vendName;
    public String deliveryDate;
    public String message;
    public List<QuickOrderStoreGoodsResult.StoreOrderGood> goods = new ArrayList<>();
}
