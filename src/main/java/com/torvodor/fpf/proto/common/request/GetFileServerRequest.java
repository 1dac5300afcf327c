/*
 * Request with no fields, whose only content is the id "getfileserver".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class GetFileServerRequest extends YoopRequest {
    @Override
    public String getMsgId() {
        return "getfileserver";
    }
}
