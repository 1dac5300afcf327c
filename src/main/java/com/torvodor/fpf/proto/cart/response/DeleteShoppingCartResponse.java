/*
 * Empty subclass of YoopResponse; this reply carries only inherited data.
 */
package com.torvodor.fpf.proto.cart.response;

import com.lib.proto.YoopResponse;

public class DeleteShoppingCartResponse extends YoopResponse {
}
