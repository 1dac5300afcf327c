/*
 * Request carrying the enterprise and user ids whose messages are cleared.
 */
package com.torvodor.freshorder.analysis.request;

/**
 * 清除所有消息
 */
public class ClearAllMsgBean extends BaseBean {

    /**
     * eid : 123
     * userId : 12
     */
    public int eid;
    public int userId;

}
