/*
 * Declares no fields, only a fixed serialVersionUID for Java serialization.
 */
package com.torvodor.freshorder.model;

import java.io.Serializable;

/**
 * 微商城提货订单的商品明细
 */
public class MicPackGoodsOrderGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
