/*
 * Reply to the SMS code request, carrying one expiry time kept as a string and never parsed here.
 */
package com.torvodor.fpf.proto.common.response;

import com.lib.proto.YoopResponse;

public class GetSmsCodeServiceResponse extends YoopResponse {

    private String expiredtime;

    public String getExpiredtime() {
        return expiredtime;
    }

    public void setExpiredtime(String expiredtime) {
        this.expiredtime = expiredtime;
    }

}
