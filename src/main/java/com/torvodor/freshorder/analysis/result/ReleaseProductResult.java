package com.torvodor.freshorder.analysis.result;

/**
 * 发布产品 商品
 *
 */

public class ReleaseProductResult extends BaseResult {
    // 发布产品
}
