/*
 * Describes a selectable server by display name, root URL and message center address, all
 * read-only through getters.
 */
package com.torvodor.freshorder.model;

/**
 * 可选的服务器地址
 *
 */
public class ServerAddress {
    /** 服务器名称 */
    private String name;
    /** 服务器根路径, 以/结尾 */
    private String url;
    /** 消息中心地址 */
    private String messageCenterIp;

    public String getName(){
        return this.name;
    }

    public String getUrl(){
        return this.url;
    }

    public String getMessageCenterIp(){
        return this.messageCenterIp;
    }
}
