/*
 * Request carrying one app log entry (app version, log text, log source and a log time), with
 * getMsgId fixing its id as "addapplog".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class AddAppLogRequest extends YoopRequest {
    private String appVersion;
    private String logcontent;
    private String logsource;
    /**
     * Held as a long and left at 0 if setLogtime is never called.
     */
    private long logtime;

    public String getAppVersion() {
        return appVersion;
    }

    public String getLogcontent() {
        return logcontent;
    }

    public String getLogsource() {
        return logsource;
    }

    public long getLogtime() {
        return logtime;
    }

    /**
     * Overrides the base type's id hook with a constant, so every instance reports the same id.
     */
    @Override
    public String getMsgId() {
        return "addapplog";
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLogcontent(String logcontent) {
        this.logcontent = logcontent;
    }

    public void setLogsource(String logsource) {
        this.logsource = logsource;
    }

    public void setLogtime(long logtime) {
        this.logtime = logtime;
    }
}
