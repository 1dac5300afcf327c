/*
 * Plain bean describing one promotion: its id and text, rule type and condition, threshold
 * amounts, tiered values, gift settings and list of gift entries. It only stores values; nothing
 * here works out whether an order meets the promotion, and isAccord just holds a 0/1 result set
 * through its setter.
 */
package com.torvodor.yoop.zdb.common.model;

import java.util.List;

/**
 * 客户促销对象
 */
public class PromotionValue {
    /**
     * 促销ID
     */
    private Integer promId;
    /**
     * 促销标题
     */
    private String promTitle;
    /**
     * 促销规则
     */
    private Integer preferType;
    /**
     * 优惠备注
     */
    private String preferNotes;
    /**
     * 折扣
     */
    private Double discValue;
    /**
     * 促销备注
     */
    private String promNotes;
    /**
     * 促销规则条件 (1:数量;2:金额)
     */
    private int preferCond;
    /**
     * 下单金额、或者下单数量
     */
    private double money;
    /**
     * An int next to the double money field; like the other primitive fields it is 0 until set,
     * whereas promId, preferType and discValue are boxed and stay null.
     */
    private int qty;
    /**
     * 阶梯式:优惠值
     */
    private double preferValue;
    /**
     * 阶梯式:优惠值2
     */
    private double preferValue2;
    /**
     * 赠品类型:( 0:无提货码 ,1:提货码)
     */
    private int giftFlag;

    /**
     * 0不满足,1满足
     */
    private int isAccord = 0;

    /**
     * 赠品方式(0: 平推 1:加赠)
     */
    private int giftWay;

    /**
     * 赠品信息
     */
    private List<PromotionGiftValue> gifts;

    public PromotionValue() {
        super();
    }

    /**
     * Fills only promId and promTitle; every other field keeps its default, e.g. isAccord 0 and
     * gifts null.
     */
    public PromotionValue(Integer promId, String promTitle) {
        super();
        this.promId = promId;
        this.promTitle = promTitle;
    }

    public Integer getPromId() {
        return promId;
    }

    public void setPromId(Integer promId) {
        this.promId = promId;
    }

    public String getPromTitle() {
        return promTitle;
    }

    public void setPromTitle(String promTitle) {
        this.promTitle = promTitle;
    }

    /**
     * May return null because preferType is boxed, so check for null before unboxing or compare
     * with equals.
     */
    public Integer getPreferType() {
        return preferType;
    }

    public void setPreferType(Integer preferType) {
        this.preferType = preferType;
    }

    public String getPreferNotes() {
        return preferNotes;
    }

    public void setPreferNotes(String preferNotes) {
        this.preferNotes = preferNotes;
    }

    /**
     * Null when no discount was set; unboxing it to double would throw NullPointerException.
     */
    public Double getDiscValue() {
        return discValue;
    }

    public void setDiscValue(Double discValue) {
        this.discValue = discValue;
    }

    public String getPromNotes() {
        return promNotes;
    }

    public void setPromNotes(String promNotes) {
        this.promNotes = promNotes;
    }

    public int getPreferCond() {
        return preferCond;
    }

    public void setPreferCond(int preferCond) {
        this.preferCond = preferCond;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getPreferValue() {
        return preferValue;
    }

    public void setPreferValue(double preferValue) {
        this.preferValue = preferValue;
    }

    public double getPreferValue2() {
        return preferValue2;
    }

    public void setPreferValue2(double preferValue2) {
        this.preferValue2 = preferValue2;
    }

    public int getGiftFlag() {
        return giftFlag;
    }

    public void setGiftFlag(int giftFlag) {
        this.giftFlag = giftFlag;
    }

    /**
     * Returns the stored list itself, so edits made through it change this promotion; null until
     * setGifts is called.
     */
    public List<PromotionGiftValue> getGifts() {
        return gifts;
    }

    public void setGifts(List<PromotionGiftValue> gifts) {
        this.gifts = gifts;
    }

    /**
     * 0 by default, so a promotion counts as not met until setIsAccord(1) is called.
     */
    public int getIsAccord() {
        return isAccord;
    }

    public void setIsAccord(int isAccord) {
        this.isAccord = isAccord;
    }

    public int getGiftWay() {
        return giftWay;
    }

    public void setGiftWay(int giftWay) {
        this.giftWay = giftWay;
    }

}
