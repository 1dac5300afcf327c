package com.torvodor.freshorder.analysis.result;

/**
 * 加入购物车
 *
 */

public class AddShoppingCartResult extends BaseResult {
    /**购物车内产品个数*/
    public int goodsCount;
}
