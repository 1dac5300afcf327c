/*
 * Request for a list of areas under one parent id, sent as "queryarealist". parentId is 0 unless
 * set.
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class QueryAreaListRequest  extends YoopRequest {

    private int  parentId ;

    @Override
    public String getMsgId() {
        return "queryarealist";
    }


    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
