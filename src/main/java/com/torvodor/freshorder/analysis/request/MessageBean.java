package com.torvodor.freshorder.analysis.request;

/**
 * 获取消息信息
 */
public class MessageBean extends BaseBean {

    /**
     * eid : 1115
     * userId : 1244
     * type : U1
     */
    public int eid;
    public int userId;
    /**
     * The type value is a code string, not a number.
     */
    public String type;

}
