package com.torvodor.freshorder.analysis.result;

/**
 *  获取业务员未读信息
 *
 */

public class MessageNumResult extends BaseResult {
    /** 未读的信息条数 */
    public int count;
}
