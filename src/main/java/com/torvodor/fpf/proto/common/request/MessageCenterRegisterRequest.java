/*
 * Request registering a device, given as a device number and a device type string, under the id
 * "msgcentereg".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class MessageCenterRegisterRequest extends YoopRequest {
    /**
     * Both fields are plain strings stored exactly as set, and both are null until assigned.
     */
    private String deviceNo;
    private String deviceType;

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String getMsgId() {
        return "msgcentereg";
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
