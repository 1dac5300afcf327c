/*
 * Field-less request whose only content is the message key "queryshoppingcart".
 */
package com.torvodor.fpf.proto.cart.request;

import com.lib.proto.YoopRequest;

public class QueryShoppingCartRequest extends YoopRequest {
    @Override
    public String getMsgId() {
        return "queryshoppingcart";
    }
}
