/*
 * Request with no fields, whose only content is the id "querystoreinfo".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class QueryStoreInfoRequest extends YoopRequest {

    @Override
    public String getMsgId() {
        return "querystoreinfo";
    }
}
