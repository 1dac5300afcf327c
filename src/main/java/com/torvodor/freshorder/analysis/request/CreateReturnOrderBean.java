/*
 * Request body for a return sheet: the header fields listed below plus a list of returned goods
 * lines, starting empty. Unlike most sibling request beans, it does not extend BaseBean.
 */
package com.torvodor.freshorder.analysis.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建退货单
 */
public class CreateReturnOrderBean {

    /**
     * retDate : 退货日期
     * venderId : 批发商编号
     * eid : 企业编号
     * sheetId : 订单号
     * payType : 退款方式
     * userId : 用户编号
     */

    public String retDate;
    public int venderId;
    public int eid;
    public long sheetId;
    public int payType;
    public int userId;
    public List<CreatReturnOrderInfo> goods = new ArrayList<CreateReturnOrderBean.CreatReturnOrderInfo>();
    public static class CreatReturnOrderInfo{
        public int goodsId;
        public int bulkQty;
        /**
         * Prices are boxed Double, so they stay null until set, while the int quantities default
         * to 0.
         */
        public Double bulkPrice;
        public int packQty;
        public Double packPrice;
        public String notes;
    }

}
