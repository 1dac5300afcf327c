/*
 * Reply to device registration. It gives an app token, a channel id, and the host, port, user and
 * password for a message service.
 */
package com.torvodor.fpf.proto.common.response;

import com.lib.proto.YoopResponse;

public class MessageCenterRegisterResponse extends YoopResponse {

    private String appToken;
    private String mqServiceHost ;
    /**
     * The port is the only int field and is 0 when unset. Host and port come in separate fields.
     */
    private int mqServicePort;
    private String channelId ;
    /**
     * mqUser and mqPassword are stored and returned as plain strings, with no checks.
     */
    private String mqPassword ;
    private String mqUser;

    /**
     * Every getter returns its field as stored, so any field never set reads as null, or 0 for the
     * port.
     */
    public String getAppToken() {
        return appToken;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMqPassword() {
        return mqPassword;
    }

    public String getMqServiceHost() {
        return mqServiceHost;
    }

    public int getMqServicePort() {
        return mqServicePort;
    }

    public String getMqUser() {
        return mqUser;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMqPassword(String mqPassword) {
        this.mqPassword = mqPassword;
    }

    public void setMqServiceHost(String mqServiceHost) {
        this.mqServiceHost = mqServiceHost;
    }

    public void setMqServicePort(int mqServicePort) {
        this.mqServicePort = mqServicePort;
    }

    public void setMqUser(String mqUser) {
        this.mqUser = mqUser;
    }
}
