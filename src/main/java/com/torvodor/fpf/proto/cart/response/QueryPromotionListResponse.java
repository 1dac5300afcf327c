/*
 * Reply to a promotion query for one goods item. It adds a list of promotion rows to the common
 * return code and message. Each row holds a promotion's id, preference type, condition and values,
 * amount, quantity, gift settings, title and gift lines. Every field is plain data set and read
 * through accessors, with no checks or derived values.
 */
package com.torvodor.fpf.proto.cart.response;

import com.lib.proto.YoopResponse;

import java.util.List;

/**
 * Reply listing the promotions that can apply to one goods item.
 */
public class QueryPromotionListResponse extends YoopResponse {

    /**
     * One promotion offered; its fields match PromItem in QueryShoppingCartResponse, so a change
     * to one usually belongs in both.
     */
    public static class PromItem {
        /**
         * Promotion id as an int; nothing here checks that it is unique across rows.
         */
        private int promId;

        /**
         * preferType and preferCond are raw int codes; this class stores any value given and gives
         * them no meaning.
         */
        private int preferType;

        private int preferCond;

        /**
         * preferValue and preferValue2 are doubles and are read alongside preferType and
         * preferCond.
         */
        private double preferValue;

        private double preferValue2;

        /**
         * money is a double, so amounts carry binary floating-point rounding; keep that in mind
         * when comparing or summing them.
         */
        private double money;

        /**
         * Any int is accepted, zero or negative included, since nothing here checks it.
         */
        private int qty;

        /**
         * giftWay and giftFlag are int codes stored as given; their meaning is not defined in this
         * class.
         */
        private int giftWay;

        private int giftFlag;

        /**
         * Title text, which stays null when the reply leaves it out.
         */
        private String promTitle;

        /**
         * Gifts tied to this promotion; null when the reply does not set them.
         */
        private List<GiftItem> gifts;

        public int getGiftFlag() {
            return giftFlag;
        }

        public int getGiftWay() {
            return giftWay;
        }

        public List<GiftItem> getGifts() {
            return gifts;
        }

        public double getMoney() {
            return money;
        }

        public int getPreferCond() {
            return preferCond;
        }

        public int getPreferType() {
            return preferType;
        }

        public double getPreferValue() {
            return preferValue;
        }

        public double getPreferValue2() {
            return preferValue2;
        }

        public int getPromId() {
            return promId;
        }

        public String getPromTitle() {
            return promTitle;
        }

        public int getQty() {
            return qty;
        }

        public void setGiftFlag(int giftFlag) {
            this.giftFlag = giftFlag;
        }

        public void setGiftWay(int giftWay) {
            this.giftWay = giftWay;
        }

        /**
         * Keeps the given list reference itself, so later changes to that list show through this
         * item.
         */
        public void setGifts(List<GiftItem> gifts) {
            this.gifts = gifts;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setPreferCond(int preferCond) {
            this.preferCond = preferCond;
        }

        public void setPreferType(int preferType) {
            this.preferType = preferType;
        }

        public void setPreferValue(double preferValue) {
            this.preferValue = preferValue;
        }

        public void setPreferValue2(double preferValue2) {
            this.preferValue2 = preferValue2;
        }

        public void setPromId(int promId) {
            this.promId = promId;
        }

        public void setPromTitle(String promTitle) {
            this.promTitle = promTitle;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }

    /**
     * A gift line; the field and accessor names keep the spelling gooodsName, which must not be
     * corrected alone without the matching data key.
     */
    public static class GiftItem {
        /**
         * Gift line fields take only Java's defaults when unset: null strings and a qty of 0.
         */
        private String gooodsName;
        private String bulkUnit;
        private int qty;

        public String getBulkUnit() {
            return bulkUnit;
        }

        public String getGooodsName() {
            return gooodsName;
        }

        public int getQty() {
            return qty;
        }

        public void setBulkUnit(String bulkUnit) {
            this.bulkUnit = bulkUnit;
        }

        public void setGooodsName(String gooodsName) {
            this.gooodsName = gooodsName;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }

    /**
     * Promotions in the order received; null if the reply sets none.
     */
    private List<PromItem> rows;

    /**
     * Returns the stored list itself and not a copy, so a caller that changes it changes this
     * reply.
     */
    public List<PromItem> getRows() {
        return rows;
    }

    public void setRows(List<PromItem> rows) {
        this.rows = rows;
    }
}
