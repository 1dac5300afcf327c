/*
 * Models the cart reply as a tree: venders holds VenderItem entries, each with a delivery date, a
 * pay type and a goods list of CartItem lines. Each CartItem lists its PromItem promotions, and
 * each PromItem lists its GiftItem gifts. Every nested type is a plain static holder with getters
 * and setters and no validation. Lists are stored and returned by reference and are null until
 * set, so a reader must check each level before iterating.
 */
package com.torvodor.fpf.proto.cart.response;

import com.lib.proto.YoopResponse;

import java.util.List;

public class QueryShoppingCartResponse extends YoopResponse {

    /**
     * Gift line within a promotion; same shape as GiftItem in QueryPromotionListResponse but a
     * separate class, so values cannot be passed between the two without copying.
     */
    public static class GiftItem {
        /**
         * Spelled with three o's in the field and in getGooodsName/setGooodsName, unlike
         * CartItem.goodsName; any code matching by property name has to use this spelling.
         */
        private String gooodsName;
        private String bulkUnit;
        /**
         * Integer count, with bulkUnit carried beside it as a separate string.
         */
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
     * A promotion available on a cart line; separate from QueryPromotionListResponse.PromItem
     * though the fields match.
     */
    public static class PromItem {
        /**
         * Same name and int type as the promId in CartItem and in
         * ModifyShopingCartPromotionRequest.
         */
        private int promId;

        private String promTitle;

        /**
         * preferType and preferCond are plain ints; no constants or checks here limit their
         * values.
         */
        private int preferType;

        private int preferCond;

        /**
         * preferValue, preferValue2 and money are doubles, so decimal values show binary rounding,
         * e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double preferValue;

        private double preferValue2;

        private double money;

        /**
         * The promotion's own count, separate from CartItem's packQty and bulkQty.
         */
        private int qty;

        /**
         * giftWay and giftFlag are plain ints with no meaning fixed in this class; both default to
         * 0.
         */
        private int giftWay;

        private int giftFlag;

        /**
         * Null until setGifts is called; the caller's list is kept by reference.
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
     * One goods line in a vender's cart; it holds both a chosen promId and the promotions list,
     * and nothing here ties promId to an entry of that list.
     */
    public static class CartItem {
        private int promId;

        private int goodsId;

        private String goodsName;

        private String spec;

        private String picUrl;

        private int picVersion;

        private String packUnit;

        /**
         * Stored next to packUnit; no conversion between pack and bulk amounts happens in this
         * class.
         */
        private int packUnitQty;

        private String bulkUnit;

        /**
         * minOrderQty and salePack are stored as given; setPackQty and setBulkQty do not check
         * against them, so a line can hold counts below minOrderQty.
         */
        private int minOrderQty;

        private int salePack;

        /**
         * Prices are doubles and no total is computed here; summing them in double gives rounding
         * noise, e.g. 1.1 + 2.2 yields 3.3000000000000003.
         */
        private double packPrice;

        private double bulkPrice;

        /**
         * Same names and int type as the two counts in ModifyGoodsOrderCountRequest.
         */
        private int packQty;

        private int bulkQty;

        /**
         * Null until setPromotions runs; kept by reference.
         */
        private List<PromItem> promotions;


        public double getBulkPrice() {
            return bulkPrice;
        }

        public int getBulkQty() {
            return bulkQty;
        }

        public String getBulkUnit() {
            return bulkUnit;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getMinOrderQty() {
            return minOrderQty;
        }

        public double getPackPrice() {
            return packPrice;
        }

        public int getPackQty() {
            return packQty;
        }

        public String getPackUnit() {
            return packUnit;
        }

        public int getPackUnitQty() {
            return packUnitQty;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPicVersion() {
            return picVersion;
        }

        public int getPromId() {
            return promId;
        }

        public List<PromItem> getPromotions() {
            return promotions;
        }

        public int getSalePack() {
            return salePack;
        }

        public String getSpec() {
            return spec;
        }

        public void setBulkPrice(double bulkPrice) {
            this.bulkPrice = bulkPrice;
        }

        public void setBulkQty(int bulkQty) {
            this.bulkQty = bulkQty;
        }

        public void setBulkUnit(String bulkUnit) {
            this.bulkUnit = bulkUnit;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setMinOrderQty(int minOrderQty) {
            this.minOrderQty = minOrderQty;
        }

        public void setPackPrice(double packPrice) {
            this.packPrice = packPrice;
        }

        public void setPackQty(int packQty) {
            this.packQty = packQty;
        }

        public void setPackUnit(String packUnit) {
            this.packUnit = packUnit;
        }

        public void setPackUnitQty(int packUnitQty) {
            this.packUnitQty = packUnitQty;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPicVersion(int picVersion) {
            this.picVersion = picVersion;
        }

        public void setPromId(int promId) {
            this.promId = promId;
        }

        public void setPromotions(List<PromItem> promotions) {
            this.promotions = promotions;
        }

        public void setSalePack(int salePack) {
            this.salePack = salePack;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }
    }

    /**
     * Groups the cart lines of one venderId; deliveryDate is a String with no parsing, so its
     * format is whatever the sender put in it.
     */
    public static class VenderItem {
        private int venderId;

        private String venderName;

        private String deliveryDate;

        /**
         * Plain int; no allowed values are defined here.
         */
        private int payType;

        /**
         * Null until set; a vender whose list is empty is not dropped by anything in this class.
         */
        private List<CartItem> goods;

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public List<CartItem> getGoods() {
            return goods;
        }

        public int getPayType() {
            return payType;
        }

        public int getVenderId() {
            return venderId;
        }

        public String getVenderName() {
            return venderName;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public void setGoods(List<CartItem> goods) {
            this.goods = goods;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setVenderId(int venderId) {
            this.venderId = venderId;
        }

        public void setVenderName(String venderName) {
            this.venderName = venderName;
        }
    }

    /**
     * Root of the tree; null until setVenders is called, so callers iterating it must check for
     * null first.
     */
    private List<VenderItem> venders;

    public List<VenderItem> getVenders() {
        return venders;
    }

    public void setVenders(List<VenderItem> venders) {
        this.venders = venders;
    }
}
