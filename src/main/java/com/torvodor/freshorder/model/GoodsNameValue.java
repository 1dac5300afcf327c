/*
 * A single-field holder read and written through its getter and setter, with no validation or
 * trimming of the name.
 */
package com.torvodor.freshorder.model;

/**
 * 商品名称, 用于搜索框的联想提示
 *
 */
public class GoodsNameValue {
    private String goodsName;

    public String getGoodsName(){
        return this.goodsName;
    }

    public void setGoodsName(String goodsName){
        this.goodsName = goodsName;
    }
}
