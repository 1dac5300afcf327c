package com.torvodor.freshorder.analysis.result;

/**
 * 删除商品
 *
 */

public class DelProductResult extends BaseResult {
}
