/*
 * Request body for one-step ordering: enterprise, user, pay type and delivery date, plus one entry
 * per vid. Each entry holds a message and goods typed as
 * QuickOrderStoreGoodsResult.StoreOrderGood, so loaded store goods can be placed here without
 * conversion.
 */
package com.torvodor.freshorder.analysis.request;

import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键定货
 */
public class CreateOrderBillBean extends BaseBean {

    public int eid;
    public int userId;
    public int paytype;
    public String deliveryDate;
    public List<CreateOrderBillInfo> orders = new ArrayList<CreateOrderBillInfo>();

    public static class CreateOrderBillInfo {
        public int vid;
        public String message;
        public List<QuickOrderStoreGoodsResult.StoreOrderGood> goods
        = new ArrayList<QuickOrderStoreGoodsResult.StoreOrderGood>();
    }
}
