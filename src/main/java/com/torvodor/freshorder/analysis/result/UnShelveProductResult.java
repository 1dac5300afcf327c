package com.torvodor.freshorder.analysis.result;

/**
 * 下架产品
 *
 */

public class UnShelveProductResult extends BaseResult {
    // 下架产品
}
