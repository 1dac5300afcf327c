package com.torvodor.fpf.proto.common.response;

import com.lib.proto.YoopResponse;

/**
 * Empty YoopResponse subtype for the mobile number change reply, with no fields.
 */
public class ModifyMobilePhoneResponse extends YoopResponse {
}
