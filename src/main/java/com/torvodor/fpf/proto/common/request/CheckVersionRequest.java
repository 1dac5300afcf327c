/*
 * Request sending a device code and a version string for a version check, under the id
 * "checkversion".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

/**
 * 更新
 */
public class CheckVersionRequest extends YoopRequest {
    /**
     * An int device code that stays 0 unless setDevice is called.
     */
    private int device;
    private String version;

    public int getDevice() {
        return device;
    }

    @Override
    public String getMsgId() {
        return "checkversion";
    }

    public String getVersion() {
        return version;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
