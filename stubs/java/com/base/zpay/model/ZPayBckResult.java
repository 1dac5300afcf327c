/*
 * Stand-in for the zpay payment SDK's result (billing service, not rebuilt): the pay state of a
 * returned payment.
 */
package com.base.zpay.model;

/**
 * 支付返回结果
 */
public class ZPayBckResult {

	/** 未支付 */
	public static final int PAYSTATE_UNPAID = 0;

	private final int payState;

	public ZPayBckResult(int payState) {
		this.payState = payState;
	}

	public int getPayState() {
		return payState;
	}
}
