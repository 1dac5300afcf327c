/*
 * Common base for the request beans, adding nothing to BaseReq.
 */
package com.torvodor.freshorder.analysis.request;

import com.torvodor.fpf.common.BaseReq;

public class BaseBean extends BaseReq {
}
