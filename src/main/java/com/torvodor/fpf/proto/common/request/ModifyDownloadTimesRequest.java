/*
 * Request with no fields, whose whole payload is the id "modifydownloadtimes".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class ModifyDownloadTimesRequest extends YoopRequest {

    @Override
    public String getMsgId() {
        return "modifydownloadtimes";
    }
}
